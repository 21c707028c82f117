package com.lanritia.android.hyt.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks over ConnectivityManager.
 */
public class ConnectionUtil {

	public enum ConnectionMode {
		NONE, WIFI, G3NET
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean haveConnection(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return haveConnection(context);
	}

	public static boolean isConnected(Context context) {
		return haveConnection(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return haveConnection(context);
	}

	/**
	 * 当前网络类型：WIFI、移动网络或无网络
	 */
	public static ConnectionMode checkNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return ConnectionMode.NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectionMode.WIFI : ConnectionMode.G3NET;
	}

	/**
	 * @return "wifi"、"mobile"，无网络时为""
	 */
	public static String getNetworkType(Activity activity) {
		switch (checkNetworkType(activity)) {
		case WIFI:
			return "wifi";
		case G3NET:
			return "mobile";
		default:
			return "";
		}
	}
}
