package com.lanritia.android.hyt.bean.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 新增宝宝信息
 */
public class AddBabyInfobean extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String id;
	@Expose
	private String babyName;
	@Expose
	private String babySex;
	@Expose
	private String babyBirth;
	@Expose
	private String babyFeedingWay;
	@Expose
	private String babyMilkCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBabyName() {
		return babyName;
	}

	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}

	public String getBabySex() {
		return babySex;
	}

	public void setBabySex(String babySex) {
		this.babySex = babySex;
	}

	public String getBabyBirth() {
		return babyBirth;
	}

	public void setBabyBirth(String babyBirth) {
		this.babyBirth = babyBirth;
	}

	public String getBabyFeedingWay() {
		return babyFeedingWay;
	}

	public void setBabyFeedingWay(String babyFeedingWay) {
		this.babyFeedingWay = babyFeedingWay;
	}

	public String getBabyMilkCount() {
		return babyMilkCount;
	}

	public void setBabyMilkCount(String babyMilkCount) {
		this.babyMilkCount = babyMilkCount;
	}
}
