package com.dorvovel.libutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Whether the device is online, and over which kind of network.
 */
public class ConnectionUtil {

	public enum ConnectionMode {
		NONE, WIFI, G2NET, G3NET
	}

	public static boolean haveConnection(Context context) {
		return getConnectionMode(context) != ConnectionMode.NONE;
	}

	public static ConnectionMode checkNetworkType(Context context) {
		return getConnectionMode(context);
	}

	public static ConnectionMode getConnectionMode(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return ConnectionMode.NONE;
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			// Wi-Fi, Ethernet and other unmetered links count as Wi-Fi.
			return ConnectionMode.WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return ConnectionMode.G2NET;
		default:
			// 3G and every faster mobile network.
			return ConnectionMode.G3NET;
		}
	}
}
