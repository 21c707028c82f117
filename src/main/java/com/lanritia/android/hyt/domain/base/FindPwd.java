package com.lanritia.android.hyt.domain.base;

import java.io.Serializable;

/**
 * 找回密码/获取登录验证码的请求体
 */
public class FindPwd implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
