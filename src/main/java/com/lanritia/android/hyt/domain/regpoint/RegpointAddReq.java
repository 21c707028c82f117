package com.lanritia.android.hyt.domain.regpoint;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 订单挂点请求: the security code scanned for an order.
 */
public class RegpointAddReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String orderCode;
	private String mobileNo;
	private String securityNum;
	private String campaignIdArrStr;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getSecurityNum() {
		return securityNum;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

	public String getCampaignIdArrStr() {
		return campaignIdArrStr;
	}

	public void setCampaignIdArrStr(String campaignIdArrStr) {
		this.campaignIdArrStr = campaignIdArrStr;
	}
}
