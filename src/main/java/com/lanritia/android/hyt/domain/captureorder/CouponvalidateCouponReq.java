/*
 * Carries the coupon number and its hashed form, the customer id, and several array strings
 * describing bought, exchanged and gift items for a coupon check. Every field has a setter, but
 * only md5CouponCode has a getter.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class CouponvalidateCouponReq extends BaseReq {

	/**
	 * 优惠券号
	 */
	private String couponCode;

	/**
	 * 购买商品编码参数
	 */
	private String buySecurityNumArrStr;

	/**
	 * 使用券号提取商品编码参数
	 */
	private String exchangeSecurityNumArrStr;

	/**
	 * 兑换商品需要的券类型编码参数
	 */
	private String giftArrStr;

	/**
	 * 赠送商品编码组id
	 */
	private String giftGroupId;
	/**
	 * 佣金顾客编号
	 */
	private String customerId;

	/**
	 * 优惠券号
	 */
	private String md5CouponCode;


	public String getMd5CouponCode() {
		return md5CouponCode;
	}



	public void setMd5CouponCode(String md5CouponCode) {
		this.md5CouponCode = md5CouponCode;
	}



	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}



	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setBuySecurityNumArrStr(String buySecurityNumArrStr) {
		this.buySecurityNumArrStr = buySecurityNumArrStr;
	}

	public void setExchangeSecurityNumArrStr(String exchangeSecurityNumArrStr) {
		this.exchangeSecurityNumArrStr = exchangeSecurityNumArrStr;
	}

	public void setGiftArrStr(String giftArrStr) {
		this.giftArrStr = giftArrStr;
	}

	public void setGiftGroupId(String giftGroupId) {
		this.giftGroupId = giftGroupId;
	}

	/**
	 * Lists couponCode, the three array strings and giftGroupId; customerId and md5CouponCode do
	 * not appear in the text.
	 */
	@Override
	public String toString() {
		return "CouponvalidateCouponReq [couponCode=" + couponCode
				+ ", buySecurityNumArrStr=" + buySecurityNumArrStr
				+ ", exchangeSecurityNumArrStr=" + exchangeSecurityNumArrStr
				+ ", giftArrStr=" + giftArrStr + ", giftGroupId=" + giftGroupId
				+ "]";
	}

}
