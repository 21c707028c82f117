package com.lanritia.android.hyt.wxapi;

import java.io.Serializable;

/**
 * 微信授权结果：openId、unionid 与发起授权的登录手机号
 */
public class WeixinAuthResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String openId;
	public String unionid;
	private String mobile;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
