/*
 * Builds, sends and reads the app's HTTP calls for subclasses. Legacy calls take a BaseReq and
 * stamp device, token, shop and device-profile fields onto it. They then flatten its fields into
 * form pairs by reflection, send them through a new CoreHttpClient, and map the reply's
 * mobResponse object onto a BaseRes. Newer calls send a BaseRequest as JSON and fill a
 * BaseResponse from code, desc, seqNo and response. Each entry point builds its response object
 * before any network work, so failures come back as a code and description on that object, and
 * every client is shut down in a finally block.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritia.android.hyt.activities.base.ServerLogActivity;
import com.lanritia.android.hyt.domain.base.BasePropertyReq;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.error.PrivilegeChangeRes;
import com.lanritia.android.hyt.domain.login.GenTokenResBean;
import com.lanritia.android.hyt.domain.login.LoginResBean;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.http.CoreHttpClient;
import com.lanritia.android.hyt.http.HttpException;
import com.lanritia.android.hyt.http.HttpReqInterceptor;
import com.lanritia.android.hyt.util.LogUtil2;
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

/**
 * Subclasses supply a Context, and every helper reads stored device data and login info through
 * it.
 */
public abstract class ClientDataSupport {

	/**
	 * Holds the simple name of the runtime subclass, not of this class; the multipart upload uses
	 * it as a log tag.
	 */
	protected final String TAG = getClass().getSimpleName();

	/**
	 * Legacy replies wrap their payload under this key. parseJsonResponse throws when it is
	 * absent, and callers turn that into an error response.
	 */
	private static final String JSON_HEAD_STRING = "mobResponse";

	protected Context context;

	protected ClientDataSupport(Context context) {
		// The application context is kept so that this object never holds on to an Activity passed
		// in by a caller.
		this.context = context.getApplicationContext();
	}
	
	protected String getHttpIpAddress() {
		String urlStr = HytApplication.getInstance().getIpAddr();
		if (!urlStr.contains("http")) {
			StringBuilder builder = new StringBuilder();
			builder.append("http://").append(urlStr);
			urlStr = builder.toString();
		}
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
		return getHttpIpAddress();
	}

	/**
	 * Map-based variant for callers that assemble parameters themselves. tcd is left out when no
	 * shop is logged in, and opno is always "01".
	 */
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

		// tsno is a 16-hex MD5 digest of device id plus current millis. Two calls from one device
		// in the same millisecond get the same value.
		String time = String.valueOf(System.currentTimeMillis());
		String tsno = Md5Utils.encryptTo16hex(devid + time);
		request.setTsno(tsno);
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		// The token is set only when one is stored, so a request built before login keeps whatever
		// token it already had.
		if (!TextUtils.isEmpty(token)) {
			request.setToken(token);
		}

