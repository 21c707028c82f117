/*
 * Sends signed HTTP GET, JSON POST, form POST and multipart POST requests through one shared
 * Apache HttpClient, and turns transport errors and non-success status codes into HttpException
 * subtypes. Each public request method builds its URI with toUri and attaches a body. It then
 * calls addCommonHeaders, which stamps the request time into lastRequestTime and signs the request
 * at once with computeSignature using that same time. After execution, every non-null response
 * code goes through checkStatus, so callers only receive responses with code 200 or 999. The
 * client is built in the constructor; after closeConnections, initClient must be called again
 * before further requests.
 */
package com.lanritia.android.hyt.http;

import android.text.TextUtils;
import android.util.Log;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.SignatureUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

/**
 * 客户端httpclient<br>
 */
public class ApiClient {
	/**
	 * Status codes that checkStatus and describeStatus switch on; 200 and the custom 999 declared
	 * below are the only codes checkStatus accepts as success.
	 */
	public static final int HTTP_OK = 200;
	public static final int HTTP_NOT_MODIFIED = 304;
	public static final int HTTP_BAD_REQUEST = 400;
	public static final int HTTP_UNAUTHORIZED = 401;
	public static final int HTTP_FORBIDDEN = 403;
	public static final int HTTP_NOT_FOUND = 404;
	public static final int HTTP_NOT_ACCEPTABLE = 406;
	public static final int HTTP_INTERNAL_ERROR = 500;
	public static final int HTTP_BAD_GATEWAY = 502;
	public static final int HTTP_UNAVAILABLE = 503;
	/********* 自定义保留状态码 **************/
	public static final int HTTP_APP_OK = 999;

	public static final int DEFAULT_BUILDER_CAPACITY = 20;
	/**
	 * Execution count at which retryHandler stops. With 3, a request runs at most three times:
	 * failures on executions 1 and 2 may be retried, a failure on execution 3 is not.
	 */
	public static final int MAX_RETRIES = 3;
	private static final String TAG = "a";
	/**
	 * Applied per request in addCommonHeaders: 10 s to open a connection, and 120 s of socket
	 * inactivity before a read times out.
	 */
	private static final int CONNECT_TIMEOUT_MS = 10 * 1000; // 10s
	private static final int SOCKET_TIMEOUT_MS = 120 * 1000; // 120s
	/**
	 * Retry policy installed on the shared httpClient by addCommonHeaders.
	 */
	private static HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {
		@Override
		public boolean retryRequest(IOException e, int executionCount,
				HttpContext context) {

			// Checked in order: after the third execution there is no retry, a dropped connection
			// with no response is always retried, and an SSL handshake failure is never retried.
			if (executionCount >= MAX_RETRIES) {
				return false;
			} else if (e instanceof NoHttpResponseException) {
				return true;
			} else if (e instanceof SSLHandshakeException) {
				return false;
			}

			// Other errors are retried only for requests without an entity, so a GET that fails is
			// repeated while a POST is not, which keeps its body from being sent twice.
			HttpRequest request = (HttpRequest) context
					.getAttribute(ExecutionContext.HTTP_REQUEST);
			boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
			return idempotent;
		}
	};
	private DefaultHttpClient httpClient;
	/**
	 * Set by the latest addCommonHeaders call and read right after by computeSignature, so the
	 * Timestamp header and the signed timestamp match; shared by all requests on this instance.
	 */
	private long lastRequestTime = 0;

	public ApiClient() {

		initClient();
	}

