/*
 * Wraps the coupon, product-validation, batch-entry and buy endpoints behind one shared instance.
 * Every method builds the full address from getHttpIpAddress plus a path, either written inline or
 * taken from CaptureOrderActionUrl. It passes that address, the request and the matching response
 * class to the inherited postData and returns the result. The methods hold no state of their own,
 * so they can be called in any order. The buy calls and their result queries are separate
 * requests, tied together only by what the caller sends.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.CaptureOrderActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.CouponvalidateCouponRes;
import com.lanritia.android.hyt.domain.captureorder.GetBuyStyleRes;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointRes;
import com.lanritia.android.hyt.domain.captureorder.ProductValidByProdIdRes;
import com.lanritia.android.hyt.domain.captureorder.ProductValidRes;
import com.lanritia.android.hyt.domain.captureorder.QueryTaobaoBuyResultRes;
import com.lanritia.android.hyt.domain.captureorder.QueryWeixinBuyResultRes;
import com.lanritia.android.hyt.domain.captureorder.TaobaoBuyRes;
import com.lanritia.android.hyt.domain.captureorder.WeixinBuyRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponBrandListRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponIssueRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.MemberCouponResV3_1_0;

/**
 * 会员与产品相关业务接口
 */
public class CaptureOrderProvider extends ClientDataSupport {



	private static CaptureOrderProvider instance;

	/**
	 * Creates the instance on the first call under the class lock, and later Contexts are ignored.
	 * Because the constructor is protected, code outside this package that is not a subclass must
	 * come through here.
	 */
	synchronized public static CaptureOrderProvider getInstance(Context ct) {
		if (instance == null) {
			instance = new CaptureOrderProvider(ct);
		}
		return instance;
	}

	protected CaptureOrderProvider(Context ct) {
		super(ct);
	}

	/**
	 * 验证优惠券有效性
	 * 
	 * @param req
	 * @return
	 */
	public BaseRes couponValiDateCoupon(BaseReq req) {
		// The path is a literal rather than a CaptureOrderActionUrl constant, so changing the
		// server path means editing this line.
		Class<CouponvalidateCouponRes> responseClass = CouponvalidateCouponRes.class;
		String httpAddr = getHttpIpAddress()
				+ "/mobile/business/couponvalidateCoupon.action";
		return postData(req, responseClass, httpAddr);
	}

	/**
	 * 根据产品验证码及产品ID验证产品信息
	 */
	public BaseRes produceCouponValidBySecNumAndProdID(BaseReq req) {
		// Shares its response type with produceValidBySecNumAndProdID and differs from it only in
		// the path it posts to.
		Class<ProductValidByProdIdRes> responseClass = ProductValidByProdIdRes.class;
		String httpAddr = getHttpIpAddress()
				+ "/mobile/business/productvalidCouponSecNumProdId.action";
		return postData(req, responseClass, httpAddr);
	}

	/**
	 * 验证产品防伪码合法性
	 */

	public BaseRes produceValideBySecurutyNUm(BaseReq req) {
		// Validates by security number alone and reads the reply as ProductValidRes rather than
		// the by-product-ID type.
		Class<ProductValidRes> responseClass = ProductValidRes.class;
		String httpAddr = getHttpIpAddress()
				+ "/mobile/business/productvalidBySecurityNum.action";
		return postData(req, responseClass, httpAddr);
	}

	/**
	 * 验证产品id,产品码
	 */
	public BaseRes produceValidBySecNumAndProdID(BaseReq req) {
		Class<ProductValidByProdIdRes> responseClass = ProductValidByProdIdRes.class;
		String httpAddr = getHttpIpAddress()
				+ "/mobile/business/productvalidSecNumProdId.action";
		return postData(req, responseClass, httpAddr);
	}


	/**
	 * 产品录入
	 */
	public BaseRes memberBatchPoint(BaseReq req) {
		Class<MemberBatchPointRes> responseClass = MemberBatchPointRes.class;
		String httpAddr = getHttpIpAddress()
				+ "/mobile/business/membersubmitSkuBatchUnified.action";
		return postData(req, responseClass, httpAddr);
	}


	/**
	 * 微信购买产品
	 */
	public BaseRes weixinBuyReq(BaseReq req) {
		Class<WeixinBuyRes> responseClass = WeixinBuyRes.class;
		String httpAddr = getHttpIpAddress()
				+ CaptureOrderActionUrl.WEIXIN_BUY_MAKE_PACKAGE_ACTION;
		return postData(req, responseClass, httpAddr);
	}
	
