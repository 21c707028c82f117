/*
 * Base for request providers. It turns a BaseReq into form parameters by reflection, optionally
 * throttles it through HttpReqInterceptor, sends it with CoreHttpClient and parses the JSON reply
 * into a BaseRes subclass. httpRequest is the one path through these steps. Throttling,
 * parameter-building failures, null responses, non-success codes and caught exceptions all come
 * back as a response object carrying a ResponseCode value and a message. The client is shut down
 * after every attempt that created it.
 */
package com.lanritia.stat.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanritia.stat.ResponseCode;
import com.lanritia.stat.http.CoreHttpClient;
import com.lanritia.stat.http.HttpException;
import com.lanritia.stat.http.HttpReqInterceptor;
import com.lanritia.stat.request.bean.BaseReq;
import com.lanritia.stat.request.bean.BaseRes;
import com.lanritia.stat.utils.LogUtil;

import java.lang.reflect.Field;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class ClientDataSupport {
	
	private static final String JSON_HEAD_STRING = "response";
	
	protected Context context;
	/**
	 * The simple name of the concrete subclass, for example StatProvider.
	 */
	protected final String TAG = this.getClass().getSimpleName();
	
	protected ClientDataSupport(Context context){
		// Holding the application context keeps a long-lived provider, such as the StatProvider
		// singleton, from referencing a short-lived Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Copies every declared field, nulls included, into the map and then walks up to the
	 * superclasses; the first field that cannot be read stops the whole walk, and superclasses are
	 * not visited.
	 */
	@SuppressWarnings({ "rawtypes" })
	private void buildParams(Class<? extends BaseReq> clazz, Object object, Map<String, Object> map) {
		Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			field.setAccessible(true);
			String fieldName = field.getName();
			try {
				map.put(fieldName, fields[i].get(object));
			} catch (Exception e) {
				return;
			}
		}
		Class superClazz = clazz.getSuperclass();
		if (superClazz != null) {
			buildParams(superClazz, object, map);
		}
	}
	
	protected void buildParams(BaseReq baseReq, List<BasicNameValuePair> params) throws Exception {
		buildParams(baseReq.getClass(), baseReq, params);
	}

	@SuppressWarnings("rawtypes")
	private void buildParams(Class<? extends BaseReq> clazz, Object object, List<BasicNameValuePair> params)throws Exception {
		Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			field.setAccessible(true);
			String fieldName = field.getName();
			Object fieldValue = fields[i].get(object);

			// Null fields are left out, and the four fields that drive throttling and the function
			// id are never sent to the server.
			if (fieldValue == null) {
				continue;
			}
			if (fieldName.equals("funtionId") || fieldName.equals("interceptParam") || fieldName.equals("isNeedIntercept") || fieldName.equals("intervalTime")) {
				continue;
			}
			// Values are sent through String.valueOf, so an Integer 3 becomes "3".
			params.add(new BasicNameValuePair(fieldName, String.valueOf(fieldValue)));
		}
		Class superClazz = clazz.getSuperclass();
		if (superClazz != null) {
			buildParams(superClazz, object, params);
		}
	}	

	protected BaseRes parseJsonResponse(HttpResponse httpResponse,Class resClass) throws Exception {
		String resJson = EntityUtils.toString(httpResponse.getEntity());

		if (LogUtil.LOG_FLAG) {
			// 打印出服务器返回的响应内容，方便DEBUG.
			StringBuilder strbuilder = new StringBuilder();
			// Splitting on commas only puts each JSON member on its own log line; it does not
			// affect parsing.
			String[] strs = resJson.split(",");
			strbuilder.append("parseJsonResponse - start - ").append("\n");
			for (String str : strs) {
				strbuilder.append("  ").append(str).append("\n");
			}
			strbuilder.append(" parseJsonResponse - end - ").append("\n");

			LogUtil.loge(this.getClass().getSimpleName(), strbuilder.toString());

		}
		JSONObject jobRes = new JSONObject(resJson);
		resJson = jobRes.getString(JSON_HEAD_STRING);

		GsonBuilder gbuilder = new GsonBuilder();
		gbuilder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = gbuilder.create();
		return (BaseRes) gson.fromJson(resJson, resClass);
	}

	private void setResponseFuntionId(BaseRes res,BaseReq req){
		if(null == res || null == req ){
			return;
		}
		res.setFuntionId(req.getFuntionId());
	}
	
	protected BaseRes postData(BaseReq baseReq , Class<? extends BaseRes>resClass , String uri){
		// 1 表示 POST 请求
		return  httpRequest(baseReq,resClass,uri,1);
	}
	
	private  BaseRes httpRequest(BaseReq baseReq , Class<? extends BaseRes>resClass , String uri ,int reqMethod ){
		BaseRes res = null;
		CoreHttpClient client = null;
		try {
			// resClass needs an accessible no-argument constructor; this instance carries the
			// error code if the request never reaches parsing.
			res = resClass.newInstance();
			// A throttled request returns HTTP_REQUEST_FREQUENTLY without touching the network.
			if(isIntercept(baseReq,uri)){
				res.setCode(ResponseCode.HTTP_REQUEST_FREQUENTLY);
				res.setMsg("网络请求太频繁,未超过最大间隔时间");
				res.setFuntionId(baseReq.getFuntionId());
				return res;
			};
			
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			try {
				buildParams(baseReq, params);
			} catch (Exception e) {
				res.setCode(ResponseCode.SYSTEM_EXCEPTION);
				res.setMsg("请求数据转换失败,请稍后再试");
				return res;
			}
			client = new CoreHttpClient();

			HttpResponse httpResponse = null;
			// Only 1 means POST and any other value sends GET; postData always passes 1.
			if(1 == reqMethod){
				httpResponse = client.post(uri, params);				
			}else{
				httpResponse = client.get(uri, params);
				
			}
			if (httpResponse == null) {
				LogUtil.loge(this.getClass().getSimpleName(), "http response is null.");
				res.setCode(ResponseCode.SYSTEM_EXCEPTION);
				res.setMsg("抱歉，服务器繁忙，请稍后再试");
				return res;
			}else{
				// The parsed object replaces the pre-built one, keeping the same concrete class.
				res = parseJsonResponse(httpResponse, res.getClass());
				if (null != res) {
					// A non-success code keeps the server's code, but the server's message is
					// replaced by a client-side one.
					if (!ResponseCode.SUCCESS.equals(res.getCode())) {
						res = buildResponseForServerBlankCode(res);
						setResponseFuntionId(res, baseReq);
						return res;
					}
				}else{
					// A JSON null under the response key yields a fresh resClass instance that has
					// only a message and no code.
					res = buildResponseForServerNullResponse(resClass);
					setResponseFuntionId(res, baseReq);
					return res;
				}
			}
			
		}catch (Exception e) {
			setExceptionResponse(e,res);
		} finally {
			// Runs on every exit after the client was created, including the early returns inside
			// the try.
			if (client != null) {
				client.shutdownHttpClient();
			}
		}
		// Reached on success or after a caught exception; copies the request's function id onto
		// the result.
		setResponseFuntionId(res, baseReq);
		return res;
	}
	
	
	private BaseRes buildResponseForServerNullResponse(Class<? extends BaseRes> resClass) throws IllegalAccessException, InstantiationException{
		BaseRes baseRes = resClass.newInstance();
		baseRes.setMsg("客户端获取的服务器响应为空");
		return baseRes;
	}
	
	
	
	private BaseRes buildResponseForServerBlankCode(BaseRes baseRes) {
		baseRes.setMsg("客户端获取的服务器响应代码为空");
		return baseRes;
	}
	
	private void setExceptionResponse(Exception e,BaseRes res){
		String code = null;
		String message = null;

		if (res == null) {
			e = new HttpException(e);
		}
		
		// SocketTimeoutException extends InterruptedIOException, not SocketException, so checking
		// SocketException first does not hide the timeout case.
		if (e instanceof SocketException) {
			code = ResponseCode.HTTP_SOKET_EXCEPTION;
			message = "网络连接超时,请确定网络正常后重试";
		} else if (e instanceof SocketTimeoutException) {
			code = ResponseCode.HTTP_SOKET_TIMEOUT;
			message = "网络通信超时,请确定网络正常后重试";
		} else if(e instanceof HttpException){
			HttpException httpException = (HttpException) e;
			// A status of 503 gives a message ending in "-503"; with -1 no suffix is added.
			if (httpException.getStatusCode() != -1) {
				message = "抱歉，服务器繁忙，请稍后再试！" + "-" + httpException.getStatusCode();
			} else {
				message = "抱歉，服务器繁忙，请稍后再试！";
			}
			code = ResponseCode.HTTP_ERROR;
		} else {
			code = ResponseCode.SYSTEM_EXCEPTION;
			message = "系统处理失败,请稍后再试";
		}
		res.setCode(code);
		res.setMsg(message);
	}
	
	/**
	 * Throttles per URL plus the request's interceptParam, and only for requests that opt in
	 * through isNeedIntercept.
	 */
	private boolean isIntercept(BaseReq baseReq,String url){
		
		if (null == baseReq) {
			return false;
		}
		
		if (!baseReq.isNeedIntercept()) {
			return false;
		}
		
		return HttpReqInterceptor.getInstance().isIntercept(url, baseReq.getIntervalTime(),baseReq.getInterceptParam());
	}
}
