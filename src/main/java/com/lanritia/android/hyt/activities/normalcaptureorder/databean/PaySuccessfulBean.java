package com.lanritia.android.hyt.activities.normalcaptureorder.databean;

import java.io.Serializable;

/**
 * 支付成功页面的显示数据，由微信/淘宝购买结果的订单信息填充，传给 PaySuccessfulActivity。
 */
public class PaySuccessfulBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderCode; // 订单号
	private String setOrderTime; // 下单时间
	private String orderMember; // 下单会员
	private String payTime; // 支付时间
	private String payMethod; // 支付方式
	private String payMoney; // 支付金额
	private String regpointState; // 积分状态
	private String regpointCount; // 积分数
	private String showSuccessImg; // "1" 显示收款成功
	private String qrcodeImgUrl; // 二维码图片的url

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getSetOrderTime() {
		return setOrderTime;
	}

	public void setSetOrderTime(String setOrderTime) {
		this.setOrderTime = setOrderTime;
	}

	public String getOrderMember() {
		return orderMember;
	}

	public void setOrderMember(String orderMember) {
		this.orderMember = orderMember;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getRegpointState() {
		return regpointState;
	}

	public void setRegpointState(String regpointState) {
		this.regpointState = regpointState;
	}

	public String getRegpointCount() {
		return regpointCount;
	}

	public void setRegpointCount(String regpointCount) {
		this.regpointCount = regpointCount;
	}

	public String getShowSuccessImg() {
		return showSuccessImg;
	}

	public void setShowSuccessImg(String showSuccessImg) {
		this.showSuccessImg = showSuccessImg;
	}

	public String getQrcodeImgUrl() {
		return qrcodeImgUrl;
	}

	public void setQrcodeImgUrl(String qrcodeImgUrl) {
		this.qrcodeImgUrl = qrcodeImgUrl;
	}
}
