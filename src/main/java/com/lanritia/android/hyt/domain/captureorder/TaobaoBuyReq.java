/*
 * Request to start a Taobao purchase. It holds the security codes being bought, the customer, an
 * optional coupon code, exchange-voucher security codes, and gift entries with their group. Each
 * multi-value field is a single string rather than a collection, so the caller joins the values
 * before setting them. By its comment, the exchange field is comma-separated.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class TaobaoBuyReq extends BaseReq {

	/**
	 * Although named as an array, this is one string, and this class fixes no separator for it.
	 */
	private String securityNumArrStr; // 防伪码数组

	private String customerId;
	private String couponCode; // 优惠券码
	private String exchangeSecurityNumArrStr; // 逗号分隔，兑换券
	/**
	 * Sent as given together with giftGroupId, and this class does not check that the two agree.
	 */
	private String giftArrStr;
	private String giftGroupId;
	
	public String getSecurityNumArrStr() {
		return securityNumArrStr;
	}

	public void setSecurityNumArrStr(String securityNumArrStr) {
		this.securityNumArrStr = securityNumArrStr;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getExchangeSecurityNumArrStr() {
		return exchangeSecurityNumArrStr;
	}

	public void setExchangeSecurityNumArrStr(String exchangeSecurityNumArrStr) {
		this.exchangeSecurityNumArrStr = exchangeSecurityNumArrStr;
	}

	public String getGiftArrStr() {
		return giftArrStr;
	}

	public void setGiftArrStr(String giftArrStr) {
		this.giftArrStr = giftArrStr;
	}

	public String getGiftGroupId() {
		return giftGroupId;
	}

	public void setGiftGroupId(String giftGroupId) {
		this.giftGroupId = giftGroupId;
	}

	
}
