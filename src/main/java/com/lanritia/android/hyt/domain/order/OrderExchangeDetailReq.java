package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 兑订商品详情请求.
 */
public class OrderExchangeDetailReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String orderCode;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
}
