package com.lanritia.android.hyt.businesslayer;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanritia.android.hyt.activities.base.ServerLogActivity;
import com.lanritia.android.hyt.domain.base.BasePropertyReq;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.error.PrivilegeChangeRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.http.CoreHttpClient;
import com.lanritia.android.hyt.http.HttpException;
import com.lanritia.android.hyt.http.HttpReqInterceptor;
import com.lanritia.android.hyt.util.LogUtils;
import com.lanritia.android.hyt.util.Md5Utils;
import com.lanritia.android.hyt.util.StorageUtils;

import java.io.File;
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

	protected final String TAG = getClass().getSimpleName();

	private static final String JSON_HEAD_STRING = "mobResponse";

	protected Context context;

	protected ClientDataSupport(Context context) {
		this.context = context.getApplicationContext();
	}
	
	protected String getHttpIpAddress() {
		String urlStr = HytApplication.getInstance().getIpAddr();
		StringBuilder builder = new StringBuilder();
		builder.append("http://").append(urlStr);
		urlStr = builder.toString();
		return urlStr;
	}
	
	protected String getHttpsIpAddress() {
		String urlStr = HytApplication.getInstance().getHttpsIpAddr();
		if (!urlStr.contains("http")) {
			StringBuilder builder = new StringBuilder();
			builder.append("https://").append(urlStr);
			urlStr = builder.toString();
		}
		return urlStr;
	}

	protected String getAppUpgradeAddress() {
		StringBuilder builder = new StringBuilder();
		builder.append("http://").append(HytApplication.getInstance().getIpAddr());
		return builder.toString();
	}

	protected void setBaseRequestParams(Map<String, Object> params) {
		String devid = StorageUtils.getString("devid", context);
		String shopCode = LoginInfoUtil.getIntance(context).getLoginShopCode();
		params.put("devid", devid); // 设备标识
		if (!TextUtils.isEmpty(shopCode)) {
			params.put("tcd", shopCode); // 商家终端号
		}
		params.put("opno", "01"); // 操作员，暂设为默认操作员
	}
	
	protected void setBaseRequestFields(BaseReq request) {
		String devid = StorageUtils.getString("devid", context);

		request.setDevid(devid); // 设备标识

		String time = String.valueOf(System.currentTimeMillis());
		String tsno = Md5Utils.encryptTo16hex(devid + time);
		request.setTsno(tsno);
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		if (!TextUtils.isEmpty(token)) {
			request.setToken(token);
		}

		String shopCode = LoginInfoUtil.getIntance(context).getLoginShopCode();
		String shopAccountId = LoginInfoUtil.getIntance(context).getLoginShopUserAccountId();
		if (TextUtils.isEmpty(request.getLoginTcd())) {
			request.setLoginTcd(shopCode); // 商家终端号
		}
		if (TextUtils.isEmpty(request.getAccountId())) {
			request.setAccountId(shopAccountId); // 登录的帐号id
		}
	}

	protected void setBaseRequestPropertyParams(Map<String, Object> params) {
		int dpi = StorageUtils.getInt("dpi", context);
		int screen_width = StorageUtils.getInt("screen_width", context);
		int screen_height = StorageUtils.getInt("screen_height", context);
		int versionCode = StorageUtils.getInt("versionCode", context);

		String model = StorageUtils.getString("model", context);
		String brand = StorageUtils.getString("brand", context);
		String osver = StorageUtils.getString("osver", context);
		String iccid = StorageUtils.getString("iccid", context);
		String os = StorageUtils.getString("os", context);
		String versionName = StorageUtils.getString("VersionName", context);

		params.put("os", os);
		params.put("osver", osver);
		params.put("brand", brand);
		params.put("model", model);
		params.put("ver", versionCode);
		params.put("vernm", versionName);
		params.put("width", screen_width);
		params.put("height", screen_height);
		params.put("dpi", dpi);
		params.put("iccid", iccid);
	}
	
	protected void setBaseRequestPropertyFields(BasePropertyReq request) {
		int dpi = StorageUtils.getInt("dpi", context);
		int screen_width = StorageUtils.getInt("screen_width", context);
		int screen_height = StorageUtils.getInt("screen_height", context);
		int versionCode = StorageUtils.getInt("versionCode", context);
		
		String model = StorageUtils.getString("model", context);
		String brand = StorageUtils.getString("brand", context);
		String osver = StorageUtils.getString("osver", context);
		String iccid = StorageUtils.getString("iccid", context);
		String os = StorageUtils.getString("os", context);
		String versionName = StorageUtils.getString("VersionName", context);
		
		request.setOs(os);
		request.setOsver(osver);
		request.setBrand(brand);
		request.setModel(model);
		request.setVer(versionCode + "");
		request.setVernm(versionName);
		request.setWidth(screen_width + "");
		request.setHeight(screen_height + "");
		request.setDpi(dpi + "");
		request.setIccid(iccid);
	}

	protected void buildParams(BaseReq request, Map<String, Object> params) {
		buildParams(request.getClass(), request, params);
	}

	private void buildParams(Class<? extends BaseReq> clz, Object object, Map<String, Object> params) {
		Field[] fields = clz.getDeclaredFields();

		for (int i = 0; i < fields.length; ++i) {
			Field fieldObj = fields[i];

			fieldObj.setAccessible(true);
			String field = fieldObj.getName();
			try {
				params.put(field, fields[i].get(object));
			} catch (Exception e) {
				LogUtils.loge(getClass(), LogUtils.getStackTrace(e));
				// 出错时放弃剩余字段及父类字段
				return;
			}
		}

		Class<?> superClz = clz.getSuperclass();

		if (superClz != null) {
			buildParams((Class) superClz, object, params);
		}
	}

	protected void buildParams(BaseReq request, List<BasicNameValuePair> params) throws Exception {
		buildParams(request.getClass(), request, params);
	}

	private void buildParams(Class<? extends BaseReq> clz, Object object, List<BasicNameValuePair> params)
			throws Exception {
		Field[] fields = clz.getDeclaredFields();

		for (int i = 0; i < fields.length; ++i) {
			Field fieldObj = fields[i];
			fieldObj.setAccessible(true);
			String field = fieldObj.getName();

			Object fieldVal = fields[i].get(object);

			if (fieldVal != null && !field.equals("funtionId") && !field.equals("interceptParam")
					&& !field.equals("isNeedIntercept") && !field.equals("intervalTime")
					&& !field.equals("shadow$_klass_") && !field.equals("shadow$_monitor_")) {
				params.add(new BasicNameValuePair(field, String.valueOf(fieldVal)));
				LogUtils.logd(this.getClass(), "field = " + field);
				LogUtils.logd(this.getClass(), "fieldVal = " + fieldVal);
			}
		}

		Class<?> superClz = clz.getSuperclass();

		if (superClz != null) {
			buildParams((Class) superClz, object, params);
		}
	}

	private void writeResponseErrorLog(BaseRes response, Class clz) {
		if (LogUtils.D) {
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			String jsonStr = gson.toJson(response);
			ServerLogActivity.saveResponse2File(jsonStr, clz);
		}
	}

	protected BaseRes parseJsonResponse(HttpResponse httpRes, Class clz) throws Exception {
		String jsonStr = EntityUtils.toString(httpRes.getEntity());
		if (LogUtils.D) {
			String[] jsonItems = jsonStr.split(",");
			StringBuilder sb = new StringBuilder();
			sb.append("parseJsonResponse - start - ").append("\n");
			for (String string : jsonItems) {
				sb.append("  ").append(string).append("\n");
			}
			sb.append(" parseJsonResponse - end - ").append("\n");
			LogUtils.logi(this.getClass(), sb.toString());
		}

		if (LogUtils.D) {
			ServerLogActivity.saveResponse2File(jsonStr, clz);
		}
		JSONObject jsonObject = new JSONObject(jsonStr);

		String responseStr = jsonObject.getString(JSON_HEAD_STRING);

		GsonBuilder builder = new GsonBuilder();
		builder.excludeFieldsWithoutExposeAnnotation();

		Gson gson = builder.create();
		BaseRes response = (BaseRes) gson.fromJson(responseStr, clz);

		// 650：权限变更
		if ("650".equals(response.getCode())) {
			response = gson.fromJson(responseStr, PrivilegeChangeRes.class);
		}
		return response;
	}

	protected String formatBeanToJson(Object obj) {
		GsonBuilder builder = new GsonBuilder();
		builder.excludeFieldsWithoutExposeAnnotation();

		Gson gson = builder.create();

		String objStr = gson.toJson(obj);
		return objStr;
	}

	private void setResponseFuntionId(BaseRes response, BaseReq request) {
		if (response == null || request == null) {
			return;
		}
		response.setFuntionId(request.getFuntionId());
	}

	protected BaseRes postData(BaseReq request, Class<? extends BaseRes> clz, String httpAddr) {
		BaseRes response = null;
		LogUtils.logd(this.getClass(), "loginTcd = " + request.getLoginTcd());
		CoreHttpClient httpClient = null;
		try {
			response = clz.newInstance();
			setResponseFuntionId(response, request);
			if (isIntercept(request, httpAddr)) {
				response.setCode("5909");
				response.setDesc("网络请求太频繁,未超过最大间隔时间");
				writeResponseErrorLog(response, clz);
				return response;
			}
			setBaseRequestFields(request);

			if (request instanceof BasePropertyReq) {
				BasePropertyReq propertyReq = (BasePropertyReq) request;
				setBaseRequestPropertyFields(propertyReq);
			}
			boolean isValid = request.validate(response);
			if (!isValid) {
				writeResponseErrorLog(response, clz);
				return response;
			}
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			try {
				buildParams(request, params);
				if (LogUtils.D) {
					ServerLogActivity.saveRequest2File(params, httpAddr);
				}
			} catch (Exception exception) {
				response.setCode("900");
				response.setDesc("请求数据转换失败,请稍后再试");
				writeResponseErrorLog(response, clz);
				return response;
			}

			httpClient = new CoreHttpClient();
			HttpResponse httpResponse = httpClient.post(httpAddr, params);

			if (httpResponse == null) {
				LogUtils.loge(this.getClass(), "http response is null.");
				response.setCode("900");
				response.setDesc("抱歉，服务器繁忙，请稍后再试");
				writeResponseErrorLog(response, clz);
				return response;
			}

			response = parseJsonResponse(httpResponse, response.getClass());
			if (response == null) {
				response = buildResponseForServerNullResponse(clz);
				setResponseFuntionId(response, request);
				return response;
			} else if (TextUtils.isEmpty(response.getCode())) {
				response = buildResponseForServerBlankCode(response);
				setResponseFuntionId(response, request);
				return response;
			}

			setResponseFuntionId(response, request);
			return response;
		} catch (Exception exception) {
			setExceptionResponse(exception, response);
			writeResponseErrorLog(response, clz);
			setResponseFuntionId(response, request);
			return response;
		} finally {
			if (httpClient != null) {
				httpClient.shutdownHttpClient();
			}
		}
	}

	private BaseRes buildResponseForServerNullResponse(Class<? extends BaseRes> clz)
			throws IllegalAccessException, InstantiationException {
		BaseRes response = clz.newInstance();
		response.setDesc("客户端获取的服务器响应为空");

		return response;
	}

	private BaseRes buildResponseForServerBlankCode(BaseRes response) {
		response.setDesc("客户端获取的服务器响应代码为空");
		return response;
	}

	private void setExceptionResponse(Exception exception, BaseRes response) {
		if (response == null) {
			exception = new HttpException(exception);
		}
		String code = "";
		String desc = "";
		if (exception instanceof SocketException) {
			code = "5907";
			desc = "网络连接超时,请确定网络正常后重试";
		} else if (exception instanceof SocketTimeoutException) {
			code = "5908";
			desc = "网络通信超时,请确定网络正常后重试";
		} else if (exception instanceof HttpException) {
			code = "5906";
			HttpException httpException = (HttpException) exception;
			desc = "抱歉，服务器繁忙，请稍后再试！";
			if (httpException.getStatusCode() != -1) {
				desc = desc + "-" + httpException.getStatusCode();
			}
			LogUtils.loge(this.getClass(), LogUtils.getStackTrace(exception));
		} else {
			code = "900";
			desc = "系统处理失败,请稍后再试";
			LogUtils.loge(this.getClass(), LogUtils.getStackTrace(exception));
		}

		response.setCode(code);
		response.setDesc(desc);
	}

	protected BaseRes postData(String[] keys, BaseReq request, Class<? extends BaseRes> clz, String httpAddr,
			File[] files) {
		BaseRes response = null;
		CoreHttpClient httpClient = null;
		try {
			response = clz.newInstance();
			setResponseFuntionId(response, request);
			setBaseRequestFields(request);
			if (request instanceof BasePropertyReq) {
				BasePropertyReq propertyReq = (BasePropertyReq) request;
				setBaseRequestPropertyFields(propertyReq);
			}
			boolean isValid = request.validate(response);

			if (!isValid) {
				return response;
			}

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			try {
				buildParams(request, params);

				if (LogUtils.D) {
					ServerLogActivity.saveRequest2File(params, httpAddr);
				}
			} catch (Exception exception) {
				response.setCode("900");
				response.setDesc("请求数据转换失败,请稍后再试");
				writeResponseErrorLog(response, clz);
				return response;
			}

			httpClient = new CoreHttpClient();

			if (files == null) {
				LogUtils.loge(TAG, "file size is null");
				response.setDesc("file size is null");
				setResponseFuntionId(response, request);
				return response;
			} else {
				HttpResponse httpResponse = httpClient.post(keys, httpAddr, files, params);

				if (httpResponse == null) {
					LogUtils.loge(this.getClass(), "http response is null.");
					response.setCode("900");
					response.setDesc("网络通信异常,请稍后再试");
					writeResponseErrorLog(response, clz);
					return response;
				}

				response = parseJsonResponse(httpResponse, response.getClass());
				setResponseFuntionId(response, request);
			}

			return response;
		} catch (Exception exception) {
			setExceptionResponse(exception, response);
			writeResponseErrorLog(response, clz);
			setResponseFuntionId(response, request);
			return response;
		} finally {
			if (httpClient != null) {
				httpClient.shutdownHttpClient();
			}
		}
	}

	private boolean isIntercept(BaseReq req, String url) {
		boolean isIntercept = false;
		if (req != null && req.isNeedIntercept()) {
			isIntercept = HttpReqInterceptor.getInstance().isIntercept(url, req.getIntervalTime(),
					req.getInterceptParam());
		}
		return isIntercept;
	}

}
