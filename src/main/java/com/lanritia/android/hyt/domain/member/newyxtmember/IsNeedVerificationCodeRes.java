/*
 * Serializable response holding one Gson-exposed String, isNeed; the flag is text rather than
 * boolean, so callers compare its string value, and it stays null when absent.
 */
package com.lanritia.android.hyt.domain.member.newyxtmember;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 是否需要手机验证码的响应实体
 *
 */
public class IsNeedVerificationCodeRes implements Serializable{

	/*
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	private String isNeed;
	public String getIsNeed() {
		return isNeed;
	}
	public void setIsNeed(String isNeed) {
		this.isNeed = isNeed;
	}
	
	
	
	
}
