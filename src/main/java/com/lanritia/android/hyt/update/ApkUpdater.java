package com.lanritia.android.hyt.update;

import android.app.Activity;

/**
 * UpdateChecker 使用的名称：下载并安装新版本，即 ApkUpdatHelper
 */
public class ApkUpdater extends ApkUpdatHelper {

	public boolean isFinishOnExit() {
		return ismIsforceUpdateSoft();
	}

	public void setFinishOnExit(boolean finishOnExit) {
		setIsforceUpdateSoft(finishOnExit);
	}

	public void deleteApkFile() {
		delFile();
	}

	public void startUpdate(Activity activity, String apkUrl, String desc) {
		update(activity, apkUrl, desc);
	}

	public void setListener(UpdateListener listener) {
		setApkUpdateListener(listener);
	}
}
