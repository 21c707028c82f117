/*
 * Collects relative server paths for order work: listing, detail, accepting, delivering, signing,
 * refunds, point registration, settlement, earnings and exchange. Every field is public static but
 * not final, so any class can reassign a path at runtime and later readers see the new value. The
 * paths sit under /mobile/order or /mobile/business, and none carries a scheme or host. Several
 * versions of one operation sit side by side as separate fields; the order list alone has three:
 * pendingOrder, pendingOrderV2 and pendingOrderquerypendingOrderList.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * Because no field is final, none is a compile-time constant, so reading a field always yields its
 * current value rather than one copied into the caller when it was built. The same holds for the
 * two delivery paths, deliver.action and deliverV2.action: they are distinct strings, so swapping
 * which one a screen reads changes the server endpoint it hits. Renaming a field here breaks every
 * class that names it, while editing only the string changes the endpoint for all of them at once.
 */
public class OrderAcrionUrl {
	/**
	 * 订货列表接口（V2.3）
	 */
	public static String ORDER_LIST_V2_3_ACTION = "/mobile/order/pendingOrderquerypendingOrderList.action";
	
	/**
	 * 订货列表接口（V2.2）
	 */
	public static String ORDER_LIST_V2_2_ACTION = "/mobile/order/pendingOrderV2.action";
	

	/**
	 * 订货点货送货dismiss(已处理)接口
	 */
	public static String ORDER_SEND_ACTION = "/mobile/order/deliverV2.action";

	/**
	 * 入账的订单列表
	 */
	public static String ORDER_POINTINGLIST_ACTION="/mobile/business/o2oOrderqueryPointingAndExchangingOrderList.action";
	/**
	 * 待处理订单列表
	 */
	public static String ORDER_LIST_ACTION = "/mobile/order/pendingOrder.action";

	/**
	 * 我的订单列表
	 */
	public static String MYORDER_LIST_ACTION = "/mobile/order/orderListV2.action";

	/**
	 * 订单详情
	 */
	public static String ORDER_DETAIL_ACTION = "/mobile/order/orderDetail.action";

	/**
	 * 接单
	 */
	public static String ORDER_RECEIVE_ACTION = "/mobile/order/receiveOrder.action";

	/**
	 * 送货
	 */
	public static String ORDER_DELIVER_ACTION = "/mobile/order/deliver.action";

	/**
	 * 签收
	 */
	public static String ORDER_SIGN_ACTION = "/mobile/order/signOrder.action";
	/**
	 * 收到货-退货
	 */
	public static String ORDER_GOODS_REFUND_ACTION = "/mobile/order/receiveGoods4Refund.action";

	/**
	 * 我要快送
	 */
	public static String ORDER_FASTER_ACTION = "/mobile/order/mobDeliverType.action";

	/**
	 * 放弃已接订单
	 */
	public static String ORDER_GIVEUP_ACTION = "/mobile/order/giveupReasonList.action";

	/**
	 * 拒签理由
	 */
	public static String ORDER_REJECT_ACTION = "/mobile/order/rejectSignList.action";
	
	/**
	 * 送货详情
	 */
	public static String ORDER_DELIVER_DETAIL_ACTION = "/mobile/order/deliverDetail.action";

	/**
	 * 待挂点的订单详情
	 */
	public static String ORDER_WAITING_REGPOINT_ACTION = "/mobile/business/o2oOrderqueryPointingAndExchangingOrderDetail.action";

	/**
	 * 订单挂点短信
	 */
	public static String ORDER_WAITING_REGPOINT_MSG_ACTION = "/mobile/business/membersendPointRegisterSms.action";
	
	/**
	 * 数据报表终端订单统计
	 */
	public static String ORDER_DATA_REPORT_ACTION = "/mobile/business/dataReportO2oOrderseachO2oOrder.action";
	
	/**
	 * 结算详情
	 */
	public static String ORDER_SETTLEMENT_DETAIL_LIST_ACTION = "/mobile/business/o2oOrderDataquerySettlement.action";
	
	/**
	 * 打款记录
	 */
	public static String ORDER_PAYMENT_RECORD_LIST_ACTION = "/mobile/business/o2oOrderDataqueryTramsferMoney.action";
	
	/**
	 * 查询收益金额
	 */
	public static String QUERY_MY_RETURN_MONEY_ACTION="/mobile/business/divideBillqueryDivideBillAmount.action";
	
	/**
	 * 查询收益详情
	 */
	public static String QUERY_MY_RETURN_MONEY_DETAIL_LIST_ACTION="/mobile/business/divideBillqueryDivideBillDetail.action";
	
	/**
	 * 获取送货人列表
	 */
	public static String GET_SENDERS = "/mobile/business/mobileMemberInfoqueryUsers.action";

	/**
	 * 配送预览
	 */
	public static String GET_ORDER_BILL_ACTION = "/mobile/order/billqueryOrderBill.action";

	/**
	 * 单据签收
	 */
	public static String ORDER_BILL_SIGN_ACTION = "/mobile/order/billsubmitOrderBill.action";

	
	/**
	 * 取消订单
	 */
	public static String ORDER_BACK_ORDER_ACTION = "/mobile/business/o2oOrderDataqueryCustomerChargeback.action";
	
	/**
	 * 兑订所有操作接口
	 */
	public static String ORDER_EXCHANGE_ACTION = "/mobile/business/memExchangesubmitOrderExchange.action";
	/**
	 * 兑订商品详情
	 */
	public static String ORDER_EXCHANGE_PRODUCT_DETAIL_ACTION = "/mobile/business/o2oExchangingOrderqueryExchangingOrderDetail.action";
}
