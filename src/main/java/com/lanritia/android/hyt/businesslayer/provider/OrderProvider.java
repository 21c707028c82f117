/*
 * Groups the order-related server calls: listing, detail, accept or reject, delivery, signing,
 * returns, exchanges, reports and payment records. Every method prefixes a path constant from
 * OrderAcrionUrl with getHttpIpAddress() and passes that URL, the request and the response class
 * to read into the inherited postData. One instance is shared through getInstance, and the methods
 * keep no state of their own, so they can be called in any order. Only submitOrderBillSign chooses
 * between two postData overloads, depending on whether a file is attached.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.activities.o2oorder.bean.AfterSaleReturnOrderRes;
import com.lanritia.android.hyt.activities.o2oorder.bean.PaymentRecordRes;
import com.lanritia.android.hyt.activities.o2oorder.bean.QueryMyReturnMoneyDetailListRes;
import com.lanritia.android.hyt.activities.o2oorder.bean.QueryMyReturnMoneyRes;
import com.lanritia.android.hyt.activities.o2oorder.bean.SettlementDetailRes;
import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.OrderAcrionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonLabelValueListRes;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.domain.common.MobOrderListRes;
import com.lanritia.android.hyt.domain.common.OrderListDataRes;
import com.lanritia.android.hyt.domain.order.MyOrderListRes;
import com.lanritia.android.hyt.domain.order.OrderBillRes;
import com.lanritia.android.hyt.domain.order.OrderDataReportRes;
import com.lanritia.android.hyt.domain.order.OrderDealReq;
import com.lanritia.android.hyt.domain.order.OrderDealRes;
import com.lanritia.android.hyt.domain.order.OrderDeliverReq;
import com.lanritia.android.hyt.domain.order.OrderDeliverRes;
import com.lanritia.android.hyt.domain.order.OrderDetailReq;
import com.lanritia.android.hyt.domain.order.OrderDetailRes;
import com.lanritia.android.hyt.domain.order.OrderExchangeDetailRes;
import com.lanritia.android.hyt.domain.order.OrderExchangeRes;
import com.lanritia.android.hyt.domain.order.OrderGiveupReq;
import com.lanritia.android.hyt.domain.order.OrderGiveupRes;
import com.lanritia.android.hyt.domain.order.OrderListReq;
import com.lanritia.android.hyt.domain.order.OrderReceiveReq;
import com.lanritia.android.hyt.domain.order.OrderSignReq;
import com.lanritia.android.hyt.domain.order.OrderSignRes;
import com.lanritia.android.hyt.domain.order.PandOrderCommonListRes;
import com.lanritia.android.hyt.domain.regpoint.PointingOrderDetailRes;

import java.io.File;

/**
 * 订单请求
 *
 */
public class OrderProvider extends ClientDataSupport {

	/**
	 * Created lazily by getInstance and never reset, so every caller shares the first provider
	 * that was built.
	 */
	private static OrderProvider instance;

	protected OrderProvider(Context context) {
		super(context);
	}

	/**
	 * The lock makes the null check and the construction one step; a context passed after the
	 * first call is not used.
	 */
	public synchronized static OrderProvider getInstance(Context context) {
		if (instance == null) {
			instance = new OrderProvider(context);
		}
		return instance;
	}

	/**
	 * 获取订单数目
	 * @return
	 */
	public BaseRes getOrderListData(BaseReq request){
		// Pairs the V2_3 list path with OrderListDataRes, while getOrderListDetail below pairs the
		// V2_2 path with MobOrderListRes. Both return BaseRes, so a caller that needs specific
		// fields casts the result to the class of the method it called.
		BaseRes response = postData(request, OrderListDataRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_LIST_V2_3_ACTION);
		return response;
	}

	public BaseRes getOrderListDetail(BaseReq request){
		BaseRes response = postData(request, MobOrderListRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_LIST_V2_2_ACTION);
		return response;
	}


