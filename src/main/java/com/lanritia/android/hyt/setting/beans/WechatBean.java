package com.lanritia.android.hyt.setting.beans;

import android.content.Context;

import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.wxapi.WeixinAuthResult;

import java.io.Serializable;

/**
 * The WeChat account bound to the logged-in user: sent to addUserOpenId after WeChat auth and
 * returned by queryUserOpenId once the user has bound one.
 */
public class WechatBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private String openId;
	private String unionId;

	public WechatBean() {
	}

	public WechatBean(Context context, WeixinAuthResult authResult) {
		this.userId = LoginInfoStore.getInstance(context).getUserId();
		this.openId = authResult.getOpenId();
		this.unionId = authResult.getUnionid();
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
}
