package com.lanritia.android.hyt.domain.normalexchangenew;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 会员身份认证: asks the server to text a verification code to the member.
 */
public class SendVaildIdentityReq extends BaseReq {

	private String customerId;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
