/*
 * Thrown by ApiClient's status check for 403 responses so callers can catch refusals on their own;
 * each constructor passes its arguments straight to HttpException.
 */
package com.lanritia.android.hyt.http;

public class HttpForbiddenException extends HttpException {

	public HttpForbiddenException(Exception cause) {
		super(cause);
	}

	public HttpForbiddenException(String detailMessage, Exception exception,
			int statusCode) {
		super(detailMessage, exception, statusCode);
	}

	public HttpForbiddenException(String detailMessage, Exception exception) {
		super(detailMessage, exception);
	}

	public HttpForbiddenException(String detailMessage, int statusCode) {
		super(detailMessage, statusCode);
	}

	public HttpForbiddenException(String detailMessage) {
		super(detailMessage);
	}


}
