/*
 * Checked exception for WeChat platform failures that can carry a message, a cause and an optional
 * integer status code.
 */
package com.lanritia.android.hyt.wxapi;

public class WeiXinPlatformException extends Exception {

	private static final long serialVersionUID = 475022994858770424L;
	/**
	 * Stays -1 unless a status-code constructor or setStatusCode sets it, so -1 means no code was
	 * given.
	 */
	private int statusCode = -1;

	public WeiXinPlatformException() {
		super();
	}

	public WeiXinPlatformException(int statusCode) {
		super();
		this.statusCode = statusCode;
	}

	public WeiXinPlatformException(Exception cause) {
		super(cause);
	}

	public WeiXinPlatformException(String msg) {
		super(msg);
	}

	public WeiXinPlatformException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public WeiXinPlatformException(String msg, Exception cause) {
		super(msg, cause);
	}

	public WeiXinPlatformException(String msg, Exception cause, int statusCode) {
		super(msg, cause);
		this.statusCode = statusCode;
	}

	/**
	 * The Throwable overloads accept any cause; an Exception argument selects the more specific
	 * overloads above.
	 */
	public WeiXinPlatformException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public WeiXinPlatformException(Throwable cause) {
		super(cause);
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

}
