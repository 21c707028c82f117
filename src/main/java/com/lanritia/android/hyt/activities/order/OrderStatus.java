package com.lanritia.android.hyt.activities.order;

/**
 * Each group below numbers its states from 1 on its own, so the same number means different things
 * in different groups. Compare a value only against constants from its own group.
 */
public class OrderStatus {

	// 订单的操作状态
	public static final String BUTTON_WAIT_RECEIVE = "1";// 等待签收
	/**
	 * Button codes are Strings, so compare them with equals, never with ==.
	 */
	public static final String BUTTON_WAIT_DELIVER = "2";// 等待配送
	public static final String BUTTON_WAIT_SIGN = "3";// 等待签单
	public static final String BUTTON_TIMEOUT_SIGN = "4";// 超时签单
	public static final String BUTTON_REFUND = "5";//申请退款
	/**
	 * This has the same label as BUTTON_REFUND but is a separate code, "6", used on the order
	 * detail screen.
	 */
	public static final String BUTTON_REFUND_4ORDER_DETAIL="6";//申请退款
	public static final String BUTTON_WAIT_PICKUP = "7";//等待自提
	
	// 订单状态
	public static Integer ORDER_WAIT_AUDIT = 1; // 待审核
	public static Integer ORDER_NOT_PASS_AUDIT = 2;// 未审核通过
	public static Integer ORDER_WAIT_DISPACH_ORDER = 3;// 待发货
	public static Integer ORDER_WAIT_RECEIVE = 4;// 待签收
	public static Integer ORDER_WAIT_DELIVER = 5; // 待配送
	public static Integer ORDER_DELIVERED = 6;//已配送
	public static Integer ORDER_COMPLETED = 7; // 已完成
	public static Integer ORDER_CANCELED = 8; // 已取消
	public static Integer ORDER_REFUNDING = 9;//退款中
	
	// 配送状态
	public static Integer DELIVER_WAIT_RECEIVE = 1;// 待收货
	public static Integer DELIVER_WAIT_DELIVER = 2;// 待配货
	public static Integer DELIVER_WAIT_SIGN = 3;// 待签收
	public static Integer DELIVER_SIGN_SUCCESS = 4; // 签收成功
	public static Integer DELIVER_SIGN_FAIL = 5; // 签收失败
	public static Integer DELIVER_TIMEOUT_UNRECEIVE = 6; // 超时未收
	public static Integer DELIVER_REJECT_RECEIVE = 7; // 拒绝收货
	public static Integer DELIVER_CANCEL_RECEIVED = 8; // 已取消收货
	public static Integer DELIVER_ANNUL = 9; // 作废

	// 申请退款状态
	public static Integer REFUND_WAIT_AUDIT = 1;// 待审核
	public static Integer REFUND_WAIT_CONFIRM_RETURN_GOODS = 2;// 待确认到货
	public static Integer REFUND_WAIT_CONFIRM_REFUND = 3;// 待确认退款
	public static Integer REFUND_CANCEL = 4; // 取消
	public static Integer REFUND_COMPLETED = 5; // 完成
	

}
