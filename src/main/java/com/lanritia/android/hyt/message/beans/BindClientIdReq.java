package com.lanritia.android.hyt.message.beans;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 绑定个推 clientId 与当前登录账号
 */
public class BindClientIdReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String clientId;

	public BindClientIdReq(String clientId) {
		this.clientId = clientId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
}
