package com.lanritia.stat.http;

import com.lanritia.android.hyt.http.ApiClient;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;

/**
 * 统计上报的传输：由 ApiClient 发送，其 HttpException 转为本包的 HttpException
 */
public class CoreHttpClient extends ApiClient {

	public HttpResponse post(String url, List<BasicNameValuePair> params) throws Exception {
		try {
			return postForm(url, params);
		} catch (com.lanritia.android.hyt.http.HttpException e) {
			throw new HttpException(e.getMessage(), e, e.getStatusCode());
		}
	}

	public HttpResponse get(String url, List<BasicNameValuePair> params) throws Exception {
		try {
			return getWithParams(url, params);
		} catch (com.lanritia.android.hyt.http.HttpException e) {
			throw new HttpException(e.getMessage(), e, e.getStatusCode());
		}
	}

	public void shutdownHttpClient() {
		closeConnections();
	}
}
