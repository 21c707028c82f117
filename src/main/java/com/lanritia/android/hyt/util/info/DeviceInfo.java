package com.lanritia.android.hyt.util.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanritia.android.hyt.util.StorageUtils;

import java.util.UUID;

/**
 * Device facts sent with login requests and stored by BaseActivity.setDeviceInfo: OS, version,
 * model, brand, screen size and a device id that stays the same across runs.
 */
public class DeviceInfo {

	private static DeviceInfo instance;

	private final Context context;

	private DeviceInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	public String getOs() {
		return "android";
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public int getWidth() {
		return getMetrics().widthPixels;
	}

	public int getHeight() {
		return getMetrics().heightPixels;
	}

	public int getDpi() {
		return getMetrics().densityDpi;
	}

	private DisplayMetrics getMetrics() {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * 设备ID：已保存的devid，否则ANDROID_ID，再否则随机生成的"uuid-"串；新得到的值会保存
	 */
	public synchronized String getDeviceId() {
		String devid = StorageUtils.getSecureString(StorageUtils.DEVICE_ID, context);
		if (TextUtils.isEmpty(devid)) {
			devid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(devid)) {
				devid = "uuid-" + UUID.randomUUID().toString();
			}
			StorageUtils.putSecureString(StorageUtils.DEVICE_ID, devid, context);
		}
		return devid;
	}
}
