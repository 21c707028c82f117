package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 新增或修改会员收货地址
 */
public class ChangeAddressReq extends BaseReq {
	private static final long serialVersionUID = 1L;

	/** 会员编号 */
	@Expose private String id;
	/** 地址编号，新增时为空 */
	@Expose private String receiveAddressId;
	@Expose private int custType;
	@Expose private String name;
	@Expose private String mobile;
	@Expose private String provinceCode;
	@Expose private String cityCode;
	@Expose private String districtCode;
	@Expose private String address;
	/** "1" 默认地址 */
	@Expose private String isDefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReceiveAddressId() {
		return receiveAddressId;
	}

	public void setReceiveAddressId(String receiveAddressId) {
		this.receiveAddressId = receiveAddressId;
	}

	public int getCustType() {
		return custType;
	}

	public void setCustType(int custType) {
		this.custType = custType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

}
