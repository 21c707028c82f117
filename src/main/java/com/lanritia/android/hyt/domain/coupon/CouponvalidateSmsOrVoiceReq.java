/*
 * Request for SMS or voice coupon validation. It carries a customer id, a coupon code, a message
 * type and the verification code the user entered, and has setters only.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class CouponvalidateSmsOrVoiceReq extends BaseReq {
	private String customerId;
	private String couponCode;
	private String msgType;
	private String verificationCode;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	@Override
	public String toString() {
		// Prints all four fields, including the entered verification code.
		return "CouponvalidateSmsOrVoiceReq [customerId=" + customerId
				+ ", couponCode=" + couponCode + ", msgType=" + msgType
				+ ", verificationCode=" + verificationCode + "]";
	}

}
