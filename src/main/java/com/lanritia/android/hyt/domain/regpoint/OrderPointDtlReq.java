package com.lanritia.android.hyt.domain.regpoint;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 请求：订单的积分/兑换明细
 */
public class OrderPointDtlReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	/** 订单号 */
	private String orderCode;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
}
