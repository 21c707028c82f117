/*
 * Adds a single coupon record to the base response fields; Gson fills couponInfo, which stays null
 * when the JSON lacks it.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.CouponInfoBean;

public class SendAbroadShoppingCouponResponse extends BaseRes {

	@Expose
	private CouponInfoBean couponInfo;

	public CouponInfoBean getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(CouponInfoBean couponInfo) {
		this.couponInfo = couponInfo;
	}

}
