/*
 * Request that adds one coupon code to BaseReq; the code has no getter here, and toString prints
 * it.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class ConponConditionReq extends BaseReq{

	private String couponCode;

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	@Override
	public String toString() {
		return "ConponConditionReq [couponCode=" + couponCode + "]";
	}
}
