/*
 * Describes a member as read from JSON: name, remaining points, mobile, baby name and birth date,
 * address and phone, all as strings. It implements Serializable directly rather than extending
 * BaseRes, and each getter turns an absent value into an empty string so callers can use the
 * result without null checks.
 */
package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.util.TextHelper;

import java.io.Serializable;

public class MemberInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	@Expose
	private String name;
	@Expose
	private String remainingPoint;
	@Expose
	private String mobile;
	@Expose
	private String babyName;
	@Expose
	private String babyBirthStr;
	@Expose
	private String address;
	@Expose
	private String phone;

	 
	/**
	 * Whatever TextHelper.isNullString accepts is replaced by ""; the other getters follow the
	 * same pattern, while the setters store values unchanged.
	 */
	public String getName() {
		if(TextHelper.isNullString(name)){
			return "";
		}
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRemainingPoint() {
		if(TextHelper.isNullString(remainingPoint)){
			return "";
		}
		return remainingPoint;
	}
	public void setRemainingPoint(String remainingPoint) {
		this.remainingPoint = remainingPoint;
	}
	public String getMobile() {
		if(TextHelper.isNullString(mobile)){
			return "";
		}
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getBabyName() {
		if(TextHelper.isNullString(babyName)){
			return "";
		}
		return babyName;
	}
	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}
	public String getBabyBirthStr() {
		if(TextHelper.isNullString(babyBirthStr)){
			return "";
		}
		return babyBirthStr;
	}
	public void setBabyBirthStr(String babyBirthStr) {
		this.babyBirthStr = babyBirthStr;
	}
	public String getAddress() {
		if(TextHelper.isNullString(address)){
			return "";
		}
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		if(TextHelper.isNullString(phone)){
			return "";
		}
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * toString reads the raw fields, not the getters, so absent values print as null, and each
	 * label runs straight on from the previous value with no separator.
	 */
	@Override
	public String toString() {
		return "姓名:"+name+"babyBirthStr:"+babyBirthStr+"babyName:"+babyName+"mobile:"+
	mobile+"remainingPoint:"+remainingPoint+"address:"+address+"phone:"+phone;
	}

}
