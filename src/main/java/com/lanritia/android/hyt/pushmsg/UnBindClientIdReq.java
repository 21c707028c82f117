package com.lanritia.android.hyt.pushmsg;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 解除个推 clientId 与当前登录账号的绑定
 */
public class UnBindClientIdReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String clientId;

	public UnBindClientIdReq(String clientId) {
		this.clientId = clientId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
}