		String shopCode = LoginInfoUtil.getIntance(context).getLoginShopCode();
		String shopAccountId = LoginInfoUtil.getIntance(context).getLoginShopUserAccountId();
		// loginTcd and accountId are filled from login info only when the caller left them empty,
		// which lets a request name another shop or account.
		if (TextUtils.isEmpty(request.getLoginTcd())) {
			request.setLoginTcd(shopCode); // 商家终端号
		}
		if (TextUtils.isEmpty(request.getAccountId())) {
			request.setAccountId(shopAccountId); // 登录的帐号id
		}
	}

	/**
	 * Uses the same keys as setBaseRequestPropertyFields, but numbers stay ints here. The version
	 * name is read under "VersionName" with a capital V, unlike the other keys.
	 */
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
		// The setters take strings, so numbers are concatenated with ""; a versionCode of 12 goes
		// out as "12".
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

	/**
	 * Walks the class, then each superclass, putting every declared field under its name, null
	 * values and static fields included. Subclass fields are visited first, so a same-named
	 * superclass field overwrites the subclass value in the map.
	 */
	private void buildParams(Class<? extends BaseReq> clz, Object object, Map<String, Object> params) {
		Field[] fields = clz.getDeclaredFields();

		for (int i = 0; i < fields.length; ++i) {
			Field fieldObj = fields[i];

			// setAccessible is needed because request beans usually keep their fields private.
			fieldObj.setAccessible(true);
			String field = fieldObj.getName();
			try {
				params.put(field, fields[i].get(object));
			} catch (Exception e) {
				LogUtil2.logError(getClass(), LogUtil2.describeThrowable(e));
				// 出错时放弃剩余字段及父类字段
				return;
			}
		}

		Class<?> superClz = clz.getSuperclass();

		// Recursion ends after Object, whose getSuperclass returns null.
		if (superClz != null) {
			buildParams((Class) superClz, object, params);
		}
	}

	protected void buildParams(BaseReq request, List<BasicNameValuePair> params) throws Exception {
		buildParams(request.getClass(), request, params);
	}

	/**
	 * Unlike the map variant, this drops null values and skips the function id, the throttling
	 * control fields and the two shadow$ names, so none of them reach the server. Values go
	 * through String.valueOf, so Boolean true is sent as "true". A name declared in both subclass
	 * and superclass appears twice, subclass first. Reflection failures propagate to the caller.
	 */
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
				LogUtil2.logDebug(this.getClass(), "field = " + field);
				LogUtil2.logDebug(this.getClass(), "fieldVal = " + fieldVal);
			}
		}

		Class<?> superClz = clz.getSuperclass();

		if (superClz != null) {
			buildParams((Class) superClz, object, params);
		}
	}

	private void writeResponseErrorLog(BaseRes response, Class clz) {
		if (LogUtil2.debug) {
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			String jsonStr = gson.toJson(response);
			ServerLogActivity.logResponse(jsonStr, clz);
		}
	}

	protected BaseRes parseJsonResponse(HttpResponse httpRes, Class clz) throws Exception {
		String jsonStr = EntityUtils.toString(httpRes.getEntity());
		if (LogUtil2.debug) {
			// Splitting at commas only formats the debug log; commas inside string values also
			// start new lines.
			String[] jsonItems = jsonStr.split(",");
			StringBuilder sb = new StringBuilder();
			sb.append("parseJsonResponse - start - ").append("\n");
			for (String string : jsonItems) {
				sb.append("  ").append(string).append("\n");
			}
			sb.append(" parseJsonResponse - end - ").append("\n");
			LogUtil2.logInfo(this.getClass(), sb.toString());
		}

		if (LogUtil2.debug) {
			ServerLogActivity.logResponse(jsonStr, clz);
		}
		JSONObject jsonObject = new JSONObject(jsonStr);

		String responseStr = jsonObject.getString(JSON_HEAD_STRING);

		GsonBuilder builder = new GsonBuilder();
		builder.excludeFieldsWithoutExposeAnnotation();

		Gson gson = builder.create();
		BaseRes response = (BaseRes) gson.fromJson(responseStr, clz);

		// 650：权限变更
		if ("650".equals(response.getCode())) {
			// The body is parsed a second time, so for this code the caller receives a
			// PrivilegeChangeRes instead of an instance of clz.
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

	/**
	 * Null-tolerant so that the catch paths can call it even when response was never created.
	 */
	private void setResponseFuntionId(BaseRes response, BaseReq request) {
		if (response == null || request == null) {
			return;
		}
		response.setFuntionId(request.getFuntionId());
	}

	/**
	 * Order matters here. The throttle check runs before any stamping, so a throttled call never
	 * reads login info. Stamping runs before validate, so validation sees the device and token
	 * fields. If validate fails, the response keeps whatever code validate wrote. clz needs an
	 * accessible no-arg constructor.
	 */
	protected BaseRes postData(BaseReq request, Class<? extends BaseRes> clz, String httpAddr) {
		BaseRes response = null;
		LogUtil2.logDebug(this.getClass(), "loginTcd = " + request.getLoginTcd());
		CoreHttpClient httpClient = null;
		try {
			response = clz.newInstance();
			setResponseFuntionId(response, request);
			// When the request asks for interception and HttpReqInterceptor reports the same URL
			// within its interval, code 5909 is returned with no network call.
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
				if (LogUtil2.debug) {
					ServerLogActivity.logRequest(params, httpAddr);
				}
			} catch (Exception exception) {
				response.setCode("900");
				response.setDesc("请求数据转换失败,请稍后再试");
				writeResponseErrorLog(response, clz);
				return response;
			}

			// A new client is made for each call, and the finally block shuts it down on every
			// path, including the early returns.
			httpClient = new CoreHttpClient();
			HttpResponse httpResponse = httpClient.post(httpAddr, params);

			if (httpResponse == null) {
				LogUtil2.logError(this.getClass(), "http response is null.");
				response.setCode("900");
				response.setDesc("抱歉，服务器繁忙，请稍后再试");
				writeResponseErrorLog(response, clz);
				return response;
			}

			// The parsed object replaces the one built above, so the funtionId must be copied onto
			// it again afterwards.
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
			// Exceptions from the network or from parsing end here. The response keeps the
			// instance built before the failure, with the mapped code and description.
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

	/**
	 * Signed GET of the request fields as query parameters (the merchant feedback queries); the reply
	 * is read like postData's.
	 */
	protected BaseRes getData(BaseReq request, Class<? extends BaseRes> clz, String httpAddr) {
		BaseRes response = null;
		CoreHttpClient httpClient = null;
		try {
			response = clz.newInstance();
			setResponseFuntionId(response, request);
			setBaseRequestFields(request);
			if (request instanceof BasePropertyReq) {
				setBaseRequestPropertyFields((BasePropertyReq) request);
			}
			if (!request.validate(response)) {
				writeResponseErrorLog(response, clz);
				return response;
			}
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// A reflection failure here has no separate catch, so it reaches the outer catch and
			// becomes code 900 like any other error.
			buildParams(request, params);
			if (LogUtil2.debug) {
				ServerLogActivity.logRequest(params, httpAddr);
			}
			httpClient = new CoreHttpClient();
			HttpResponse httpResponse = httpClient.get(httpAddr, params);
			// Unlike postData, this early return writes no debug error log.
			if (httpResponse == null) {
				response.setCode("900");
				response.setDesc("抱歉，服务器繁忙，请稍后再试");
				return response;
			}
			response = parseJsonResponse(httpResponse, response.getClass());
			if (response == null) {
				response = buildResponseForServerNullResponse(clz);
			} else if (TextUtils.isEmpty(response.getCode())) {
				response = buildResponseForServerBlankCode(response);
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

	/**
	 * The fresh instance gets only a description, and its code is not set here.
	 */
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

	/**
	 * Checks run in this order: SocketException gives 5907, SocketTimeoutException 5908,
	 * HttpException 5906, and anything else 900. For HttpException a status other than -1 is
	 * appended, so status 502 yields the busy message followed by -502. Only the last two cases
	 * are logged.
	 */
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
			LogUtil2.logError(this.getClass(), LogUtil2.describeThrowable(exception));
		} else {
			code = "900";
			desc = "系统处理失败,请稍后再试";
			LogUtil2.logError(this.getClass(), LogUtil2.describeThrowable(exception));
		}

		response.setCode(code);
		response.setDesc(desc);
	}

	/**
	 * Uses the same stamping and validation as the form postData, but has no throttle check and
	 * logs nothing when validation fails. A reply with a null or blank code is returned as parsed,
	 * not replaced.
	 */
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

				if (LogUtil2.debug) {
					ServerLogActivity.logRequest(params, httpAddr);
				}
			} catch (Exception exception) {
				response.setCode("900");
				response.setDesc("请求数据转换失败,请稍后再试");
				writeResponseErrorLog(response, clz);
				return response;
			}

			httpClient = new CoreHttpClient();

			// The client already exists at this point, so the finally block still shuts it down on
			// this early return.
			if (files == null) {
				LogUtil2.logError(TAG, "file size is null");
				response.setDesc("file size is null");
				setResponseFuntionId(response, request);
				return response;
			} else {
				HttpResponse httpResponse = httpClient.post(keys, httpAddr, files, params);

				if (httpResponse == null) {
					LogUtil2.logError(this.getClass(), "http response is null.");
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

		/**
	 * 新接口：请求体为 request.getRequest() 的 JSON（由 ApiClient 签名发送），响应
	 * {"code","desc","response","seqNo"} 解析为 BaseResponse，response 按 payloadClz 解析（JSON 数组解析为
	 * ArrayList）；payloadClz 为 null 时只取 code 和 desc。登录类响应中的 token 存入 LoginInfoStore。
	 */
	protected BaseResponse postData(BaseRequest request, Class<? extends BaseResponse> clz, Class payloadClz,
			String httpAddr) {
		// Built outside the try, so the catch always has an object to fill. newBaseResponse falls
		// back to a plain BaseResponse when clz cannot be instantiated.
		BaseResponse response = newBaseResponse(clz, request.getFunctionId());
		CoreHttpClient httpClient = null;
		try {
			// A null body is sent as an empty string, not as the JSON literal null.
			String json = request.getRequest() == null ? "" : new Gson().toJson(request.getRequest());
			LogUtil2.logDebug(this.getClass(), httpAddr + " request = " + json);
			httpClient = new CoreHttpClient();
			HttpResponse httpResponse = httpClient.postJson(httpAddr, json, null);
			// A null HttpResponse makes getEntity throw inside parseBaseResponse, and the catch
			// reports that as code 900.
			parseBaseResponse(httpResponse, response, payloadClz);
			// Runs only after a parse that did not throw, so a failed call never changes the
			// stored token.
			storeLoginToken(response);
		} catch (Exception exception) {
			setExceptionResponse(exception, response);
		} finally {
			if (httpClient != null) {
				httpClient.shutdownHttpClient();
			}
		}
		return response;
	}

	/**
	 * 新接口的文件上传：multipart，文件按 keys 命名，请求体的 JSON 放在文本字段 "request"
	 */
	protected BaseResponse postFile(String[] keys, BaseRequest request, Class<? extends BaseResponse> clz,
			Class payloadClz, String httpAddr, File[] files) {
		// Unlike the JSON postData, this method never stores a token from the reply.
		BaseResponse response = newBaseResponse(clz, request.getFunctionId());
		CoreHttpClient httpClient = null;
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// The whole request body travels as one text part beside the file parts.
			params.add(new BasicNameValuePair("request",
					request.getRequest() == null ? "" : new Gson().toJson(request.getRequest())));
			httpClient = new CoreHttpClient();
			HttpResponse httpResponse = httpClient.post(keys, httpAddr, files, params);
			parseBaseResponse(httpResponse, response, payloadClz);
		} catch (Exception exception) {
			setExceptionResponse(exception, response);
		} finally {
			if (httpClient != null) {
				httpClient.shutdownHttpClient();
			}
		}
		return response;
	}

	/**
	 * 旧表单请求（字段与 postData(BaseReq, ...) 相同），响应按新接口格式解析为 BaseResponse
	 */
	protected BaseResponse postLegacyForm(BaseReq request, Class<? extends BaseResponse> clz, Class payloadClz,
			String httpAddr) {
		BaseResponse response = newBaseResponse(clz, request.getFuntionId());
		CoreHttpClient httpClient = null;
		try {
			setBaseRequestFields(request);
			if (request instanceof BasePropertyReq) {
				setBaseRequestPropertyFields((BasePropertyReq) request);
			}
			// validate expects a BaseRes, so a scratch instance collects the outcome, and its code
			// and desc are then copied onto the BaseResponse.
			BaseRes check = new BaseRes();
			if (!request.validate(check)) {
				response.setCode(check.getCode());
				response.setDesc(check.getDesc());
				return response;
			}
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// Unlike the legacy postData, there is no throttle check and no debug request log
			// here; a reflection failure lands in the catch as code 900.
			buildParams(request, params);
			httpClient = new CoreHttpClient();
			HttpResponse httpResponse = httpClient.post(httpAddr, params);
			parseBaseResponse(httpResponse, response, payloadClz);
		} catch (Exception exception) {
			setExceptionResponse(exception, response);
		} finally {
			if (httpClient != null) {
				httpClient.shutdownHttpClient();
			}
		}
		return response;
	}

	/**
	 * functionId is set even on the fallback instance, so callers can always match a reply to its
	 * request.
	 */
	private BaseResponse newBaseResponse(Class<? extends BaseResponse> clz, int functionId) {
		BaseResponse response;
		try {
			response = clz.newInstance();
		} catch (Exception e) {
			response = new BaseResponse();
		}
		response.setFunctionId(functionId);
		return response;
	}

	/**
	 * Reads the body as UTF-8 and requires a top-level JSON object, otherwise parsing throws. The
	 * payload is converted only when payloadClz is given and the value exists and is not JSON
	 * null. An array such as [{…},{…}] becomes an ArrayList of two payloadClz objects, and
	 * anything else is mapped directly.
	 */
	private void parseBaseResponse(HttpResponse httpRes, BaseResponse response, Class payloadClz) throws Exception {
		String jsonStr = EntityUtils.toString(httpRes.getEntity(), "UTF-8");
		LogUtil2.logInfo(this.getClass(), "response = " + jsonStr);
		JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
		response.setCode(jsonString(jsonObject.get("code")));
		response.setDesc(jsonString(jsonObject.get("desc")));
		response.setSeqNo(jsonString(jsonObject.get("seqNo")));
		JsonElement payload = jsonObject.get("response");
		if (payloadClz != null && payload != null && !payload.isJsonNull()) {
			Gson gson = new Gson();
			if (payload.isJsonArray()) {
				ArrayList<Object> list = new ArrayList<Object>();
				for (JsonElement item : payload.getAsJsonArray()) {
					list.add(gson.fromJson(item, payloadClz));
				}
				response.setResponse(list);
			} else {
				response.setResponse(gson.fromJson(payload, payloadClz));
			}
		}
		// A blank code replaces whatever desc the server sent.
		if (TextUtils.isEmpty(response.getCode())) {
			response.setDesc("客户端获取的服务器响应代码为空");
		}
	}

	/**
	 * A missing key or JSON null gives null; a nested object under code, desc or seqNo would make
	 * getAsString throw.
	 */
	private String jsonString(JsonElement element) {
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	/**
	 * ApiClient 的 Token 请求头取自 LoginInfoStore.getToken()，登录和换取 token 的成功响应在此存入
	 */
	private void storeLoginToken(BaseResponse response) {
		// Only code 100 and a LoginResBean or GenTokenResBean payload with a non-blank token
		// update the store. Every other reply leaves the stored token unchanged.
		if (!"100".equals(response.getCode())) {
			return;
		}
		String token = null;
		if (response.getResponse() instanceof LoginResBean) {
			token = ((LoginResBean) response.getResponse()).getToken();
		} else if (response.getResponse() instanceof GenTokenResBean) {
			token = ((GenTokenResBean) response.getResponse()).getToken();
		}
		if (!TextUtils.isEmpty(token)) {
			LoginInfoStore.getInstance(context).setToken(token);
		}
	}

	/**
	 * Runs the BaseRes mapping on a scratch object and copies its code and desc, so both response
	 * families report the same codes.
	 */
	private void setExceptionResponse(Exception exception, BaseResponse response) {
		BaseRes error = new BaseRes();
		setExceptionResponse(exception, error);
		response.setCode(error.getCode());
		response.setDesc(error.getDesc());
	}

	/**
	 * A null request, or one without the intercept flag, is never throttled. Otherwise
	 * HttpReqInterceptor decides from the URL, the interval and interceptParam.
	 */
	private boolean isIntercept(BaseReq req, String url) {
		boolean isIntercept = false;
		if (req != null && req.isNeedIntercept()) {
			isIntercept = HttpReqInterceptor.getInstance().isIntercept(url, req.getIntervalTime(),
					req.getInterceptParam());
		}
		return isIntercept;
	}

}
