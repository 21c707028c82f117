package com.lanritia.android.hyt.domain.card;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 新增/完善会员请求; kidArrStr 与 tagArrStr 为 JSON 串
 */
public class AddNewMemberReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	@Expose
	private String id;
	@Expose
	private String mobile;
	@Expose
	private String name;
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
	@Expose
	private String kidArrStr;
	@Expose
	private String tagArrStr;
	@Expose
	private String babyMilkYield;
	@Expose
	private String nextVisitTime;
	@Expose
	private String visitRecord;
	@Expose
	private String srcLocCode;
	@Expose
	private int maintenanceType;
	@Expose
	private String isJustCompleteMemberInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getKidArrStr() {
		return kidArrStr;
	}

	public void setKidArrStr(String kidArrStr) {
		this.kidArrStr = kidArrStr;
	}

	public String getTagArrStr() {
		return tagArrStr;
	}

	public void setTagArrStr(String tagArrStr) {
		this.tagArrStr = tagArrStr;
	}

	public String getBabyMilkYield() {
		return babyMilkYield;
	}

	public void setBabyMilkYield(String babyMilkYield) {
		this.babyMilkYield = babyMilkYield;
	}

	public String getNextVisitTime() {
		return nextVisitTime;
	}

	public void setNextVisitTime(String nextVisitTime) {
		this.nextVisitTime = nextVisitTime;
	}

	public String getVisitRecord() {
		return visitRecord;
	}

	public void setVisitRecord(String visitRecord) {
		this.visitRecord = visitRecord;
	}

	public String getSrcLocCode() {
		return srcLocCode;
	}

	public void setSrcLocCode(String srcLocCode) {
		this.srcLocCode = srcLocCode;
	}

	public int getMaintenanceType() {
		return maintenanceType;
	}

	public void setMaintenanceType(int maintenanceType) {
		this.maintenanceType = maintenanceType;
	}

	public String getIsJustCompleteMemberInfo() {
		return isJustCompleteMemberInfo;
	}

	public void setIsJustCompleteMemberInfo(String isJustCompleteMemberInfo) {
		this.isJustCompleteMemberInfo = isJustCompleteMemberInfo;
	}
}
