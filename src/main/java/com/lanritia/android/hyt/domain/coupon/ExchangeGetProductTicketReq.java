/*
 * Request to exchange coupon security numbers for product gifts. It carries the coupon code and
 * its MD5 form, the packed security numbers, the chosen gift combination and group, the receiver
 * for delivery, and two phone fields. Each field has a getter and a setter.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class ExchangeGetProductTicketReq extends BaseReq {
	private String customerId;
	private String couponCode;
	/**
	 * Kept as a separate field from couponCode, so callers must set both when the request needs
	 * both.
	 */
	private String md5CouponCode;
	/**
	 * Several security numbers packed into one string; the builder of the request sets the format.
	 */
	private String exchangeSecurityNumArrStr;// 兑换的券号
	private String giftArrStr;// 礼品组合
	private String giftGroupId;// 礼品组合ID
	/**
	 * The customer id used for the delivery address, which may differ from customerId.
	 */
	private String receiverId;// 收货地址的顾客ID
	private String actTel; // 手机串号
	private String actBill;// 手机账单号
	public String getMd5CouponCode() {
		return md5CouponCode;
	}
	public void setMd5CouponCode(String md5CouponCode) {
		this.md5CouponCode = md5CouponCode;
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
	public String getReceiverId() {
		return receiverId;
	}
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
	public String getActTel() {
		return actTel;
	}
	public void setActTel(String actTel) {
		this.actTel = actTel;
	}
	public String getActBill() {
		return actBill;
	}
	public void setActBill(String actBill) {
		this.actBill = actBill;
	}

	
	

	
}
