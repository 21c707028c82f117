/*
 * Read-only view of one order for list display; every getter returns a String except the
 * OrderType, the double price and the boolean point flag.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces;

import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums.OrderType;

public interface OrderListBean {
	
	/**
	 * 获取订单Code
	 */
	public String getOrderCode();
	/**
	 * 获取NetOrderId
	 */
	public String getOrderID();
	/**
	 * 获取Type
	 */
	public OrderType getOrderType();
	/**
	 * 获取ListType
	 */
	public String getOrderListType();
	
	/**
	 * 获取 价格
	 * 
	 * */
	public double getPriceNum();
	
	/**
	 * 是否是积分型
	 * 
	 * @return
	 */
	public boolean isPointTakeOrder();
	
	/**
	 * 获取积分数量
	 * 
	 * */
	public String getPointNum();
	
	/**
	 * 会员名称
	 */
	public String getMemberName();
	
	public String getMemberHeadImgUrl();

	public String getFinlishTime();

	public String getAddrImageUrl();
	
	public String getAddr();
	
	public String getOrderStatusCode();
	
	/**
	 * Returns a String despite its is- prefix, so callers compare text rather than test a boolean.
	 */
	public String isPlayed();
}
