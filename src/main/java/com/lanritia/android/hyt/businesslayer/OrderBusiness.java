/*
 * Singleton gateway for order-related server calls. Each method joins the address from
 * getHttpIpAddress with a path from ServerUrls, passes the request bean and the reply class to the
 * inherited postData or getData, and returns the result typed as BaseRes. Apart from the cached
 * instance the class holds no state, so its calls are independent and can be made in any order.
 * Two methods take a File and switch to a multipart post when one is present; one of them targets
 * a fixed outside host instead of the server address.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.UpyunResponse;
import com.lanritia.android.hyt.domain.common.CommonLabelValueListRes;
import com.lanritia.android.hyt.domain.common.OrderListDataRes;
import com.lanritia.android.hyt.domain.h5.UpyunUploadReqBean;
import com.lanritia.android.hyt.domain.order.OrderBillRes;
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
import com.lanritia.android.hyt.domain.order.OrderReceiveReq;
import com.lanritia.android.hyt.domain.order.OrderSignReq;
import com.lanritia.android.hyt.domain.order.OrderSignRes;
import com.lanritia.android.hyt.domain.regpoint.PointingOrderDetailRes;
import com.lanritia.android.hyt.message.beans.FeedbackBeanRes;

import java.io.File;

public class OrderBusiness extends ClientDataSupport {

	private static OrderBusiness instance;

	protected OrderBusiness(Context context) {
		super(context);
	}

	/**
	 * Creates the one shared instance under the class lock, so concurrent first calls still build
	 * only one. The Context given to any later call is ignored, because the cached instance is
	 * returned as it is.
	 */
	public static synchronized OrderBusiness getInstance(Context context) {
		if (instance == null)
			instance = new OrderBusiness(context);
		return instance;
	}

	/**
	 * 查询订单列表
	 */
	public BaseRes queryOrderList(BaseReq req) {
		// The base address is read on every call, not stored, so each request uses whatever
		// getHttpIpAddress returns at that moment.
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.queryPendingOrderListUrl;
		// The class argument decides which BaseRes subtype postData builds. The declared return
		// type stays BaseRes, so a caller that needs list fields has to cast to OrderListDataRes.
		return postData(req, OrderListDataRes.class, url);
	}

	/**
	 * 查询订单详情
	 */
	public BaseRes queryOrderDetail(OrderDetailReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.o2oOrderDetailUrl;
		return postData(req, OrderDetailRes.class, url);
	}

	/**
	 * 订单处理
	 */
	public BaseRes dealOrder(OrderDealReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.receiveOrderUrl;
		return postData(req, OrderDealRes.class, url);
	}

	/**
	 * 订单发货
	 */
	public BaseRes deliverOrder(OrderDeliverReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.deliverV2Url;
		return postData(req, OrderDeliverRes.class, url);
	}

	/**
	 * 订单签收
	 */
	public BaseRes signOrder(OrderSignReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.signOrderUrl;
		return postData(req, OrderSignRes.class, url);
	}

	/**
	 * 确认收货（退货流程）
	 */
	public BaseRes updateOrderDetail(OrderDetailReq req) {
		// Despite the method name, this posts to ServerUrls.receiveGoods4RefundUrl and reads only
		// the plain BaseRes fields.
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.receiveGoods4RefundUrl;
		return postData(req, BaseRes.class, url);
	}

	/**
	 * 获取订单放弃理由列表
	 */
	public BaseRes giveUpOrder(OrderGiveupReq req) {
		// Posts to ServerUrls.giveupReasonListUrl and reads an OrderGiveupRes, whatever the method
		// name suggests.
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.giveupReasonListUrl;
		return postData(req, OrderGiveupRes.class, url);
	}

	/**
	 * 开始配送
	 */
	public BaseRes receiveOrder(OrderReceiveReq req) {
		// Posts to ServerUrls.deliverDetailUrl and reuses OrderDealRes as the reply type, the same
		// class dealOrder reads.
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.deliverDetailUrl;
		return postData(req, OrderDealRes.class, url);
	}

	/**
	 * 查询o2o待收货订单详情
	 */
	public BaseRes queryPointingOrderDetail(BaseReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.pointingAndExchangingOrderDetailUrl;
		return postData(req, PointingOrderDetailRes.class, url);
	}

	/**
	 * 提交o2o待收货订单信息
	 */
	public BaseRes submitPointingOrder(BaseReq req) {
		String ip = getHttpIpAddress();
		// The submit goes to ServerUrls.sendPointRegisterSmsUrl, and only the base BaseRes fields
		// are read back.
		String url = ip + ServerUrls.sendPointRegisterSmsUrl;
		return postData(req, BaseRes.class, url);
	}

	/**
	 * 查询导购列表
	 */
	public BaseRes queryCommonLabelValues(BaseReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.queryUsersUrl;
		return postData(req, CommonLabelValueListRes.class, url);
	}

	/**
	 * 提交小票信息
	 */
	public BaseRes uploadBillFile(BaseReq req, File holdingBillFile) {
		// Both branches hit the same URL. With a file, the bill is sent as a multipart part named
		// billFile, and the name and file arrays line up index by index. With null, the request is
		// posted with no attachment instead of failing.
		String billUrl = getHttpIpAddress() + ServerUrls.submitOrderBillUrl;

		if (null != holdingBillFile) {
			return postData(new String[] { "billFile" }, req,
					BaseRes.class, billUrl, new File[] { holdingBillFile });
		} else {
			return postData(req, BaseRes.class, billUrl);
		}

	}

	/**
	 * 上传图片到upyun
	 */
	public BaseRes uploadFileToUpyun(UpyunUploadReqBean specialReq, File file) {
		// Unlike the other calls, the target is a fixed outside host rather than getHttpIpAddress,
		// and the reply is read as UpyunResponse. A null file skips the request and returns null,
		// so callers must check for null rather than for an error code.
		if (null != file) {
			return postData(new String[] { "file" }, specialReq,
					UpyunResponse.class,
					"http://v0.api.upyun.com/sampleapp-mobile",
					new File[] { file });
		} else
			return null;
	}

	/**
	 * 查询合作方反馈记录详情
	 */
	public BaseRes queryFeedbackDetail(BaseReq req, String requestId) {
		String ip = getHttpIpAddress();
		// Sends a GET with requestId appended as a path segment. For example, requestId "42" gives
		// base + merchantFeedBackInfoUrl + "/42". A null requestId becomes the text "null" through
		// string concatenation.
		String url = ip + ServerUrls.merchantFeedBackInfoUrl + "/" + requestId;
		return getData(req, FeedbackBeanRes.class, url);
	}

	/**
	 * 查询合作方反馈列表
	 */
	public BaseRes queryFeedbackList(BaseReq req, String merchantLocaterId) {
		String ip = getHttpIpAddress();
		// The locater id and the fixed segments /1/1000 are appended to the path. For
		// merchantLocaterId "M7" the URL ends in "/M7/1/1000", and the reply is read as
		// FeedbackBeanRes, like the detail call.
		String url = ip + ServerUrls.merchantFeedBackInfoListUrl + "/"
				+ merchantLocaterId + "/1/1000";
		return getData(req, FeedbackBeanRes.class, url);
	}

	/**
	 * 查询o2o提交小票信息
	 */
	public BaseRes queryOrderBill(BaseReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.queryOrderBillUrl;
		return postData(req, OrderBillRes.class, url);
	}

	/**
	 * 提交换货信息
	 */
	public BaseRes queryOrderExchange(BaseReq req) {
		// Despite the query prefix, this posts to ServerUrls.submitOrderExchangeUrl.
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.submitOrderExchangeUrl;
		return postData(req, OrderExchangeRes.class, url);
	}

	/**
	 * 查询换货详情
	 */
	public BaseRes queryOrderExchangeDetail(BaseReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.exchangingOrderDetailUrl;
		return postData(req, OrderExchangeDetailRes.class, url);
	}
}
