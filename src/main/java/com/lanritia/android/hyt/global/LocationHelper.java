/*
 * Wraps one Baidu LocationClient that starts with a lazily built default option set, and lets
 * callers register listeners, replace options and start or stop updates. start and stop check
 * isStarted under a shared lock. setOption stops a running client and leaves restarting to the
 * caller.
 */
package com.lanritia.android.hyt.global;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位封装
 */
public class LocationHelper {

	private LocationClient client = null;
	private LocationClientOption option, defaultOption;
	/**
	 * Guards client creation, start and stop; it belongs to each helper, so separate helpers do
	 * not share it.
	 */
	private Object lock = new Object();

	public LocationHelper(Context context) {
		synchronized (lock) {
			if (client == null) {
				client = new LocationClient(context);
				// The client starts with the default option, yet getOption returns null until
				// setOption is called.
				client.setLocOption(getDefaultOption());
			}
		}
	}

	/**
	 * 注册百度定位监听器
	 * 
	 * @param listener
	 * @return
	 */
	public boolean registerListener(BDLocationListener listener) {
		boolean isSuccess = false;
		// A null listener is ignored and reported as false.
		if (listener != null) {
			client.registerLocationListener(listener);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 注销百度定位监听器
	 * 
	 * @param listener
	 */
	public void unregisterListener(BDLocationListener listener) {
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	/**
	 * 设置请求位置时的配置参数，包括定位模式、是否打开GPS、坐标类型、发起定位请求的间隔、是否需要地址信息等。
	 */
	public boolean setOption(LocationClientOption option) {
		boolean isSuceess = false;
		if (option != null) {
			// A running client is stopped before the option changes and is not restarted; call
			// start again to resume updates.
			if (client.isStarted()) {
				client.stop();
			}
			this.option = option;
			client.setLocOption(option);
			isSuceess = true;
		}
		return isSuceess;
	}

	/**
	 * 获取当前设置位置请求的配置参数
	 */
	public LocationClientOption getOption() {
		return option;
	}

	/**
	 * 获取默认的定位配置参数
	 * 
	 * @return
	 */
	public LocationClientOption getDefaultOption() {
		// Built once and cached, so later calls return the same object and any change to it
		// carries over.
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption
					.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
			defaultOption.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
			defaultOption.setScanSpan(3000); // 设置发起定位请求的间隔时间为3000ms
			defaultOption.setIsNeedAddress(true); // 返回的定位结果包含地址信息
			defaultOption.setIsNeedLocationDescribe(true); // 返回的定位结果包含地址描述
			defaultOption.setNeedDeviceDirect(false); // 返回的定位结果不包含手机机头的方向
			defaultOption.setLocationNotify(false);
			defaultOption.setIgnoreKillProcess(true);
			defaultOption.setIsNeedLocationDescribe(true);
			defaultOption.setIsNeedLocationPoiList(true);
			defaultOption.SetIgnoreCacheException(false);
			defaultOption.setIsNeedAltitude(false);

		}
		return defaultOption;
	}

	/**
	 * 启动定位
	 */
	public void start() {
		synchronized (lock) {
			// The isStarted check makes repeated start calls harmless.
			if (client != null && !client.isStarted()) {
				client.start();
			}
		}
	}

	/**
	 * 停止定位
	 */
	public void stop() {
		synchronized (lock) {
			if (client != null && client.isStarted()) {
				client.stop();
			}
		}
	}

}
