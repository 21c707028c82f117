package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 顾客的优惠券：可发的券（couponConditionLists）和已有的券（couponInfoLists）。
 */
public class CustomerCouponListRes implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CouponDefineBean> couponConditionLists;
	private List<CouponDefineBean> couponInfoLists;

	public List<CouponDefineBean> getCouponConditionLists() {
		return couponConditionLists;
	}

	public void setCouponConditionLists(List<CouponDefineBean> couponConditionLists) {
		this.couponConditionLists = couponConditionLists;
	}

	public List<CouponDefineBean> getCouponInfoLists() {
		return couponInfoLists;
	}

	public void setCouponInfoLists(List<CouponDefineBean> couponInfoLists) {
		this.couponInfoLists = couponInfoLists;
	}
}
