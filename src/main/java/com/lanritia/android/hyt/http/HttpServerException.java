/*
 * Thrown by ApiClient's status check for 500, 502 and 503 responses so callers can catch server
 * failures on their own; each constructor just delegates to HttpException.
 */
package com.lanritia.android.hyt.http;

public class HttpServerException extends HttpException {

	public HttpServerException(Exception cause) {
		super(cause);
	}

	public HttpServerException(String detailMessage, Exception exception,
			int statusCode) {
		super(detailMessage, exception, statusCode);
	}

	public HttpServerException(String detailMessage, Exception exception) {
		super(detailMessage, exception);
	}

	public HttpServerException(String detailMessage, int statusCode) {
		super(detailMessage, statusCode);
	}

	public HttpServerException(String detailMessage) {
		super(detailMessage);
	}


}
