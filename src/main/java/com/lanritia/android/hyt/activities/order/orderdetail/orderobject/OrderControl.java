/*
 * Turns an order-detail response into a single OrderStatus and OrderSource when the object is
 * built, then pushes both into a BelowButtonLayout once one is attached. The status is chosen in a
 * fixed priority. A flag of "2" forces JUSE_SHOW. Otherwise a non-empty button type decides, and
 * after that a non-empty status code. If no branch matches, the status stays null.
 */
package com.lanritia.android.hyt.activities.order.orderdetail.orderobject;

import android.text.TextUtils;

import com.lanritia.android.hyt.activities.order.orderdetail.view.BelowButtonLayout;
import com.lanritia.android.hyt.activities.order.orderdetail.view.BelowButtonLayout.OrderSource;
import com.lanritia.android.hyt.activities.order.orderdetail.view.BelowButtonLayout.OrderStatus;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderDetailRes;

/**
 * 订单信息解析类
 *
 */
public class  OrderControl{
	private OrderDetailRes orderRes;
	private OrderStatus orderStaus;
	private BelowButtonLayout btnLayout;
	private OrderSource orderSource;
	/**
	 * resInfo must be an OrderDetailRes or null; any other BaseRes subtype throws
	 * ClassCastException. With null, both source and status stay null.
	 */
	public OrderControl(BaseRes resInfo) {
		this.orderRes = (OrderDetailRes) resInfo;
		authemticateOrder();
	}
	
	
	/**
	 * The layout must not be null; it receives the values worked out in the constructor, so later
	 * changes to the response are not reflected.
	 */
	public void setBtnLayout( BelowButtonLayout btnLayout){
		this.btnLayout=btnLayout;
		this.btnLayout.setOrderSource(orderSource);
		this.btnLayout.setOrderStatus(orderStaus);
	}
	
	/**
	 * Returns null when the flag is not "2" and neither the button type nor the status led to a
	 * value.
	 */
	public OrderStatus getOrderStaus() {
		return orderStaus;
	}


	/**
	 * 根据订单信息确定订单状态
	 */
	private void authemticateOrder(){
		if (orderRes!=null) {
			String btn = orderRes.getBtnType();
			String status = orderRes.getStatus();
			orderSource=orderRes.getSourceSystem();
			// The countdown only matters for button types 1 and 2: a positive value selects the
			// normal state, while zero or less selects the timeout variant.
			long mCountDownTime = Long.valueOf(orderRes.getCountDown());
			// The flag is checked before the button type, so a flag of "2" wins even when a button
			// type is present.
			if("2".equals(orderRes.getFlag())){
				orderStaus = OrderStatus.JUSE_SHOW;
			}else if (!TextUtils.isEmpty(btn)) {
				getOrderStatusByBtnType(btn, mCountDownTime);
			}else if(!TextUtils.isEmpty(status)){
				getOrderStatusByStatus(status);
			}
		}
	}
	
	private void getOrderStatusByStatus(String status)
	{
		// Codes 5 and 9 both map to DELIVER_ANNUL; any code other than 5–9 falls back to
		// JUSE_SHOW.
		if("5".equals(status)){
			orderStaus = OrderStatus.DELIVER_ANNUL;//系统取消订单
		}else if("6".equals(status)){
			orderStaus = OrderStatus.DELIVER_TIMEOUT_UNRECEIVE;		//超时未接单
		}else if("7".equals(status)){
			orderStaus = OrderStatus.DELIVER_REJECT_RECEIVE;		//拒绝接单
		}else if("8".equals(status)){
			orderStaus = OrderStatus.DELIVER_CANCEL_RECEIVED;		//已接单取消
		}else if("9".equals(status)){
			orderStaus = OrderStatus.DELIVER_ANNUL;	
		}
		else{
			orderStaus = OrderStatus.JUSE_SHOW;	
		}	
	}
	
	/**
	 * For example, button type "1" with a countdown of 30 gives TAKE_ORDER, and with 0 gives
	 * TIMEOUT_TAKE_ORDER. Types 6 and 10 both give BACK_OUT, and any type outside 1–10 leaves the
	 * status unset.
	 */
	private void getOrderStatusByBtnType(String btn, long mCountDownTime)
	{
		if ("1".equals(btn)) {
			if (mCountDownTime>0) {
				orderStaus = OrderStatus.TAKE_ORDER;
			}else {
				orderStaus = OrderStatus.TIMEOUT_TAKE_ORDER;
			}
		}else if ("2".equals(btn)) {
			if (mCountDownTime>0) {//等待配送
				orderStaus = OrderStatus.TOBE_SERVED;
			}else {
				orderStaus = OrderStatus.TIMEOUT_TOBE_SERVED;
			}
		}else if ("3".equals(btn)) {
			// A delivery channel of 2 marks a pickup order; a null channel or any other value
			// gives TO_SING_FOR.
			if(orderRes.getDeliveryChannel()!=null &&2==orderRes.getDeliveryChannel() ){//自提订单
				orderStaus = OrderStatus.TOPICK_ORDER;
			}else{
				orderStaus = OrderStatus.TO_SING_FOR;
			}
		}else if ("4".equals(btn)) {
			orderStaus = OrderStatus.TIMEOUT_TO_SING_FOR;
		}else if ("5".equals(btn)) {
			orderStaus = OrderStatus.ON_BACK_OUT;
		}else if ("6".equals(btn)) {
			orderStaus = OrderStatus.BACK_OUT;
		}else if ("7".equals(btn)) {
			orderStaus = OrderStatus.TOGRAB_ORDER;
		}else if ("8".equals(btn)) {
			orderStaus = OrderStatus.SIGN_SUCCEDD;
		}else if ("9".equals(btn)) {
			orderStaus = OrderStatus.SIGN_OFF;
		}else if("10".equals(btn)) {
			orderStaus = OrderStatus.BACK_OUT;
		}
	}
}
