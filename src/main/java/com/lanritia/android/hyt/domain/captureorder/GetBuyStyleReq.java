package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 获取购买方式：按当前优惠券码查询可用的购买&积分方式。
 */
public class GetBuyStyleReq extends BaseReq {

	private String couponCode; // 优惠券码

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
}
