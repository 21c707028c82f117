package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 聊天会员的宝宝信息
 */
public class MemberKidsDetailOfChatting extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 宝宝性别（"男"/"女"）
	 */
	@Expose
	private String gender;
	/**
	 * 宝宝年龄（周岁）
	 */
	@Expose
	private String age;

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
}
