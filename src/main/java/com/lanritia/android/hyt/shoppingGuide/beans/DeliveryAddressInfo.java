package com.lanritia.android.hyt.shoppingGuide.beans;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 配送地址
 */
public class DeliveryAddressInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String receiver;
	private String contactMobile;
	private String provinceCode;
	private String cityCode;
	private String districtCode;
	private String receiverAddress;
	private boolean defaultFlag;
	private boolean selected;

	public DeliveryAddressInfo() {
	}

	/** A member's delivery address as the exchange address endpoints return it. */
	public DeliveryAddressInfo(com.lanritia.android.hyt.address.bean.QueryAddressResBean bean) {
		id = bean.getAddressId();
		receiver = bean.getName();
		contactMobile = bean.getPhone();
		provinceCode = bean.getProvinceCode();
		cityCode = bean.getCityCode();
		districtCode = bean.getDistrictCode();
		receiverAddress = bean.getAddress();
		defaultFlag = bean.getIsDefault() == 1;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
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

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public boolean isDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(boolean defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** 收货人、电话、省市区与详细地址都已填写 */
	public boolean isComplete() {
		return !TextUtils.isEmpty(receiver) && !TextUtils.isEmpty(contactMobile) && !TextUtils.isEmpty(provinceCode)
				&& !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(receiverAddress);
	}

}
