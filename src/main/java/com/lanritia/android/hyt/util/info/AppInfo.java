package com.lanritia.android.hyt.util.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version code and name of the installed app, read from the PackageManager.
 */
public class AppInfo {

	private static AppInfo instance;

	private final Context context;

	private AppInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AppInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppInfo(context);
		}
		return instance;
	}

	private PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 版本号，取不到时为0 */
	public int getAppVersion() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	/** 版本名称，取不到时为"" */
	public String getAppVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null || info.versionName == null ? "" : info.versionName;
	}
}
