package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 重发优惠券短信（或语音）：券码、MD5 券码、顾客 ID 和消息类型（如 "sms"）。
 */
public class ResendCouponSmsReq extends BaseReq {

	private String couponCode;
	private String md5CouponCode;
	private String customerId;
	private String msgType;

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

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
