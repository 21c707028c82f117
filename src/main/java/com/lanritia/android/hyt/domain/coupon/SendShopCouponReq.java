package com.lanritia.android.hyt.domain.coupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 请求：给会员发券
 */
public class SendShopCouponReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	/** 会员编号 */
	private String customerId;
	private String couponDefId;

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
