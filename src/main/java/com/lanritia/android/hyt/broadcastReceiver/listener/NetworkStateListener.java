/*
 * Callback NetworkReceiver invokes on each connectivity change; networkInfo is null whenever
 * isConnected is false.
 */
package com.lanritia.android.hyt.broadcastReceiver.listener;

import android.net.NetworkInfo;

public interface NetworkStateListener {
	void onNetworkChanged(boolean isConnected, NetworkInfo networkInfo);
}
