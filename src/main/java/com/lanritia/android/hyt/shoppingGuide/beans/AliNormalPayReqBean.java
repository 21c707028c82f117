/*
 * Holds the parameters of a payment request: the order code, the total price as a string, a
 * cross-border flag, a payment type, and three polling settings (whether to poll, the interval and
 * the total duration). It extends BaseBean and adds only getters and setters, so nothing is
 * checked or converted here.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

public class AliNormalPayReqBean extends BaseBean {
	private String orderCode;
	private String totalPrice;
	private Boolean isCrossBorder;
	private String paymentType;
	/**
	 * The polling fields are boxed Boolean and Long, so an unset value is null, not false or 0.
	 * Unboxing one that was never set throws NullPointerException.
	 */
	private Boolean isPoll;
	private Long pollIntervalDate;
	private Long pollTotalDate;
	
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public Boolean getIsCrossBorder() {
		return isCrossBorder;
	}
	public void setIsCrossBorder(Boolean isCrossBorder) {
		this.isCrossBorder = isCrossBorder;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public Boolean getIsPoll() {
		return isPoll;
	}
	public void setIsPoll(Boolean isPoll) {
		this.isPoll = isPoll;
	}
	public Long getPollIntervalDate() {
		return pollIntervalDate;
	}
	public void setPollIntervalDate(Long pollIntervalDate) {
		this.pollIntervalDate = pollIntervalDate;
	}
	public Long getPollTotalDate() {
		return pollTotalDate;
	}
	public void setPollTotalDate(Long pollTotalDate) {
		this.pollTotalDate = pollTotalDate;
	}
	
	
}
