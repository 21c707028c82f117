/*
 * Request body with four plain string fields and their getters and setters on top of BaseReq, none
 * of them marked @Expose, unlike the response classes beside it. It keeps memberMobile and
 * memberPhoneNum as independent fields: setting one leaves the other unchanged, so each must be
 * filled separately.
 */
package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class BoudWeiCatReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	private String memberMobile;
	private String customerId;
	private String wechatId;
	private String memberPhoneNum;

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

	public String getMemberPhoneNum() {
		return memberPhoneNum;
	}

	public void setMemberPhoneNum(String memberPhoneNum) {
		this.memberPhoneNum = memberPhoneNum;
	}

}
