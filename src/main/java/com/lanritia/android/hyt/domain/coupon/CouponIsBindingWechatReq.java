package com.lanritia.android.hyt.domain.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 是否绑定微信请求
 */
public class CouponIsBindingWechatReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	@Expose
	private String customerId;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
