/*
 * Legacy kid entry with six Gson-exposed strings and two unexposed ones, milkCount and feedingWay,
 * that are set through their setters; getUpdataResData packs id, birth date, code and
 * certifiedStatus into one delimited string.
 */
package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MemberChildItems implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String kidId;
	@Expose
	private String kidName;
	@Expose
	private String kidAge;
	@Expose
	private String kidBirth;
	@Expose
	private String code;

	/** 宝宝身份证明 */
	@Expose
	public String certifiedStatus;

	/** 会员宝宝每日奶量 */
	private String milkCount;

	private String feedingWay;

	/** 以 "@IS@" 连接宝宝编号、生日、商品码和身份证明 */
	public String getUpdataResData() {

		StringBuffer bStrings = new StringBuffer();

		// Plain concatenation turns a null field into the text null and adds no escaping, so kidId
		// 7, kidBirth null, code A1 and certifiedStatus 1 give 7@IS@null@IS@A1@IS@1; a value that
		// itself contains @IS@ makes the result ambiguous to split, and kidName and kidAge are
		// left out.
		return bStrings.append(kidId + "@IS@")
				.append(kidBirth + "@IS@")
				.append(code + "@IS@")
				.append(certifiedStatus)
				.toString();

	}

	public String getCode() {
		return code;
	}

	public String getKidId() {
		return kidId;
	}

	public String getKidName() {
		return kidName;
	}

	public String getKidAge() {
		return kidAge;
	}

	public String getKidBirth() {
		return kidBirth;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setKidId(String kidId) {
		this.kidId = kidId;
	}

	public void setKidName(String kidName) {
		this.kidName = kidName;
	}

	public void setKidAge(String kidAge) {
		this.kidAge = kidAge;
	}

	public void setKidBirth(String kidBirth) {
		this.kidBirth = kidBirth;
	}

	public String getCertifiedStatus() {
		return certifiedStatus;
	}

	public void setCertifiedStatus(String certifiedStatus) {
		this.certifiedStatus = certifiedStatus;
	}
	
	public String getMilkCount() {
		return milkCount;
	}

	public void setMilkCount(String milkCount) {
		this.milkCount = milkCount;
	}

	public String getFeedingWay() {
		return feedingWay;
	}

	public void setFeedingWay(String feedingWay) {
		this.feedingWay = feedingWay;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
