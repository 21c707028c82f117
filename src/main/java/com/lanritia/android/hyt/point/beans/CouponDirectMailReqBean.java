/*
 * Request bean carrying a coupon definition id and a gift group id on top of BaseBean.
 */
package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

public class CouponDirectMailReqBean extends BaseBean {

	
	/**
	 * A Long, so it stays null when unset, unlike the primitive ids elsewhere.
	 */
	private Long couponDefId;
	
	private String giftGroupId;

	public Long getCouponDefId() {
		return couponDefId;
	}

	public void setCouponDefId(Long couponDefId) {
		this.couponDefId = couponDefId;
	}

	public String getGiftGroupId() {
		return giftGroupId;
	}

	public void setGiftGroupId(String giftGroupId) {
		this.giftGroupId = giftGroupId;
	}

	
	
}
