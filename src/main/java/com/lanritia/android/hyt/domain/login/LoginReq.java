package com.lanritia.android.hyt.domain.login;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 旧登录接口的请求：操作员账号和密码（MD5 16 位）
 */
public class LoginReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	private String opno;
	private String pwd;

	public String getOpno() {
		return opno;
	}

	public void setOpno(String opno) {
		this.opno = opno;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