	/**
	 * 获取订单列表
	 * 
	 * @return
	 */
	public BaseRes getOrderList(OrderListReq request) {
		// Unlike most methods here, it takes the typed OrderListReq and reads the reply as the
		// generic CommonListRes.
		BaseRes response = postData(request, CommonListRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_LIST_ACTION);
		return response;
	}
	
	public BaseRes getMyOrderList(BaseReq request) {
		BaseRes response = postData(request, MyOrderListRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.MYORDER_LIST_ACTION);
		return response;
	}
	
	

	/**
	 * 订单详情
	 * @return
	 */
	public BaseRes getOrderDetail(OrderDetailReq request){
		BaseRes response = postData(request, OrderDetailRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_DETAIL_ACTION);
		return response;
	}
	
	/**
	 * 订单接收或拒收
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes orderReceptOrRejuct(OrderDealReq request) {
		BaseRes response = postData(request, OrderDealRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_RECEIVE_ACTION);
		return response;
	}

	/**
	 * 订单确认送件信息
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes confirmOrderDelivered(OrderDeliverReq request) {
		BaseRes response = postData(request, OrderDeliverRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_SEND_ACTION);
		return response;
	}

	/**
	 * 订单签收
	 * @param request
	 * @return
	 */
	public BaseRes orderSign(OrderSignReq request) {
		BaseRes response = postData(request, OrderSignRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_SIGN_ACTION);
		return response;
	}
	
	/**
	 * 订单退货
	 * @param request
	 * @return
	 */
	public BaseRes orderGoodsRefund(OrderDetailReq request) {
		// Reuses OrderDetailReq as the request type and expects only a plain BaseRes, so the
		// caller gets back no more than BaseRes itself holds.
		BaseRes response = postData(request, BaseRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_GOODS_REFUND_ACTION);
		return response;
	}
	
	/**
	 * 订单催快递员(初始化页面)
	 * @param request
	 * @return
	 */
	public BaseRes orderFaster(BaseReq request) {
		// orderFaster, getRejectList and getSenders all read their replies as the same
		// CommonLabelValueListRes type.
		BaseRes response = postData(request, CommonLabelValueListRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_FASTER_ACTION);
		return response;
	}
	
	/** 拒收订单(初始界面) */
	public BaseRes getGiveupList(OrderGiveupReq request) {
		BaseRes response = postData(request, OrderGiveupRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_GIVEUP_ACTION);
		return response;
	}
	
	public BaseRes getRejectList(BaseReq request) {
		BaseRes response = postData(request, CommonLabelValueListRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_REJECT_ACTION);
		return response;
	}
	
	/** 获取配送信息 */
	public BaseRes getReceiveInfo(OrderReceiveReq request) {
		// Reads the delivery-detail reply as OrderDealRes, the same response type that
		// orderReceptOrRejuct uses.
		BaseRes response = postData(request, OrderDealRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_DELIVER_DETAIL_ACTION);
		return response;
	}
	
	/**
	 * 返回从我的订单信息
	 * @param req
	 * @return
	 */
	public BaseRes getPointingList(BaseReq req){
		BaseRes response = postData(req, PandOrderCommonListRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_POINTINGLIST_ACTION);
		return response;
	}
	
	/**
	 * 根据订单号码O2O订单列表，返回信息列表
	 */
	public BaseRes getOrderWaitingRegPointAntiFakeCodeList(BaseReq req){
		BaseRes response = postData(req, PointingOrderDetailRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_WAITING_REGPOINT_ACTION);
		return response;
	}
	
	/**
	 * 请求服务器数据返回订单状态信息
	 */
	public BaseRes sendOrderMsgToServer(BaseReq req){
		// Expects a plain BaseRes, so the caller learns the outcome only from what BaseRes itself
		// holds.
		BaseRes response = postData(req, BaseRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_WAITING_REGPOINT_MSG_ACTION);
		return response;
	}
	
