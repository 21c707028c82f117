package com.lanritia.android.hyt.domain.collection;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 微信收款结果请求 (paymentResultUrl).
 */
public class GetWeiXinCollectionResultReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String orderCode;
	private String channelType;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
}
