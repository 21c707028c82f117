/*
 * Read-only reply to signing for an order, carrying its id, delivery code, amount, earned points,
 * status flags and prompt texts. Only payed, operator and popupTips can be changed through
 * setters; callers can only read the other fields.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class OrderSignRes extends BaseRes{
	private static final long serialVersionUID = 1L;
	@Expose
	private String orderId; //订单ID
	@Expose
	private String tips; //提示
	@Expose
	private String orderCode; //发货单号
	@Expose
	private String orderPrice; //订单金额
	@Expose
	private String orderPonit; //获取积分
	@Expose
	private String pointed; //是否点过位
	/**
	 * operator is a primitive int, so a reply that lacks this key leaves it at 0.
	 */
	@Expose
	private int operator;	//数据操作标识
	
	@Expose
	private String popupTips; //弹层提示
	
	@Expose
	private String payed; //是否支付
	
	public String getPayed() {
		return payed;
	}
	public void setPayed(String payed) {
		this.payed = payed;
	}
	public int getOperator() {
		return operator;
	}
	public void setOperator(int operator) {
		this.operator = operator;
	}
	public String getPopupTips() {
		return popupTips;
	}
	public void setPopupTips(String popupTips) {
		this.popupTips = popupTips;
	}
	public String getTips() {
		return tips;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public String getOrderPonit() {
		return orderPonit;
	}
	public String getPointed() {
		return pointed;
	}
	/**
	 * toString leaves out operator, popupTips and payed.
	 */
	@Override
	public String toString() {
		return "OrderSignRes [tips=" + tips + ", orderId=" + orderId
				+ ", orderCode=" + orderCode + ", orderPrice=" + orderPrice
				+ ", orderPonit=" + orderPonit + ", pointed=" + pointed + "]";
	}

}
