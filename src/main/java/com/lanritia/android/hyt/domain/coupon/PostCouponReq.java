/*
 * Request that sends one coupon code together with a packed string of security numbers.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class PostCouponReq extends BaseReq {
	
	private String securityNumArrStr;
	private String couponCode;
	public String getSecurityNumArrStr() {
		return securityNumArrStr;
	}
	public void setSecurityNumArrStr(String securityNumArrStr) {
		this.securityNumArrStr = securityNumArrStr;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	
}
