package com.lanritia.android.hyt.domain.base;

/**
 * 带设备属性的基础请求；ClientDataSupport 在发送前从本地存储填入这些字段
 */
public class BasePropertyReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	private String os;
	private String osver;
	private String brand;
	private String model;
	private String ver;
	private String vernm;
	private String width;
	private String height;
	private String dpi;
	private String iccid;

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsver() {
		return osver;
	}

	public void setOsver(String osver) {
		this.osver = osver;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getVernm() {
		return vernm;
	}

	public void setVernm(String vernm) {
		this.vernm = vernm;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getDpi() {
		return dpi;
	}

	public void setDpi(String dpi) {
		this.dpi = dpi;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}
}
