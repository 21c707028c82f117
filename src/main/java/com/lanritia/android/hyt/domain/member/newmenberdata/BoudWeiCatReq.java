package com.lanritia.android.hyt.domain.member.newmenberdata;

import java.io.Serializable;

public class BoudWeiCatReq implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All three fields are Strings with no checks, so any of them may be null or empty when the
	 * request is sent.
	 */
	private String memberMobile;
	private String customerId;
	private String wechatId;

	public String getMemberMobile() {
		return memberMobile;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getWechatId() {
		return wechatId;
	}

	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}

}
