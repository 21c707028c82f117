/*
 * Callback telling whether an update ended by launching the installer.
 */
package com.lanritia.android.hyt.update;

public interface ApkUpdateListener {
	public void apkUpdateFinished(boolean isUpdateApk);
}
