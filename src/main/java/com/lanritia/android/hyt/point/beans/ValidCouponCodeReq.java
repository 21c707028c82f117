/*
 * Coupon validation request holding the plain coupon code and its md5 form. Because the only
 * constructor takes both, Java generates no no-argument constructor, and the setters can change
 * either code later.
 */
package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 查询优惠券校验请求
 */
public class ValidCouponCodeReq extends BaseReq {
	/**优惠券编码**/
	private String couponCode;
	/**优惠券md5编码**/
	private String md5CouponCode;
	
	public ValidCouponCodeReq(String couponCode,String md5CouponCode){
		this.couponCode = couponCode;
		this.md5CouponCode = md5CouponCode;
	}
	
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getMd5CouponCode() {
		return md5CouponCode;
	}
	public void setMd5CouponCode(String md5CouponCode) {
		this.md5CouponCode = md5CouponCode;
	}

}
