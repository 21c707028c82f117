package com.lanritia.android.hyt.domain.shopcoupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 店铺优惠券操作 (删除、停用、推荐、取消推荐) 的请求.
 */
public class TerminalCouponchangeTerminalCouponStatusReq extends BaseReq {

	private long couponDefId;
	private int operation;

	public long getCouponDefId() {
		return couponDefId;
	}

	public void setCouponDefId(long couponDefId) {
		this.couponDefId = couponDefId;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}
}
