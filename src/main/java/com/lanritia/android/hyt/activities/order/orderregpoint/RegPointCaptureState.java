/*
 * State shared by the scan screen and the manual input screen for one order: counts, collected
 * codes, order code, mobile number and the pending flag.
 */
package com.lanritia.android.hyt.activities.order.orderregpoint;

import java.util.List;

/**
 * 
 * 描述: 一些公共方法定义
 */

public interface RegPointCaptureState {

	/**
	 * 获取未兑换数量
	 */
	int getUnExchangeCount();

	/**
	 * 扫描结果：码
	 */
	List<String> getCodes();

	/**
	 * 指定订单的订单编码
	 */
	String getOrderCode();

	/**
	 * 手机号码
	 */
	String getMobile();

	/**
	 * 是否待注册积分
	 */
	boolean isPendingRegPoint();

	/**
	 * Lets the handler switch between point registration and exchange.
	 */
	void setPendingRegPoint(boolean b);

}
