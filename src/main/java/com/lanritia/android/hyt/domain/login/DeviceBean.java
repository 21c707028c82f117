package com.lanritia.android.hyt.domain.login;

import java.io.Serializable;

/**
 * 登录请求中的设备和应用信息
 */
public class DeviceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String os;
	private String osVer;
	private String model;
	private String brand;
	private String width;
	private String height;
	private String deviceId;
	private String appVer;
	private String appVerName;

	/**
	 * 未取得的信息以空字符串发送
	 */
	public void valid() {
		os = os == null ? "" : os;
		osVer = osVer == null ? "" : osVer;
		model = model == null ? "" : model;
		brand = brand == null ? "" : brand;
		width = width == null ? "" : width;
		height = height == null ? "" : height;
		deviceId = deviceId == null ? "" : deviceId;
		appVer = appVer == null ? "" : appVer;
		appVerName = appVerName == null ? "" : appVerName;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsVer() {
		return osVer;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setWidth(int width) {
		this.width = String.valueOf(width);
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setHeight(int height) {
		this.height = String.valueOf(height);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public void setAppVer(int appVer) {
		this.appVer = String.valueOf(appVer);
	}

	public String getAppVerName() {
		return appVerName;
	}

	public void setAppVerName(String appVerName) {
		this.appVerName = appVerName;
	}
}
