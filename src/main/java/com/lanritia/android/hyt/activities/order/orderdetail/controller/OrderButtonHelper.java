/*
 * Turns an order-detail response into one order status and one order source, then pushes both into
 * a bottom button bar. The constructor works them out once: a flag of "2" forces the display-only
 * status; otherwise a non-empty button type wins over the status code. The button-type path also
 * reads the countdown and the delivery channel. bindLayout comes after construction and hands over
 * the source before the status, because the layout reads the source while it draws the status.
 */
package com.lanritia.android.hyt.activities.order.orderdetail.controller;

import android.text.TextUtils;

import com.lanritia.android.hyt.activities.order.orderdetail.view.BelowButtonLayout;
import com.lanritia.android.hyt.activities.order.orderdetail.view.BelowButtonLayout.OrderStatus;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderDetailRes;

public class OrderButtonHelper {

	//********************************** 变量 ********************************
	private BelowButtonLayout buttonLayout;
	private BelowButtonLayout.OrderStatus orderStatus;
	private BelowButtonLayout.OrderSource orderSource;
	
	private OrderDetailRes orderDetail;
	
	
	//********************************** 构造函数 ********************************
	
	public OrderButtonHelper(BaseRes res) {
		// A res that is not an OrderDetailRes throws ClassCastException here. A null res passes
		// the cast, and initStatus then leaves both fields null.
		orderDetail = (OrderDetailRes)res;
		initStatus();
	}
	
	
	//********************************** Utils ********************************

	/**
	 * 绑定 View
	 */
	public void bindLayout(BelowButtonLayout layout) {
		buttonLayout = layout;
		// The source goes first because setOrderStatus builds the TIMEOUT_TOBE_SERVED text from
		// the source already stored in the layout. The layout ignores a null status, so an
		// unmatched or null response leaves the bar as inflated.
		buttonLayout.setOrderSource(orderSource);
		buttonLayout.setOrderStatus(orderStatus);
	}
	
	/**
	 * 获取订单状态
	 */
	public OrderStatus getOrderStatus() {
		return orderStatus;
	}
	
	//内部方法
	
	/**
	 * 初始化内部状态
	 */
	private void initStatus() {
		if(orderDetail == null) {
			return;
		}
		
		String btnType = orderDetail.getBtnType();
		String statusCode = orderDetail.getStatus();
		orderSource = orderDetail.getSourceSystem();
		// The countdown here only picks between the timed and the timeout form of a status. The
		// layout keeps its own countdown, which is set separately through setCountDownTime.
		long countDown = Long.valueOf(orderDetail.getCountDown());
		
		// The order of the checks matters: the button type is tried before the status code because
		// the two use overlapping strings. For example, "6" is returned goods as a button type but
		// a delivery timeout as a status code. If both are empty, the status stays null.
		if("2".equals(orderDetail.getFlag())){
			orderStatus = OrderStatus.JUSE_SHOW;
		}else if(!TextUtils.isEmpty(btnType)) {
			updateStatusByBtnType(btnType, countDown);
		}else if(!TextUtils.isEmpty(statusCode)) {
			updateStatusByCode(statusCode);
		}
	}
	
	/**
	 * 更新状态
	 */
	private void updateStatusByCode(String code) {
		
		//根据 code 更新状态
		if(OrderStatus.DELIVER_ANNUL_VALUE.equals(code)) {
			//5 配送单取消
			orderStatus = OrderStatus.DELIVER_ANNUL;
		}else if(OrderStatus.DELIVER_TIMEOUT_UNRECEIVE_VALUE.equals(code)) {
			//6 配送单超时未接单
			orderStatus = OrderStatus.DELIVER_TIMEOUT_UNRECEIVE;
		}else if(OrderStatus.DELIVER_REJECT_RECEIVE_VALUE.equals(code)) {
			//7 配送单拒绝接单
			orderStatus = OrderStatus.DELIVER_REJECT_RECEIVE;
		}else if(OrderStatus.DELIVER_CANCEL_RECEIVED_VALUE.equals(code)) {
			//8 接单后取消
			orderStatus = OrderStatus.DELIVER_CANCEL_RECEIVED;
		}else if(OrderStatus.DELIVER_SIGN_FAIL_VALUE.equals(code)) {
			orderStatus = OrderStatus.DELIVER_ANNUL;
		}else {
			// Any unlisted code falls back to display-only, which hides both panes of the layout.
			orderStatus = OrderStatus.JUSE_SHOW;
		}
		
	}
	
	/**
	 * 根据 BtnType 更新
	 */
	private void updateStatusByBtnType(String btnType,long countDown) {
		
		//待接单
		if(OrderStatus.TO_ORDER_VALUE.equals(btnType)) {
			// Example: btnType "1" with countDown 30000 gives TAKE_ORDER; with 0 or less it gives
			// TIMEOUT_TAKE_ORDER.
			if(countDown > 0) {
				orderStatus = OrderStatus.TAKE_ORDER;
			}else {
				orderStatus = OrderStatus.TIMEOUT_TAKE_ORDER;
			}
		}
		//待发货
		else if(OrderStatus.TO_DELIVER_VALUE.equals(btnType)) {
			if(countDown > 0) {
				orderStatus = OrderStatus.TOBE_SERVED;
			}else {
				orderStatus = OrderStatus.TIMEOUT_TOBE_SERVED;
			}
		}
		//待签收
		else if(OrderStatus.TO_SING_FOR_VALUE.equals(btnType)) {
			// The channel is null-checked before unboxing. A channel equal to
			// DELIVERY_CHANNEL_PICK_VALUE (2) shows the pick-up action instead of the delivery
			// sign-off.
			if(orderDetail.getDeliveryChannel() != null && OrderStatus.DELIVERY_CHANNEL_PICK_VALUE == orderDetail.getDeliveryChannel().intValue()){
				orderStatus = OrderStatus.TOPICK_ORDER;
			}
			else {
				orderStatus = OrderStatus.TO_SING_FOR;
			}
		}
		//待签收-超时
		else if(OrderStatus.TO_SING_FOR_TIMEOUT_VALUE.equals(btnType)) {
			orderStatus = OrderStatus.TIMEOUT_TO_SING_FOR;
		}
		//待退货
		else if(OrderStatus.ON_BACK_OUT_VALUE.equals(btnType)) {
			orderStatus = OrderStatus.ON_BACK_OUT;
		}
		//已退货
		else if(OrderStatus.BACK_OUT_VALUE.equals(btnType)) {
			orderStatus = OrderStatus.BACK_OUT;
		}
		//待抢单
		else if(OrderStatus.TOGRAB_ORDER_VALUE.equals(btnType)) {
			orderStatus = OrderStatus.TOGRAB_ORDER;
		}
		//订单签收成功
		else if(OrderStatus.SIGN_SUCCEDD_VALUE.equals(btnType)) {
			orderStatus = OrderStatus.SIGN_SUCCEDD;
		}
		//订单签收失败
		else if(OrderStatus.SIGN_OFF_VALUE.equals(btnType)) {
			orderStatus = OrderStatus.SIGN_OFF;
		}
		//已退货
		else if(OrderStatus.BACK_OUT_VALUE_OLD.equals(btnType)) {
			// Both "6" and "10" lead to BACK_OUT. A type that matches none of the constants leaves
			// orderStatus null.
			orderStatus = OrderStatus.BACK_OUT;
		}
		
	}
	
}
