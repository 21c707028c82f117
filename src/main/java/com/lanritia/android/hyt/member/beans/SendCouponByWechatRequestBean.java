package com.lanritia.android.hyt.member.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 通过微信重新发送优惠券消息的请求：券码和顾客 ID。
 */
public class SendCouponByWechatRequestBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String couponCode;
	private String customerId;

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
