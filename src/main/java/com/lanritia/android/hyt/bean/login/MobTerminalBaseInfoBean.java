/*
 * Holds a terminal's base details, as read by Gson: name, representative phone, address, and
 * province, city and district codes. tcd has no @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation neither reads nor writes it, and it is otherwise set
 * through setTcd.
 */
package com.lanritia.android.hyt.bean.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.util.TextHelper;

import java.io.Serializable;

public class MobTerminalBaseInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@Expose
	private String phone; // 业务代表电话
	@Expose
	private String tnm;
	private String tcd;
	@Expose
	private String address;
	
	@Expose
	private String provinceCode;
	@Expose
	private String cityCode;
	@Expose
	private String districtCode;

	public String getPhone() {
		return phone;
	}
	public String getTcd() {
		return tcd;
	}
	public void setTcd(String tcd) {
		this.tcd = tcd;
	}
	public String getAddress() {
		// Returns "" for any address that TextHelper.isEmpty reports as empty, so display code
		// receives a plain empty string instead of the stored value.
		if(TextHelper.isEmpty(address)){
			return "";
		}
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTnm() {
		return tnm;
	}
	public void setTnm(String tnm) {
		this.tnm = tnm;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getDistrictCode() {
		return districtCode;
	}
	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
