/*
 * Holds the file name of the chat database as a shared constant.
 */
package com.lanritia.android.hyt.greendb.session;

/**
 * 聊天数据库
 * 
 */
public class DBContext {

	public static final String DB_NAME = "mama100_chat";

}
