package com.lanritia.android.hyt.domain.member.newyxtmember;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 发送验证码请求; msgType sms 或 voice
 */
public class MemberGetVerificationCodeReq extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String mobile;
	@Expose
	private String msgType;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
