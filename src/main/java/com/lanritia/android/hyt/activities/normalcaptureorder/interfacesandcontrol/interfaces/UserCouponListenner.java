/*
 * Single-method callback that hands a Coupon object to its implementer when called.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces;

import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.Coupon;

public interface UserCouponListenner {
	
	/**
	 * 确认使用优惠券
	 */
	void userCoupon(Coupon coupon);

}
