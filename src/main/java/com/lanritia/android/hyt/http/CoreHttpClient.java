package com.lanritia.android.hyt.http;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;

/**
 * 旧接口使用的名称：请求由 ApiClient 签名并发送
 */
public class CoreHttpClient extends ApiClient {

	public HttpResponse post(String url, List<BasicNameValuePair> params) throws Exception {
		return postForm(url, params);
	}

	public HttpResponse post(String[] fileKeys, String url, File[] files, List<BasicNameValuePair> params)
			throws HttpException, SocketTimeoutException {
		return postMultipart(fileKeys, url, files, params);
	}

	public HttpResponse get(String url, List<BasicNameValuePair> params) throws HttpException,
			SocketTimeoutException {
		return getWithParams(url, params);
	}

	public void shutdownHttpClient() {
		closeConnections();
	}
}
