package com.lanritia.android.hyt.domain.normalexchangenew;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 兑换获取微信二维码的req实体.
 */
public class ExchangeGetQrcodeReq extends BaseReq {

	private String customerId;

	/** 防伪码序列化数据 */
	private String serialAndSecurityArrStr;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getSerialAndSecurityArrStr() {
		return serialAndSecurityArrStr;
	}

	public void setSerialAndSecurityArrStr(String serialAndSecurityArrStr) {
		this.serialAndSecurityArrStr = serialAndSecurityArrStr;
	}
}
