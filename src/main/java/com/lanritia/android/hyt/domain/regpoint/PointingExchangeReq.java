/*
 * Request for exchanging points against an order, naming the member's mobile number, the delivery
 * order code and the chosen campaigns.
 */
package com.lanritia.android.hyt.domain.regpoint;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class PointingExchangeReq extends BaseReq {
	private String mobileNo;
	private String orderCode;
	/**
	 * Campaign ids travel as one string rather than a list, joined by whoever fills it.
	 */
	private String campaignIdArrStr;
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getCampaignIdArrStr() {
		return campaignIdArrStr;
	}
	public void setCampaignIdArrStr(String campaignIdArrStr) {
		this.campaignIdArrStr = campaignIdArrStr;
	}
	
}
