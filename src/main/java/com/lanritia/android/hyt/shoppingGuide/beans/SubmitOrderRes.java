/*
 * Result of an order submission: the order code, total price, QR code URL, a polling flag with
 * interval and total time, a pay jump type and a separate pay URL. All fields are marked @Expose
 * and held exactly as given, and the class implements Serializable.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SubmitOrderRes implements Serializable{

	/**
	 * @field serialVersionUID 
	 * @desc 实体类SubmitOrderRes序列化ID。
	 */
	private static final long serialVersionUID = 10998798800867l;
	
	@Expose
	private String orderCode;
	@Expose
	private String qrCodeUrl;
	@Expose
	private Boolean isPoll;
	@Expose
	private Long pollIntervalDate;
	@Expose
	private Long pollTotalDate;
	@Expose
	private String payJumpType;//支付跳转类型
	@Expose
	private String totalPrice;
	@Expose
	private String weiXinInternationalPayUrl;//微信国际版支付URL
	
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getQrCodeUrl() {
		return qrCodeUrl;
	}
	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}
	/**
	 * The accessors for isPoll are named getPoll and setPoll, so bean tools see a property named
	 * poll. Gson maps by field name, so in JSON the value still appears as isPoll.
	 */
	public Boolean getPoll() {
		return isPoll;
	}
	public void setPoll(Boolean isPoll) {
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
	public String getPayJumpType() {
		return payJumpType;
	}
	public void setPayJumpType(String payJumpType) {
		this.payJumpType = payJumpType;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getWeiXinInternationalPayUrl() {
		return weiXinInternationalPayUrl;
	}
	public void setWeiXinInternationalPayUrl(String weiXinInternationalPayUrl) {
		this.weiXinInternationalPayUrl = weiXinInternationalPayUrl;
	}
	
	
	
	
}
