/*
 * Holds final path constants for binding a push client id on the server.
 */
package com.lanritia.android.hyt.businesslayer.url;

public class PushMsgUrl {

	/**
	 * 推送接口
	 */
	public static final String PUSH_MSG_BIND_CLIENT_ID = "/mobile/business/mobileGetuirelateCleintId.action";

	/**
	 * 解绑cid 无接口
	 */
	public static final String PUSH_MSG_UNBIND_CLIENT_ID = "";
}
