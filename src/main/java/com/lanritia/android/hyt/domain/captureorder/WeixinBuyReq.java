/*
 * Request to start a Weixin purchase. It has the same fields as TaobaoBuyReq plus a receiver id,
 * and it also carries the phone number and bank card number the user typed in. Every value is a
 * plain string set through setters, and this class has no toString.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class WeixinBuyReq extends BaseReq {

	/**
	 * One string rather than an array, so the caller joins the codes before setting it.
	 */
	private String securityNumArrStr; // 防伪码数组

	private String customerId;
	private String couponCode; // 优惠券码
	private String exchangeSecurityNumArrStr; // 逗号分隔，兑换券
	private String giftArrStr;
	private String giftGroupId;
	/**
	 * Only here, not in TaobaoBuyReq, and passed through unchecked.
	 */
	private String receiverId;
	
	/**
	 * Both entered values go as plain strings, and this class does no format check on them.
	 */
	private String actTel; // 输入的手机号
    private String actBill; // 输入的银行卡号
	
	public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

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
