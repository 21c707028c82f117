/*
 * Serializable bean with the order, payment and points outcome of one purchase: order code and
 * times, pay type, amount, point status and points, purchase details as a JSON string, mobile, and
 * an image flag. Every value is a string, including amount, points and the status and flag codes,
 * so callers compare and convert them as text; the class itself does no parsing or checking.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 订单信息
 */
public class PayAndPointOrderInfoBean  implements Serializable  {
	private static final long serialVersionUID = 1L;
	
	@Expose
	private String orderCode;
	
	@Expose
	private String orderCreatedTime;
	
	@Expose
	private String payedTime;
	
	@Expose
	private String payedType;
	
	/**
	 * 支付金额
	 */
	@Expose
	private String mount;
	
	/**
	 * 积分状态：1=未知，2=成功， 3=失败
	 */
	@Expose
	private String pointStatus;
	
	/**
	 * 获取积分
	 */	
	@Expose
	private String point;
	
	/**
	 * 购物明细json数组
	 */
	@Expose
	private String pointStrJson;

	/**
	 * 手机号码
	 */
	@Expose
	private String mobile;
	

	/**
	 * 是否显示积分赠送成功的奖励图(1=显示0=不显示)
	 */
	@Expose
	private String showSuccessImg;
	
	
	public String getPointStrJson() {
		return pointStrJson;
	}
	
	
	public void setPointStrJson(String pointStrJson) {
		this.pointStrJson = pointStrJson;
	}


	public String getOrderCode() {
		return orderCode;
	}


	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}


	public String getOrderCreatedTime() {
		return orderCreatedTime;
	}


	public void setOrderCreatedTime(String orderCreatedTime) {
		this.orderCreatedTime = orderCreatedTime;
	}


	public String getPayedTime() {
		return payedTime;
	}


	public void setPayedTime(String payedTime) {
		this.payedTime = payedTime;
	}


	public String getPayedType() {
		return payedType;
	}


	public void setPayedType(String payedType) {
		this.payedType = payedType;
	}


	public String getMount() {
		return mount;
	}


	public void setMount(String mount) {
		this.mount = mount;
	}


	/**
	 * Per its field comment, pointStatus is "1" for unknown, "2" for success and "3" for failure;
	 * no constant or enum here enforces those values.
	 */
	public String getPointStatus() {
		return pointStatus;
	}


	public void setPointStatus(String pointStatus) {
		this.pointStatus = pointStatus;
	}


	public String getPoint() {
		return point;
	}


	public void setPoint(String point) {
		this.point = point;
	}


	public String getMobile() {
		return mobile;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	/**
	 * Per its field comment, "1" means show the reward image and "0" means do not.
	 */
	public String getShowSuccessImg() {
		return showSuccessImg;
	}


	public void setShowSuccessImg(String showSuccessImg) {
		this.showSuccessImg = showSuccessImg;
	}

}