	/**
	 * Registers plain http on port 80 and https on port 443 using SslSocketFactoryProvider's
	 * factory, then wraps them in a single-connection manager for the client.
	 */
	public void initClient() {

		HttpParams params = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(params, 10);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SslSocketFactoryProvider
				.getSocketFactory(), 443));
		SingleClientConnManager cm = new SingleClientConnManager(params,
				schemeRegistry);
		httpClient = new DefaultHttpClient(cm, params);
	}

	public HttpResponse get(String url) throws HttpException,
			SocketTimeoutException {
		return getWithParams(url, null);
	}

	public HttpResponse getWithParams(String url,
			List<BasicNameValuePair> params) throws HttpException,
			SocketTimeoutException {

		LogUtil2.logDebug(TAG, "get  request to " + url);
		HttpResponse httpRes = null;
		String subUrlParamStr;
		try {
			if (params != null && !params.isEmpty()) {
				subUrlParamStr = URLEncodedUtils.format(params, "UTF-8");
				URLEncoder.encode(subUrlParamStr, "UTF-8");
				if (!url.contains("?")) {
					url = url + "?" + subUrlParamStr;
				} else {
					url = url + "&" + subUrlParamStr;
				}
			}
			LogUtil2.logDebug("subUrlParamStr", "url:" + url);

			URI uri = toUri(url);
			HttpGet httpGet = new HttpGet(uri);
			addCommonHeaders(httpGet, params, "");
			httpRes = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			throw new HttpException(e.getMessage(), e);
		} catch (IOException e) {
			throw new HttpException(e.getMessage(), e);
		}

		// A non-null response still goes through checkStatus, which throws for any code other than
		// 200 or 999; a null response is only logged and returned as null.
		if (null != httpRes)
			checkStatus(httpRes.getStatusLine().getStatusCode());
		else
			LogUtil2.logDebug(TAG, "response is null");
		return httpRes;
	}

	/**
	 * Sends paramJson as a UTF-8 application/json body and hands the JSON text to addCommonHeaders
	 * so it is signed. Only the Token and Sign entries of headers are read, and they are added
	 * after the common headers.
	 */
	public HttpResponse postJson(String url, String paramJson,
			Map<String, String> headers) throws HttpException,
			SocketTimeoutException {
		HttpResponse httpRes = null;
		URI uri = toUri(url);
		HttpPost httpPost = new HttpPost(uri);
		try {
			StringEntity se = new StringEntity(paramJson, "UTF-8");
			se.setContentType("application/json");
			httpPost.setEntity(se);

			addCommonHeaders(httpPost, null, paramJson);
			if (headers != null && !headers.isEmpty()) {
				httpPost.addHeader("Token", headers.get("Token"));
				httpPost.addHeader("Sign", headers.get("Sign"));
			}

			LogUtil2.logInfo("tag", "request: " + httpPost.toString());
			httpRes = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			throw new HttpException(e.getMessage(), e);
		} catch (IOException e) {
			throw new HttpException(e.getMessage(), e);
		}
		if (null != httpRes)
			checkStatus(httpRes.getStatusLine().getStatusCode());
		else
			LogUtil2.logError("tag", "response is null");
		return httpRes;
	}

	/**
	 * Joins each entry as name=value followed by a semicolon, e.g. {a=1, b=2} gives a=1;b=2; in
	 * the map's iteration order; a null key or value throws on toString.
	 */
	private String toCookieString(Map<String, String> cookies) {

		StringBuilder sb = new StringBuilder(DEFAULT_BUILDER_CAPACITY);
		for (Map.Entry<String, String> cookie : cookies.entrySet()) {

			String name = cookie.getKey().toString();
			String value = cookie.getValue().toString();
			sb.append(name).append("=").append(value).append(";");
		}
		return sb.toString();
	}

	/**
	 * Sends params as a UTF-8 url-encoded form body and signs with the same list; transport errors
	 * are rethrown as HttpException even though Exception is declared.
	 */
	public HttpResponse postForm(String url, List<BasicNameValuePair> params)
			throws Exception {
		HttpResponse httpRes = null;
		URI uri = toUri(url);
		HttpPost httpPost = new HttpPost(uri);
		try {
			UrlEncodedFormEntity ue = new UrlEncodedFormEntity(params,
					"UTF-8");
			new JSONObject();
			// When debug logging is on, logs the request as url?name=value&... with spaces
			// removed; this string is only logged, never sent.
			if (LogUtil2.debug) {
				StringBuilder sb = new StringBuilder();
				sb.append(url + "?");
				for (int i = 0; i < params.size(); i++) {
					if (i != params.size() - 1) {
						sb.append(params.get(i).toString() + "&");
					} else {
						sb.append(params.get(i).toString());
					}
				}
				LogUtil2.logDebug(TAG, sb.toString().replace(" ", ""));
			}
			httpPost.setEntity(ue);
			addCommonHeaders(httpPost, params, "");
			Log.w(TAG, "the requst:" + httpPost.toString());
			httpRes = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			throw new HttpException(e.getMessage(), e);
		} catch (IOException e) {
			throw new HttpException(e.getMessage(), e);
		}
		if (null != httpRes)
			checkStatus(httpRes.getStatusLine().getStatusCode());
		else
			LogUtil2.logError(TAG, "response is null");
		return httpRes;
	}

	public HttpResponse postMultipart(String[] paramFileNames, String url,
			File[] paramFiles, List<BasicNameValuePair> paramStrs)
			throws HttpException, SocketTimeoutException {
		HttpResponse httpRes = null;
		URI uri = toUri(url);
		HttpPost httpPost = new HttpPost(uri);
		try {
			HttpEntity he = buildMultipartEntity(paramFileNames, paramFiles,
					paramStrs);
			httpPost.setEntity(he);
			if (LogUtil2.debug) {
				StringBuilder sb = new StringBuilder();
				sb.append(url + "?");
				for (int i = 0; i < paramStrs.size(); i++) {
					if (i != paramStrs.size() - 1) {
						sb.append(paramStrs.get(i).toString() + "&");
					} else {
						sb.append(paramStrs.get(i).toString());
					}
				}
				LogUtil2.logDebug(TAG, sb.toString().replace(" ", ""));
			}
			// Signs with no parameter list and no body, so form fields and files are left out of
			// the signature; only method, path, timestamp and the fixed map entries are signed.
			addCommonHeaders(httpPost, null, "");

			httpRes = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			throw new HttpException(e.getMessage(), e);
		} catch (IOException e) {
			// Connection timeouts get a user-facing Chinese message saying the connection timed
			// out and to try again later, with the original message appended in parentheses.
			if (e instanceof ConnectTimeoutException) {
				throw new HttpException("连接超时，请稍候再试！\n(" + e.getMessage() + ")",
						e);
			}
			throw new HttpException(e.getMessage(), e);
		}
		if (null != httpRes)
			checkStatus(httpRes.getStatusLine().getStatusCode());
		else
			LogUtil2.logError(TAG, "response is null");
		return httpRes;
	}

	/**
	 * Parses url as given without encoding it; a syntax error is logged and replaced by an
	 * HttpException reading "Invalid URL." that carries no cause.
	 */
	private URI toUri(String url) throws HttpException {

		URI uri;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			LogUtil2.logError(TAG, e.getMessage());
			throw new HttpException("Invalid URL.");
		}
		return uri;
	}

	/**
	 * 构建
	 * 
	 * @param paramFileNames
	 * @param paramFiles
	 * @param paramList
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private MultipartEntity buildMultipartEntity(
			String[] paramFileNames, File[] paramFiles,
			List<BasicNameValuePair> paramList)
			throws UnsupportedEncodingException {

		MultipartEntity multipartEntity = new MultipartEntity();
		// Files are added only when both arrays are non-null and the same length; otherwise every
		// file is dropped and only the string fields are sent. Entries with a null file or a null
		// or empty name are skipped.
		if ((paramFileNames != null) && (paramFiles != null)
				&& (paramFiles.length == paramFileNames.length)) {
			for (int i = 0; i < paramFileNames.length; i++) {
				if (paramFiles[i] == null || paramFileNames[i] == null
						|| TextUtils.isEmpty(paramFileNames[i])) {
					continue;
				}
				multipartEntity.addPart(paramFileNames[i], new FileBody(paramFiles[i]));
			}
		}
		// paramList is iterated without a null check, so callers must pass a list, even an empty
		// one; each value becomes a UTF-8 text part.
		for (BasicNameValuePair bnv : paramList) {
			multipartEntity.addPart(bnv.getName(), new StringBody(bnv.getValue(), Charset.forName("UTF-8")));
		}
		return multipartEntity;

	}

	/**
	 * Applies the same timeouts, retry handler and Accept-Charset header as the first steps of
	 * addCommonHeaders, but adds no key, timestamp, signature or token.
	 */
	private void prepareRequest(HttpUriRequest request) {

		HttpConnectionParams.setConnectionTimeout(request.getParams(),
				CONNECT_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(request.getParams(),
				SOCKET_TIMEOUT_MS);
		httpClient.setHttpRequestRetryHandler(retryHandler);
		request.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
	}

	/**
	 * list and paramJson feed only the signature: list for query or form values, paramJson for a
	 * JSON body.
	 */
	private void addCommonHeaders(HttpUriRequest request,
			List<BasicNameValuePair> list, String paramJson) {
		HttpConnectionParams.setConnectionTimeout(request.getParams(),
				CONNECT_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(request.getParams(),
				SOCKET_TIMEOUT_MS);
		// The handler is set on the shared client, not on the request, so it applies to every
		// request this client runs.
		httpClient.setHttpRequestRetryHandler(retryHandler);
		request.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
		request.addHeader("AccessKeyId",
				HytApplication.getInstance().getResources()
						.getString(R.string.qmkey));
		// The time must be stored before computeSignature runs, because it signs lastRequestTime;
		// reordering would sign a time that differs from this header.
		lastRequestTime = System.currentTimeMillis();
		request.addHeader("Timestamp", lastRequestTime + "");

		// An empty or null paramJson signs with no body bytes; computeSignature makes the same
		// test, so for empty text both branches give the same result.
		if (TextUtils.isEmpty(paramJson)) {
			request.addHeader("Signature",
					computeSignature(request, list, null));
		} else {
			request.addHeader("Signature",
					computeSignature(request, list, paramJson));
		}

		// The Token header is added only when the stored login token is non-empty, so requests
		// made before login go out without it.
		if (!TextUtils.isEmpty(LoginInfoStore.getInstance(
				HytApplication.getInstance().getApplicationContext()).getToken())) {
			request.addHeader("Token", LoginInfoStore.getInstance(
					HytApplication.getInstance().getApplicationContext()).getToken());
		}
	}

	/**
	 * The map holds AccessKeyId from the login store, SignatureMethod HMAC-SHA1 and every
	 * name/value in list; a repeated name keeps only its last value. SignatureUtil builds the
	 * string to sign from method, path, timestamp, map and optional body bytes, which is then
	 * HMAC-signed with the stored qm value followed by '&'.
	 */
	private String computeSignature(HttpUriRequest request,
			List<BasicNameValuePair> list, String paramJson) {
		Map<String, String> allHttpPrams = new HashMap<String, String>();
		allHttpPrams.put("AccessKeyId",
				LoginInfoStore.getInstance(
						HytApplication.getInstance().getApplicationContext()).getQmKey());
		allHttpPrams.put("SignatureMethod", "HMAC-SHA1");

		// 将请求参数加入map
		if (list != null)
			for (BasicNameValuePair bnvp : list) {
				allHttpPrams.put(bnvp.getName(), bnvp.getValue());
			}

		// 拼接待加密字符串
		String staticPath = request.getURI().getPath().toString();
		if (staticPath.contains("?")) {
			staticPath = staticPath.substring(0, staticPath.lastIndexOf("?"));
		}
		String stringToSign = SignatureUtil.buildStringToSignBytes(
				request.getMethod(), staticPath, lastRequestTime + "",
				allHttpPrams,
				TextUtils.isEmpty(paramJson) ? null : paramJson.getBytes());
		LogUtil2.logDebug("hyt", stringToSign);

		// 签名
		String signature = SignatureUtil.hmacSha1(stringToSign,
				LoginInfoStore.getInstance(
						HytApplication.getInstance().getApplicationContext()).getQmValue()
						+ "&");
		LogUtil2.logDebug("hyt", signature);
		return signature;
	}

	/**
	 * Returns code:reason, e.g. 404 gives "404:The URI requested is invalid..."; 304 gives
	 * "304:null", and codes not listed, such as 200, give the code followed by a bare colon.
	 */
	private static String describeStatus(int statusCode) {

		String reason = "";
		switch (statusCode) {
		case HTTP_BAD_REQUEST:
			reason = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
			break;
		case HTTP_UNAUTHORIZED:
			reason = "Authentication credentials were missing or incorrect.";
			break;
		case HTTP_FORBIDDEN:
			reason = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
			break;
		case HTTP_NOT_FOUND:
			reason = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
			break;
		case HTTP_NOT_MODIFIED:
			reason = null;
			break;
		case HTTP_NOT_ACCEPTABLE:
			reason = "Returned by the Search API when an invalid format is specified in the request.";
			break;
		case HTTP_INTERNAL_ERROR:
			reason = "internal server error";
			break;
		case HTTP_BAD_GATEWAY:
			reason = "bad gateway error";
			break;
		case HTTP_UNAVAILABLE:
			reason = "Service Unavailable: The servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
			break;
		}
		return statusCode + ":" + reason;
	}

	/**
	 * Logs every code, then accepts only 200 and 999. A 403 throws HttpForbiddenException; 500,
	 * 502 and 503 throw HttpServerException. Every other code, including 304 and 2xx codes such as
	 * 201, throws plain HttpException with the code attached.
	 */
	private void checkStatus(int statusCode) throws HttpException {

		LogUtil2.logInfo(ApiClient.class, describeStatus(statusCode)+"\n");
		switch (statusCode) {
		case HTTP_NOT_MODIFIED:
		case HTTP_BAD_REQUEST:
		case HTTP_NOT_FOUND:
		case HTTP_NOT_ACCEPTABLE:
			throw new HttpException(describeStatus(statusCode) + "\n",
					statusCode);
		case HTTP_FORBIDDEN:
			throw new HttpForbiddenException(describeStatus(statusCode) + "\n",
					statusCode);
		case HTTP_INTERNAL_ERROR:
		case HTTP_BAD_GATEWAY:
		case HTTP_UNAVAILABLE:
			throw new HttpServerException(describeStatus(statusCode) + "\n",
					statusCode);
		case HTTP_OK: // 200
		case HTTP_APP_OK:
			break;
		default:
			throw new HttpException(describeStatus(statusCode) + "\n",
					statusCode);
		}
	}

	/**
	 * Shuts down the connection manager and drops the client. Later requests on this instance need
	 * initClient first, since the request methods use httpClient without a null check; a second
	 * call does nothing.
	 */
	public void closeConnections() {

		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}
}
