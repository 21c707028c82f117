/*
 * Reads the screen size and density plus telephony and Wi-Fi identifiers through one shared
 * instance. The constructor reads the default display's metrics once and looks up the phone and
 * Wi-Fi services, and getInstence keeps the first instance in a static field. The getters return
 * those stored metrics or query the services on each call.
 */
package com.lanritia.android.hyt.util.apparatus;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.UUID;

public class DeviceInfo {
	private Activity mActivity;
	public static DeviceInfo instence;
	private DisplayMetrics metrics;
	private TelephonyManager tm;
	private WifiManager wifi;
	private WindowManager wm;

	private static final String TELEPHONY_SERVICE = "phone";
	private static final String WIFI_SERVICE = "wifi";
	
	
	public DeviceInfo(Activity act){
		mActivity = act;
		metrics = new DisplayMetrics();
		tm = (TelephonyManager) mActivity.getSystemService(TELEPHONY_SERVICE);
		wifi = (WifiManager) mActivity.getSystemService(WIFI_SERVICE);
		wm = mActivity.getWindowManager();
		// Metrics are read only here, so width, height and density reflect the display as it was
		// at construction time.
		wm.getDefaultDisplay().getMetrics(metrics);    
	}

	/**
	 * Only the first call's activity is used; later calls return the cached instance and ignore
	 * their argument.
	 */
	public static synchronized DeviceInfo getInstence(Activity act){
		if(instence == null){
			instence = new DeviceInfo(act);
		}
		return instence;
	}
	
	public int getWidthPixels(){
		return metrics.widthPixels;
	}
	
	public int getHigthPixels(){
		return metrics.heightPixels;
	}
	
	public int getDensityDpi(){
		return metrics.densityDpi;
	}

	// Falls back to the Wi-Fi MAC address, then to a random UUID
	public String getDeviceId(){
		String devid = tm.getDeviceId();
		if(TextUtils.isEmpty(devid)){
			WifiInfo info = wifi.getConnectionInfo();
			
			String macAddress = info.getMacAddress();
			// An empty MAC, or one equal to the fixed address checked here, goes to a fresh random
			// UUID, so the result differs on every call that reaches that branch; otherwise a MAC
			// like aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
			if(TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)){
				String uid = UUID.randomUUID().toString();
				devid = "uuid-" + uid;
			}else{
				devid = macAddress.replace(":", "");
			}
			
		}
		return devid;
	}
	
	public String getIccid(){
		return tm.getSimSerialNumber();
	}
	
	public String getImsi(){
		return tm.getSubscriberId();
	}
	
	public int getPhoneType(){
		return tm.getPhoneType();
	}
}
