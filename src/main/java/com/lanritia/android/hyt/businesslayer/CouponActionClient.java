/*
 * Sends coupon actions to the server: issuing, redeeming a free product, resending or checking
 * codes, and SMS or voice verification. Each method posts its request object through the inherited
 * postData to getHttpIpAddress plus an action path. It returns the parsed BaseRes. One shared
 * instance is obtained through getInstance.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.ResendCouponSmsReq;
import com.lanritia.android.hyt.domain.coupon.ExchangeGetProductTicketReq;
import com.lanritia.android.hyt.domain.coupon.SendShopCouponReq;
import com.lanritia.android.hyt.point.beans.ValidCouponCodeReq;

public class CouponActionClient extends ClientDataSupport {

	/**
	 * 红包相关操作请求
	 */

	private static CouponActionClient instance;

	protected CouponActionClient(Context context) {
		super(context);
	}

	/**
	 * Synchronized lazy singleton. The first caller's Context goes to the base constructor, and
	 * Contexts passed on later calls are ignored.
	 */
	public synchronized static CouponActionClient getInstance(Context context) {
		if (instance == null) {
			instance = new CouponActionClient(context);
		}
		return instance;
	}

	/**
	 * 发送用户红包请求
	 * 
	 * @param obj
	 * @return
	 */
	public BaseRes issueCoupon(SendShopCouponReq obj) {
		// The reply is parsed as CouponConditionRes, so callers may cast the result to it; the
		// other methods here parse a plain BaseRes.
		return postData(obj, CouponConditionRes.class, getHttpIpAddress() + "/mobile/business/couponissueCoupon.action");
	}

	/***
	 * 提交免费红包商品
	 * 
	 * @param obj
	 * @return
	 */
	public BaseRes submitFreeCouponProd(ExchangeGetProductTicketReq obj) {
		return postData(obj, BaseRes.class, getHttpIpAddress() + "/mobile/business/couponsubmitForfreeCouponProd.action");
	}

	
	/**
	 * 重新发送验证码
	 * @param obj
	 * @return
	 */
	public BaseRes resendCouponSms(ResendCouponSmsReq obj) {
		return postData(obj, BaseRes.class, getHttpIpAddress() + "/mobile/business/couponsendCouponSms.action");
	}
	
	/**
	 * 
	 * 方法作用: 验证红包码
	 * 
	 * @param obj
	 */
	public BaseRes checkCouponCode(ValidCouponCodeReq obj) {
		return postData(obj, BaseRes.class, getHttpIpAddress() + "/mobile/business/couponcheckCouponCode.action");
	}
	
	
	/**
	 * 送红包
	 * 
	 * @param obj
	 * @return
	 */
	public BaseRes sendCoupon(BaseReq obj) {
		// Unlike its neighbours, the path comes from ServerUrls.consumeCouponUrl, so a change to
		// it belongs there.
		return postData(obj, BaseRes.class, getHttpIpAddress() + ServerUrls.consumeCouponUrl);
	}

	/**
	 * 发送红包验证短信/语音
	 * 
	 * @param obj
	 * @return
	 */
	public BaseRes sendSmsOrVoice(BaseReq obj) {
		return postData(obj, BaseRes.class, getHttpIpAddress() + "/mobile/business/couponsendSmsOrVoice.action");
	}

	/** 短信/语音验证提交
	 * @param obj
	 * @return
	 */
	public BaseRes validateSmsOrVoice(BaseReq obj) {
		return postData(obj, BaseRes.class, getHttpIpAddress() + "/mobile/business/couponvalidateSmsOrVoice.action");
	}
}
