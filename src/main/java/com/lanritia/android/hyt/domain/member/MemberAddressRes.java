/*
 * Response that carries a member's address text and its GeoInfoBean coordinates; Gson maps the two
 * from the keys address and geoInfo, and either stays null when its key is missing.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.login.GeoInfoBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class MemberAddressRes extends BaseRes {
	private static final long serialVersionUID = 1L;

	/** 用户真实地址 */
	@Expose
	private String address;
	/** 地址经纬度信息 */
	@Expose
	private GeoInfoBean geoInfo;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public GeoInfoBean getGeoInfo() {
		return geoInfo;
	}

	public void setGeoInfo(GeoInfoBean geoInfo) {
		this.geoInfo = geoInfo;
	}

}
