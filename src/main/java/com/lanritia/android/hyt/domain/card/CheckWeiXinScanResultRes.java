package com.lanritia.android.hyt.domain.card;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 微信扫码结果; handlerStatus 1 = 已扫码
 */
public class CheckWeiXinScanResultRes extends BaseRes {
	private static final long serialVersionUID = 1L;
	@Expose
	private String handlerStatus;
	@Expose
	private String sameMobile;
	@Expose
	private String customerId;
	@Expose
	private String mobile;
	@Expose
	private String name;
	@Expose
	private String nickName;
	@Expose
	private String headImgUrl;
	@Expose
	private String gender;
	@Expose
	private String birthday;
	@Expose
	private String address;
	@Expose
	private String provinceCode;
	@Expose
	private String cityCode;
	@Expose
	private String districtCode;

	public String getHandlerStatus() {
		return handlerStatus;
	}

	public void setHandlerStatus(String handlerStatus) {
		this.handlerStatus = handlerStatus;
	}

	public String getSameMobile() {
		return sameMobile;
	}

	public void setSameMobile(String sameMobile) {
		this.sameMobile = sameMobile;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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
}