	/**
	 * 请求订单报表数据
	 */
	public BaseRes queryOrderDataReport(BaseReq req){
		BaseRes response = postData(req, OrderDataReportRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_DATA_REPORT_ACTION);
		return response;
	}
	
	/**
	 * 请求结算明细列表数据
	 */
	public BaseRes querySettlementDetaillist(BaseReq req){
		BaseRes response = postData(req, SettlementDetailRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_SETTLEMENT_DETAIL_LIST_ACTION);
		return response;
	}
	
		
	/**
	 * 获取回款记录
	 */
	public BaseRes queryPaymentRecordlist(BaseReq req){
		BaseRes response = postData(req, PaymentRecordRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.ORDER_PAYMENT_RECORD_LIST_ACTION);
		return response;
	}
	
	/**
	 * 妈妈100我的回款（我的公司回款-订单活动记录）
	 */
	public BaseRes queryMyReturnMoney(BaseReq req){
		BaseRes response = postData(req, QueryMyReturnMoneyRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.QUERY_MY_RETURN_MONEY_ACTION);
		return response;
	}
	
	
	/**
	 * 妈妈100我的对账单（我的公司回款-交易金额）
	 */
	public BaseRes queryMyReturnMoneyDetailList(BaseReq req){
		BaseRes response = postData(req, QueryMyReturnMoneyDetailListRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.QUERY_MY_RETURN_MONEY_DETAIL_LIST_ACTION);
		return response;
	}
	
	/**
	 * 妈妈100取得送件人列表
	 */
	public BaseRes getSenders(BaseReq req){
		BaseRes response = postData(req, CommonLabelValueListRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.GET_SENDERS);
		return response;
	}
	
	
	/** 创建信单签收申请 */
	public BaseRes submitOrderBillSign(BaseReq request, File storeFile){
		// Both branches post to the same ORDER_BILL_SIGN_ACTION URL and expect a plain BaseRes;
		// only the postData overload differs.
		BaseRes response;
		String url = getHttpIpAddress() + OrderAcrionUrl.ORDER_BILL_SIGN_ACTION;
		// With a file, two one-entry arrays are built, so index 0 pairs the key billFile with
		// storeFile for the file-upload overload. With null, the request goes through the same
		// overload the other methods use, and no file is sent.
		if (storeFile != null) {
			String[] fileKeys = new String[] { "billFile" };
			File[] files = new File[] { storeFile };
			response = postData(fileKeys, request, BaseRes.class, url, files);
		} else {
			response = postData(request, BaseRes.class, url);
		}
		return response;
	}
	
	/** 获取信单签收申请 */
	public BaseRes getOrderBill(BaseReq request){
		BaseRes response = postData(request, OrderBillRes.class, getHttpIpAddress()
				+ OrderAcrionUrl.GET_ORDER_BILL_ACTION);
		return response;
	}
	
	/**
	 * 售后的退换货订单
	 * @param request
	 * @return
	 */
	public BaseRes getAfterSaleReturnOrderRes(BaseReq request) {
		BaseRes response = postData(request, AfterSaleReturnOrderRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_BACK_ORDER_ACTION);
		return response;
	}
	
	//订单换货
	public BaseRes orderExhange(BaseReq request) {
		// The exchange call and getOrderExhangeProductDetail below use separate paths and separate
		// response classes, OrderExchangeRes and OrderExchangeDetailRes.
		BaseRes response = postData(request, OrderExchangeRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_EXCHANGE_ACTION);
		return response;
	}
	
	//查询换货产品详情
	public BaseRes getOrderExhangeProductDetail(BaseReq request) {
		BaseRes response = postData(request, OrderExchangeDetailRes.class,
				getHttpIpAddress() + OrderAcrionUrl.ORDER_EXCHANGE_PRODUCT_DETAIL_ACTION);
		return response;
	}
	
}
