package com.lanritia.android.hyt.domain.member.newyxtmember;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 校验验证码响应
 */
public class MemberValidateVerificationCodeRes extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String success;
	@Expose
	private String description;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
