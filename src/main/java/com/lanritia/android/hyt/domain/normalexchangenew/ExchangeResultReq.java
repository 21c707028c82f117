package com.lanritia.android.hyt.domain.normalexchangenew;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 轮询微信兑换验证结果的req实体.
 */
public class ExchangeResultReq extends BaseReq {

	private String customerId;

	private String wechatId;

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
}
