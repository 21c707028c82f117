/*
 * Read-only view of one order in the order list: its identifiers, status type and code, address
 * and image links, member details, price, point value, finish time and list type. Some number-like
 * values, such as the point count, are returned as strings.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces;

import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums.OrderType;

/**
 * 
 * 描述: 订单列表 订单信息
 */

public interface OrderInfo2 {

	String getOrderID();
	String isPlayed();
	/**积分订单*/
	boolean isPointTakeOrder();
	/**订单状态类型*/
	OrderType getOrderType();
	/**订单状态码*/
	String getOrderStatusCode();
	/**订单编码*/
	String getOrderCode();
	String getAddr();
	/**积分数量*/
	String getPointNum();

	/**价格*/
	double getPriceNum();

	/**头像地址*/
	String getMemberHeadImgUrl();
	
	String getAddrImageUrl();

	String getFinlishTime();

	/**获取列表类型*/
	String getOrderListType();
	/**获取客户名称*/
	String getMemberName();
	
	
}
