package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 完善会员资料请求
 */
public class PerfactMemberDataReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String address;
	@Expose
	private String provinceCode;
	@Expose
	private String cityCode;
	@Expose
	private String districtCode;
	@Expose
	private String kidArrString;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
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

	public String getKidArrString() {
		return kidArrString;
	}

	public void setKidArrString(String kidArrString) {
		this.kidArrString = kidArrString;
	}
}
