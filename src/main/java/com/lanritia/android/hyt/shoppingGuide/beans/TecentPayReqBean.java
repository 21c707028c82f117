/*
 * Request for a payment with an order code, the total price in yuan as a string, and polling
 * settings whose interval and total time are in seconds according to the field notes. All fields
 * are marked @Expose.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

public class TecentPayReqBean extends BaseBean {

	@Expose
	private Long pollIntervalDate;//	轮询间隔定（以秒为单位）	
	@Expose
	private Long pollTotalDate;//	轮询总时长（以秒为单位）	
	@Expose
	private String orderCode;//	订单号	
	/**
	 * The price is held as a string, so this class applies no rounding or number format. The
	 * caller chooses its text form.
	 */
	@Expose
	private String totalPrice;//	总金额（单位：元）
	@Expose
	private Boolean isPoll;//	是否由服务端轮询此请求
	
	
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
	public Boolean getIsPoll() {
		return isPoll;
	}
	public void setIsPoll(Boolean isPoll) {
		this.isPoll = isPoll;
	}
	
	
	
}
