/*
 * Request that sends the client's current version strings for key-value data, province data and
 * parameters so the server can compare them.
 */
package com.lanritia.android.hyt.domain.sys;

import com.lanritia.android.hyt.domain.base.BasePropertyReq;

/**
 * 校验KVVer 省市信息的版本号
 */
public class CheckDataVerReq extends BasePropertyReq{
	
	/**
	 * Each version is plain text and stays null when never set.
	 */
	private String kvVer;
	private String provinceVer;
	private String paramVer;
	public String getKvVer() {
		return kvVer;
	}
	public void setKvVer(String kvVer) {
		this.kvVer = kvVer;
	}
	public String getProvinceVer() {
		return provinceVer;
	}
	public void setProvinceVer(String provinceVer) {
		this.provinceVer = provinceVer;
	}
	public String getParamVer() {
		return paramVer;
	}
	public void setParamVer(String paramVer) {
		this.paramVer = paramVer;
	}
	
}
