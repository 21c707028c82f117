/*
 * Holds an order push payload: login fields plus order number, price and type, all as strings,
 * with remark and extraInfo as extra text. The constructor sets only the five login and order
 * fields, so remark and extraInfo stay null until their setters run, and toString prints those
 * same five only.
 */
package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;

public class PushMessageBean {
	@Expose
	private String loginTcd;
	@Expose
	private String loginTn;
	@Expose
	private String orderNum;
	@Expose
	private String orderPrice;
	@Expose
	private String orderType;
	@Expose
	private String remark;
	@Expose
	private String extraInfo;
	
	public String getLoginTcd() {
		return loginTcd;
	}
	public void setLoginTcd(String loginTcd) {
		this.loginTcd = loginTcd;
	}
	public String getLoginTn() {
		return loginTn;
	}
	public void setLoginTn(String loginTn) {
		this.loginTn = loginTn;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	@Override
	public String toString() {
		// Null fields print as "null"; with loginTcd "a" and the rest null the result begins
		// "PushMessage [loginTcd=a, loginTn=null", labelled PushMessage rather than the class
		// name.
		return "PushMessage [loginTcd=" + loginTcd + ", loginTn=" + loginTn
				+ ", orderNum=" + orderNum + ", orderPrice=" + orderPrice
				+ ", orderType=" + orderType + "]";
	}
	public PushMessageBean(String loginTcd, String loginTn,
			String orderNum, String orderPrice, String orderType) {
		super();
		this.loginTcd = loginTcd;
		this.loginTn = loginTn;
		this.orderNum = orderNum;
		this.orderPrice = orderPrice;
		this.orderType = orderType;
	}
}
