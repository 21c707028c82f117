package com.lanritia.android.hyt.http;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * https 连接所用的 SocketFactory（ApiClient 注册 https 方案时使用）
 */
public class SslSocketFactoryProvider {

	public static SocketFactory getSocketFactory() {
		return SSLSocketFactory.getSocketFactory();
	}
}
