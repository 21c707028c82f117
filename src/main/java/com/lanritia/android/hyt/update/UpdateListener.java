package com.lanritia.android.hyt.update;

/**
 * UpdateChecker 的监听：检查或升级结束时回调 onStatusChanged；也可作为 ApkUpdateListener 交给旧的升级类
 */
public interface UpdateListener extends ApkUpdateListener {

	public void onStatusChanged(boolean status);

	@Override
	default void apkUpdateFinished(boolean isUpdateApk) {
		onStatusChanged(isUpdateApk);
	}
}
