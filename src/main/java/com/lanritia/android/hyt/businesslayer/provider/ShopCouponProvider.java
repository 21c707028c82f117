/*
 * Covers the shop coupon endpoints: listing, saving, changing status and reading details of
 * coupons, listing usable goods, the monthly publishable count, coupon status and coupon types.
 * Every path here is written inline after getHttpIpAddress rather than taken from a URL constants
 * class. Each method passes its request and a response class to postData and returns what it gets.
 * The shared instance comes from getInstance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.MerchandiseTerminalSkuListReq;
import com.lanritia.android.hyt.domain.shopcoupon.MerchandiseTerminalSkuListV42Res;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponAmountRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponDefStatusRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponInfoRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponListRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponTypeRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponchangeTerminalCouponStatusReq;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponqueryTerminalCouponDetailReq;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponqueryTerminalCouponListReq;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponsaveOrUpdateTerminalCouponReq;

/**
 * 优惠信封provider
 */
public class ShopCouponProvider extends ClientDataSupport {
	/**
	 * Built on the first getInstance call and reused afterwards; later Context arguments are
	 * ignored.
	 */
	private static ShopCouponProvider instance;

	protected ShopCouponProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized ShopCouponProvider getInstance(Context context) {
		if (null == instance) {
			instance = new ShopCouponProvider(context);
		}
		return instance;
	}

	/**
	 * 优惠信封列表
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes getCouponsReq(TerminalCouponqueryTerminalCouponListReq request) {
		BaseRes response = null;
		response = postData(request, TerminalCouponListRes.class,
				getHttpIpAddress()
						+ "/mobile/business/terminalCouponqueryTerminalCouponList.action");
		return response;
	}

	/**
	 * 添加/修改优惠券
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes AddOrEditCouponsReq(
			TerminalCouponsaveOrUpdateTerminalCouponReq request) {
		BaseRes response = null;
		// New coupons and edits both go through this one path. The response class is
		// TerminalCouponInfoRes, the same class QueryCouponsDetailReq names.
		response = postData(request, TerminalCouponInfoRes.class,
				getHttpIpAddress()
						+ "/mobile/business/terminalCouponsaveOrUpdateTerminalCoupon.action");
		return response;
	}

	/**
	 * 更改优惠券状态
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes OperateCouponsDetailReq(
			TerminalCouponchangeTerminalCouponStatusReq request) {
		BaseRes response = null;
		// The status change names only BaseRes, so no coupon data type is requested back.
		response = postData(request, BaseRes.class,
				getHttpIpAddress()
						+ "/mobile/business/terminalCouponoperationTerminalCouponDef.action");
		return response;
	}

	/**
	 * 获取指定的优惠券信息
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes QueryCouponsDetailReq(
			TerminalCouponqueryTerminalCouponDetailReq request) {
		BaseRes response = null;
		response = postData(request, TerminalCouponInfoRes.class,
				getHttpIpAddress()
						+ "/mobile/business/terminalCouponqueryTerminalCouponDetail.action");
		return response;
	}

	/**
	 * 获取终端可用的商品信息
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes QueryMerchandiseTerminalSkuListReq(
			MerchandiseTerminalSkuListReq request) {
		BaseRes response = null;
		// The usable-goods list comes from the sku classification path rather than a
		// terminalCoupon path, and it names the V42 list response class.
		response = postData(request, MerchandiseTerminalSkuListV42Res.class,
				getHttpIpAddress()
						+ "/mobile/business/mobSkuClassificationqueryMerchandiseTerminalSkuList.action");
		return response;
	}

	/**
	 * 查询当月可发布优惠券数量
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes QueryIsPublishableReq(BaseReq request) {
		BaseRes response = null;
		// Takes a plain BaseReq; the monthly count is requested as TerminalCouponAmountRes.
		response = postData(
				request,
				TerminalCouponAmountRes.class,
				getHttpIpAddress()
						+ "/mobile/business/terminalCouponqueryTerminalCouponAmountInCurrentMonth.action");
		return response;
	}

	/**
	 * 查询优惠券状态
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes QueryCouponStatusReq(BaseReq request) {
		BaseRes response = null;
		// Status is queried with a plain BaseReq and named as TerminalCouponDefStatusRes.
		response = postData(
				request,
				TerminalCouponDefStatusRes.class,
				getHttpIpAddress()
						+ "/mobile/business/terminalCouponqueryTerminalCouponDefStatus.action");
		return response;
	}
	
	/**
	 * 查询优惠券分类
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes QueryCouponTypesReq(BaseReq request) {
		BaseRes response = null;
		// Coupon types are also requested with a plain BaseReq, like the amount and status queries
		// above.
		response = postData(
				request,
				TerminalCouponTypeRes.class,
				getHttpIpAddress()
						+ "/mobile/business/terminalCouponqueryTerminalCouponTypes.action");
		return response;
	}
	
}
