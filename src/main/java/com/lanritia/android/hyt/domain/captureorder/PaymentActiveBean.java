package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 购买方式入口的活动提示：支付方式 payType 与其活动名称
 */
public class PaymentActiveBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String payType;

	@Expose
	private String actName;

	public String getPayType() {
		return payType;
	}

	public String getActName() {
		return actName;
	}
}
