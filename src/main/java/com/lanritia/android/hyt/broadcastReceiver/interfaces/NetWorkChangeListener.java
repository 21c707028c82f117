/*
 * Defines the callback that receives network connectivity changes along with the current
 * NetworkInfo.
 */
package com.lanritia.android.hyt.broadcastReceiver.interfaces;

import android.net.NetworkInfo;

public interface NetWorkChangeListener {
	void onNetWoekChange(boolean isConnected, NetworkInfo netWorkInfo);
}
