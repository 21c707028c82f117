/*
 * Request that asks for a Weixin purchase result, naming it by order id, QR code id and customer
 * id through plain getters and setters.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class QueryWeixinBuyResultReq extends BaseReq {
	/**
	 * All three are strings passed through unchanged, and nothing here checks that they were set.
	 */
	private String packId ; //订单ID
	private String qrcodeId ; //二维码ID
	private String customerId ; //客户ID
	
	public String getPackId() {
		return packId;
	}
	public void setPackId(String packId) {
		this.packId = packId;
	}
	public String getQrcodeId() {
		return qrcodeId;
	}
	public void setQrcodeId(String qrcodeId) {
		this.qrcodeId = qrcodeId;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	

}
