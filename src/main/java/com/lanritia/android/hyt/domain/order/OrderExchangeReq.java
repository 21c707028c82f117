/*
 * Query request for exchange records extending BaseReq, carrying a mobile number, a
 * security-number string and an order code. Fields have no @Expose and no checks, and any left
 * unset stays null.
 */
package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 *购买订单-兑换记录查询---请求对象
 */
public class OrderExchangeReq extends BaseReq {
	
	private String mobileNo;

	private String securityNumArrStr;
	
	/**
	 * 订单编号
	 */
	private String orderCode;
	
	
	
	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getSecurityNumArrStr() {
		return securityNumArrStr;
	}

	public void setSecurityNumArrStr(String securityNumArrStr) {
		this.securityNumArrStr = securityNumArrStr;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	
	
	
}
