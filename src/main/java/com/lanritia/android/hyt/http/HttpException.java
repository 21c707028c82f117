package com.lanritia.android.hyt.http;

/**
 * 网络请求失败：传输错误或服务端返回了不接受的 HTTP 状态码（statusCode，未知时为 -1）
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private int statusCode = -1;

	public HttpException(Exception cause) {
		super(cause);
	}

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(String detailMessage, int statusCode) {
		super(detailMessage);
		this.statusCode = statusCode;
	}

	public HttpException(String detailMessage, Exception exception) {
		super(detailMessage, exception);
	}

	public HttpException(String detailMessage, Exception exception, int statusCode) {
		super(detailMessage, exception);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
