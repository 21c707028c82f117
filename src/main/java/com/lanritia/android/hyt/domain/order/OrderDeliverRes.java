/*
 * Response to a delivery action extending BaseRes: tips, an int operation result, order id, code
 * and price, point figures and popup tips. Only payed, operator and popupTips have setters; the
 * rest come only from deserialization.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 订单去发货的响应
 * 
 */
public class OrderDeliverRes extends BaseRes {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	private String tips;
	
	/** 到货操作结果 0：失败  1：成功*/
	@Expose
	private int operator;
	
	@Expose
	private String orderId;
	@Expose
	private String orderCode;
	@Expose
	private String orderPrice;
	
	/** 订单可获积分*/
	@Expose
	private String orderPonit;
	@Expose
	private String pointed;
	
	/** 已获积分*/
	@Expose
	private String payed;
	@Expose
	private String popupTips;
	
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

	/**
	 * Gson matches the JSON key orderPonit exactly as spelled here.
	 */
	public String getOrderPonit() {
		return orderPonit;
	}

	public String getPointed() {
		return pointed;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Omits operator, payed and popupTips.
		return "OrderDeliverRes [tips=" + tips + ", orderId=" + orderId
				+ ", orderCode=" + orderCode + ", orderPrice=" + orderPrice
				+ ", orderPonit=" + orderPonit + ", pointed=" + pointed + "]";
	}
	
	
	
}