	/**
	 * Uses the same request and response types as weixinBuyReq; only the endpoint constant
	 * differs, so the caller picks the server endpoint by choosing which method to call.
	 */
	public BaseRes weixinBuyReq2(BaseReq req) {
		Class<WeixinBuyRes> responseClass = WeixinBuyRes.class;
		String httpAddr = getHttpIpAddress()
				+ CaptureOrderActionUrl.WEIXIN_BUY_MAKE_PACKAGE_ACTION2;
		return postData(req, responseClass, httpAddr);
	}
	
	/**
	 * 淘宝购买产品
	 */
	public BaseRes taobaoBuyReq(BaseReq req) {
		// The Taobao purchase and its result query use their own endpoints and response types,
		// separate from the WeChat calls, and share no state with them.
		Class<TaobaoBuyRes> responseClass = TaobaoBuyRes.class;
		String httpAddr = getHttpIpAddress()
				+ CaptureOrderActionUrl.TAOBAO_BUY_MAKE_PACKAGE_ACTION;
		return postData(req, responseClass, httpAddr);
	}
	
	/**
	 * 微信购买查询积分结果
	 */
	public BaseRes queryWeixinBuyResultReq2(BaseReq req) {
		// Like weixinBuyReq2, this variant only swaps the endpoint constant. Both WeChat result
		// queries read their reply as QueryWeixinBuyResultRes.
		Class<QueryWeixinBuyResultRes> responseClass = QueryWeixinBuyResultRes.class;
		String httpAddr = getHttpIpAddress()
				+ CaptureOrderActionUrl.QUERY_WEIXIN_BUY_RESULT_ACTION2;
		return postData(req, responseClass, httpAddr);
	}
	
	/**
	 * 微信购买查询积分结果
	 */
	public BaseRes queryWeixinBuyResultReq(BaseReq req) {
		Class<QueryWeixinBuyResultRes> responseClass = QueryWeixinBuyResultRes.class;
		String httpAddr = getHttpIpAddress()
				+ CaptureOrderActionUrl.QUERY_WEIXIN_BUY_RESULT_ACTION;
		return postData(req, responseClass, httpAddr);
	}
	
	/**
	 * 淘宝购买查询积分结果
	 */
	public BaseRes queryTaobaoBuyResultReq(BaseReq req) {
		Class<QueryTaobaoBuyResultRes> responseClass = QueryTaobaoBuyResultRes.class;
		String httpAddr = getHttpIpAddress()
				+ CaptureOrderActionUrl.QUERY_TAOBAO_BUY_RESULT_ACTION;
		return postData(req, responseClass, httpAddr);
	}

	/**
	 * 获取购买方式
	 */
	public BaseRes getBuyStyleReq(BaseReq req) {
		Class<GetBuyStyleRes> responseClass = GetBuyStyleRes.class;
		String httpAddr = getHttpIpAddress()
				+ CaptureOrderActionUrl.GET_BUY_STYLE_ACTION;
		return postData(req, responseClass, httpAddr);
	}
	
	/**
	 * Unlike the coupon queries below it, this method takes its path from CaptureOrderActionUrl.
	 */
	public BaseRes getMemberTerminalConponActionV3_1_0(BaseReq req){
		Class<MemberCouponResV3_1_0> responseClass = MemberCouponResV3_1_0.class;
		String httpAddr = getHttpIpAddress()
				+ CaptureOrderActionUrl.MEMBER_COUPON_TERMINAL_ACTION;
		return postData(req, responseClass, httpAddr);
	}

	
	/**
	 * 获取优惠券活动条件
	 */
	public BaseRes findMemberCouponServiceConditions(BaseReq req) {
		// This query and the two after it use inline literal paths under /mobile/business, each
		// with its own response type from the couponV310Bean package.
		Class<CouponConditionRes> responseClass = CouponConditionRes.class;
		String httpAddr = getHttpIpAddress()
				+ "/mobile/business/couponqueryCouponCondition.action";
		return postData(req, responseClass, httpAddr);
	}
	
	/**
	 * 查询发放优惠券数量
	 */
	public BaseRes queryIssueCouponCount(BaseReq req) {
		Class<CouponIssueRes> responseClass = CouponIssueRes.class;
		String httpAddr = getHttpIpAddress()
				+ "/mobile/business/couponqueryIssueCouponCount.action";
		return postData(req, responseClass, httpAddr);
	}
	
	/**
	 * 获取优惠券品牌
	 */
	public BaseRes queryCouponBrandList(BaseReq req) {
		Class<CouponBrandListRes> responseClass = CouponBrandListRes.class;
		String httpAddr = getHttpIpAddress()
				+ "/mobile/business/couponqueryCouponBrandList.action";
		return postData(req, responseClass, httpAddr);
	}
	
	
}
