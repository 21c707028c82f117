/*
 * Request that carries a customer id, a coupon code and a message type. It has setters only, and
 * toString lists all three values.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class ConponTestedReq extends BaseReq{
	private String customerId;
	private String couponCode;
	private String msgType;
	
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	@Override
	public String toString() {
		return "ConponTestedReq [customerId=" + customerId + ", couponCode="
				+ couponCode + ", msgType=" + msgType + "]";
	}
	
}
