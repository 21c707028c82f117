package com.lanritia.android.hyt.domain.coupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 请求：核销会员券（会员确认参加活动）
 */
public class ConsumeCouponReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	/** 会员编号 */
	private String customerId;
	private String couponCode;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
}
