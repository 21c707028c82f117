package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 给会员发海淘优惠券
 */
public class SendAbroadShoppingCouponReq extends BaseReq {
	private static final long serialVersionUID = 1L;

	@Expose private String customerId;
	@Expose private String couponDefId;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCouponDefId() {
		return couponDefId;
	}

	public void setCouponDefId(String couponDefId) {
		this.couponDefId = couponDefId;
	}

}
