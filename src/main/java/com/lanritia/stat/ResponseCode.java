/*
 * String status codes written into BaseRes objects by ClientDataSupport: "100" marks success, and
 * each 1000x value tags one kind of local failure.
 */
package com.lanritia.stat;

public class ResponseCode {
	
	public static final String SUCCESS = "100";
	/*请求太频繁*/
	public static final String HTTP_REQUEST_FREQUENTLY = "10001";
	/**系统处理失败**/
	public static final String SYSTEM_EXCEPTION = "10002";
	/**网络通信超时**/
	public static final String HTTP_SOKET_TIMEOUT = "10003";
	/**网络连接超时**/
	public static final String HTTP_SOKET_EXCEPTION = "10004";
	
	/**网络请求错误**/
	public static final String HTTP_ERROR = "10005";
}
