package com.lanritia.android.hyt.domain.member.newyxtmember;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 校验验证码请求
 */
public class MemberValidateVerificationCodeReq extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String mobile;
	@Expose
	private String verificationCode;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
