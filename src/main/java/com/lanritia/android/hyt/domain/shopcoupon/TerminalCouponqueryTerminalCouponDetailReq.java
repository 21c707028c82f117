/*
 * Request bean adding one coupon definition id to BaseReq's fields, held as a string where the
 * save request holds it as a long.
 */
package com.lanritia.android.hyt.domain.shopcoupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class TerminalCouponqueryTerminalCouponDetailReq extends BaseReq {
	
	private String couponDefId;

	public String getCouponDefId() {
		return couponDefId;
	}

	public void setCouponDefId(String couponDefId) {
		this.couponDefId = couponDefId;
	}

}
