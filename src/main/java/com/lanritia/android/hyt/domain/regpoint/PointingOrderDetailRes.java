/*
 * Carries the order detail reply: buyer and scoring mobile numbers, the order id, the product
 * groups after pointing and after exchange, and a coupon name. Only the two group lists and the
 * coupon name have setters; callers can only read the other fields.
 */
package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 订货单详情界面的相关交互。
 *
 */
public class PointingOrderDetailRes extends BaseRes {
	/**
	 * A fixed serialVersionUID pins the serialized form; changing it stops earlier serialized
	 * instances from being read back.
	 */
	private static final long serialVersionUID = -3497218758370778240L;
	@Expose
	private String buyerMobile;
	@Expose
	private String scoreMobile;
	@Expose
	private String orderId; //订单ID
	@Expose	
	private List<OrderProductGroupBean> pointingList; //点位后组合数据
	
	@Expose
	private List<OrderProductGroupBean> exchangingList; // 兑换后组合数据
	
	@Expose
	private String couponName; // 优惠券名称
	
	
	public String getBuyerMobile() {
		return buyerMobile;
	}
	public String getScoreMobile() {
		return scoreMobile;
	}
	public String getOrderId() {
		return orderId;
	}
	public List<OrderProductGroupBean> getPointingList() {
		return pointingList;
	}	
	public void setPointingList(List<OrderProductGroupBean> pointingList) {
		this.pointingList = pointingList;
	}
	
	public List<OrderProductGroupBean> getExchangingList() {
		return exchangingList;
	}
	
	public void setExchangingList(List<OrderProductGroupBean> exchangingList) {
		this.exchangingList = exchangingList;
	}

	
	public String getCouponName() {
		return couponName;
	}	
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	/**
	 * toString omits exchangingList and couponName, and pointingList prints through
	 * OrderProductGroupBean's own toString.
	 */
	@Override
	public String toString() {
		return "PointingOrderDetailRes [buyerMobile=" + buyerMobile
				+ ", scoreMobile=" + scoreMobile + ", orderId=" + orderId
				+ ", pointingList=" + pointingList + "]";
	}
	

}
