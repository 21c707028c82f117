/*
 * Current-shape kid entry decoded by Gson, used as the element type of MemberDataRes.kidList. The
 * id and birth date are boxed Longs that stay null when missing, while gender and
 * certificateStatus are ints that fall back to 0 and so cannot show absence. birthDateString is
 * the one field without @Expose, kept beside the exposed Long birthDate.
 */
package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 会员宝宝集合
 */
public class MemberChildItemsYxt implements Serializable {

	/**
	 * 序列ID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 宝宝id
	 */
	@Expose
	private Long id;
	/**
	 * 宝宝名字
	 */
	@Expose
	private String name;
	/**
	 * 宝宝性别
	 */
	@Expose
	private int gender;
	/**
	 * 宝宝生日
	 */
	private String birthDateString;
	/**
	 * Because birthDate is a Long, getBirthDate returns null rather than 0 when the reply has no
	 * value, and unboxing it into a long without a null check throws NullPointerException.
	 */
	@Expose
	private Long birthDate;
	/**
	 * 商品码
	 */
	@Expose
	private String healthCode;
	/**
	 * 使用的奶粉,喝辅食，母乳
	 */
	@Expose
	private String feedingMode;

	/**
	 * 宝宝每日奶量
	 */
	@Expose
	private String babyMilkYield;
	/**
	 * 证书状态
	 */
	@Expose
	private int certificateStatus;
	/**
	 * 年龄
	 */
	@Expose
	private String age;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getName() {

		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBirthDateString() {
		return birthDateString;
	}

	public void setBirthDateString(String birthDateString) {
		this.birthDateString = birthDateString;
	}

	public Long getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Long birthDate) {
		this.birthDate = birthDate;
	}

	public String getHealthCode() {
		return healthCode;
	}

	public void setHealthCode(String healthCode) {
		this.healthCode = healthCode;
	}

	public int getCertificateStatus() {
		return certificateStatus;
	}

	public void setCertificateStatus(int certificateStatus) {
		this.certificateStatus = certificateStatus;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBabyMilkYield() {
		return babyMilkYield;
	}

	public void setBabyMilkYield(String babyMilkYield) {
		this.babyMilkYield = babyMilkYield;
	}

	public String getFeedingMode() {
		return feedingMode;
	}

	public void setFeedingMode(String feedingMode) {
		this.feedingMode = feedingMode;
	}

}
