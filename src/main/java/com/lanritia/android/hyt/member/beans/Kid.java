package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 宝宝信息信息实体
 * 
 */
public class Kid extends BaseBean {
	// 年龄
	@Expose
	private String age;
	// 奶粉id
	@Expose
	private long babyMilkId;
	// 奶量
	@Expose
	private String babyMilkYield;
	// 生日
	@Expose
	private String birthDate;
	// 认证状态
	@Expose
	private int certificateStatus;
	// 用户id
	private long customerId;
	// 喂养模式
	@Expose
	private String feedingMode;
	// 喂养模式id
	@Expose
	private long feedingModeId;
	// 性别（0：男，1：女）
	@Expose
	private int gender;
	// 健康码
	@Expose
	private String healthCode;
	// 宝宝id
	@Expose
	private long id;
	// 宝宝姓名
	@Expose
	private String name;

	/**
	 * 获取宝宝年龄
	 * 
	 * @return
	 */
	public String getAge() {
		return age;
	}

	/**
	 * 设置宝宝年龄
	 * 
	 * @param age
	 */
	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * 获取宝宝奶量
	 * 
	 * @return
	 */
	public String getBabyMilkYield() {
		return babyMilkYield;
	}

	/**
	 * 设置宝宝奶量
	 * 
	 * @param babyMilkYield
	 */
	public void setBabyMilkYield(String babyMilkYield) {
		this.babyMilkYield = babyMilkYield;
	}

	/**
	 * 获取宝宝出生时间
	 * 
	 * @return
	 */
	public String getBirthDate() {
		return birthDate;
	}

	/**
	 * 设置宝宝出生时间
	 * 
	 * @param birthDate
	 */
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * 获取宝宝认证状态
	 * 
	 * @return
	 */
	public int getCertificateStatus() {
		return certificateStatus;
	}

	/**
	 * 设置宝宝认证状态
	 * 
	 * @param certificateStatus
	 */
	public void setCertificateStatus(int certificateStatus) {
		this.certificateStatus = certificateStatus;
	}

	/**
	 * 获取宝宝喂养信息
	 * 
	 * @return
	 */
	public String getFeedingMode() {
		return feedingMode;
	}

	/**
	 * 获取喂养方式名称
	 * 
	 * @return
	 */
	public String getFeedingModeName() {
		// Maps the feeding mode code: "1" pure formula, "2" mixed, "3" breast milk; any other
		// value, including null, gives an empty string.
		String feedingName = "";
		if ("1".equals(feedingMode)) {
			feedingName = "纯奶粉";
		} else if ("2".equals(feedingMode)) {
			feedingName = "混合喂养";
		} else if ("3".equals(feedingMode)) {
			feedingName = "母乳";
		}
		return feedingName;
	}

	/**
	 * 设置小孩的喂养方法
	 * 
	 * @param feedingMode
	 */
	public void setFeedingMode(String feedingMode) {
		this.feedingMode = feedingMode;
	}

	/**
	 * 获取小孩的性别
	 * 
	 * @return
	 */
	public int getGender() {
		return gender;
	}

	/**
	 * 根据孩子性别的代码获取孩子的性别
	 * 
	 * @return
	 */
	public String getGenderName() {
		// Gender 0 gives boy and 1 gives girl; any other code gives unknown instead of failing.
		switch (gender) {
		case 0:
			return "男孩";
		case 1:
			return "女孩";
		default:
			return "未知";
		}
	}

	/**
	 * 设置孩子的性别
	 * 
	 * @param gender
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * 获取当前的健康码
	 * 
	 * @return
	 */
	public String getHealthCode() {
		return healthCode;
	}

	/**
	 * 设置健康码
	 * 
	 * @param healthCode
	 */
	public void setHealthCode(String healthCode) {
		this.healthCode = healthCode;
	}

	/**
	 * 获取孩子的id
	 * 
	 * @return
	 */
	public long getId() {
		return id;
	}

	/**
	 * 设置孩子的id
	 * 
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 获取孩子的名字信息
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置孩子的名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取用户id号
	 * 
	 * @return
	 */
	public long getCustomerId() {
		// The customer id has no Expose annotation, so a serializer that honours Expose will skip
		// it.
		return customerId;
	}

	/**
	 * 设置用户id号
	 * 
	 * @param customerId
	 */
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	/**
	 * 获取宝宝奶粉id
	 * 
	 * @return
	 */
	public long getBabyMilkId() {
		return babyMilkId;
	}

	/**
	 * 设置宝宝奶粉id
	 * 
	 * @param babyMilkId
	 */
	public void setBabyMilkId(long babyMilkId) {
		this.babyMilkId = babyMilkId;
	}

	/**
	 * 获取喂养方式的id
	 * 
	 * @return
	 */
	public long getFeedingModeId() {
		return feedingModeId;
	}

	/**
	 * 设置喂养方式的id
	 * 
	 * @param feedingModeId
	 */
	public void setFeedingModeId(long feedingModeId) {
		this.feedingModeId = feedingModeId;
	}
}
