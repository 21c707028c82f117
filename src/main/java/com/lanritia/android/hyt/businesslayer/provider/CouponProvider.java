/*
 * Puts the server's coupon endpoints behind one shared object. Each public method picks an
 * endpoint path, either a CouponUrl constant or an inline string, and a response class. It then
 * posts the request through the inherited postData and returns the resulting BaseRes unchanged.
 * The methods keep no state between calls, so the only shared state is the static instance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.CouponUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionRes;
import com.lanritia.android.hyt.domain.coupon.CountCouponDefRes;
import com.lanritia.android.hyt.domain.coupon.CouponDetailRes;
import com.lanritia.android.hyt.domain.coupon.ExchangeGetProductTicketReq;
import com.lanritia.android.hyt.domain.coupon.GetShopCouponListRes;
import com.lanritia.android.hyt.domain.coupon.PostCouponReq;
import com.lanritia.android.hyt.domain.coupon.PostCouponRes;
import com.lanritia.android.hyt.domain.coupon.SendShopCouponReq;

/**
 * 优惠券相关接口
 */
public class CouponProvider extends ClientDataSupport {

	/**
	 * Set lazily by getInstance and never cleared in this class.
	 */
	private static CouponProvider instance;

	protected CouponProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized, so two threads making the first call at the same moment cannot create two
	 * instances. The Context is only used by the call that creates the instance.
	 */
	public static synchronized CouponProvider getInstance(Context context) {
		if (instance == null) {
			instance = new CouponProvider(context);
		}
		return instance;
	}

	/**
	 * Fetches coupon details with CouponDetailRes as the response class. The URL is the base
	 * address with the CouponUrl path appended directly, since the path supplies its own leading
	 * slash.
	 */
	public BaseRes getCouponDetailsProvider(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<CouponDetailRes> cls = CouponDetailRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + CouponUrl.GET_COUPON_DETAIL_URL;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);

		return baseRes;

	}

	public BaseRes getShopCouponListProvider(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<GetShopCouponListRes> cls = GetShopCouponListRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + CouponUrl.GET_SHOP_COUPON_LIST_URL;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);

		return baseRes;
	}

	/**
	 * Posts to the shop coupon analysis path and names CountCouponDefRes as the response class.
	 */
	public BaseRes getShopCouponAnalyseProvider(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<CountCouponDefRes> cls = CountCouponDefRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + CouponUrl.GET_SHOP_COUPON_ANALYSE_URL;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);

		return baseRes;
	}

	/**
	 * Takes the concrete PostCouponReq rather than BaseReq, so callers must build that type. The
	 * action path is written inline instead of coming from CouponUrl.
	 */
	public BaseRes postCouponString(PostCouponReq postCouponReq) {
		// 1.定义相应的数据所需的Class
		Class<PostCouponRes> cls = PostCouponRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + "/mobile/business/couponsubmitCouponProd.action";

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(postCouponReq, cls, httpAddr);

		return baseRes;
	}

	/**
	 * Posts to the issue-coupon action. The response class CouponConditionRes comes from the
	 * captureorder package rather than the coupon package.
	 */
	public BaseRes sendCouponProvider(SendShopCouponReq sendShopCouponReq) {
		// 1.定义相应的数据所需的Class
		Class<CouponConditionRes> cls = CouponConditionRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + "/mobile/business/couponissueCoupon.action";

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(sendShopCouponReq, cls, httpAddr);

		return baseRes;
	}

	/**
	 * 兑商品券
	 * @param exchangeGetProductTicketReq
	 * @return
	 */
	public BaseRes exchangeGetProductCouponProvider(ExchangeGetProductTicketReq exchangeGetProductTicketReq) {
		// 1.定义相应的数据所需的Class
		Class<BaseRes> cls = BaseRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + "/mobile/business/couponsubmitForfreeCouponProd.action";

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(exchangeGetProductTicketReq, cls, httpAddr);

		// Uses plain BaseRes as the response class, so the caller gets no endpoint-specific
		// payload type, only what BaseRes itself holds.
		return baseRes;
	}

	/**
	 * @param couponConsumeCoupon
	 * @return
	 */
	public BaseRes couponConsumeCoupon(BaseReq couponConsumeCoupon) {
		// 1.定义相应的数据所需的Class
		Class<BaseRes> cls = BaseRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + CouponUrl.USE_COUPON_CONSUME_COUPON_ACTION_URL;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(couponConsumeCoupon, cls, httpAddr);

		// Posts to the consume action from CouponUrl. Like the two SMS-or-voice calls below, it
		// expects only a BaseRes.
		return baseRes;
	}

	/**
	 * @param couponConsumeCoupon
	 * @return
	 */
	public BaseRes getConponTestedNum(BaseReq couponConsumeCoupon) {
		// 1.定义相应的数据所需的Class
		Class<BaseRes> cls = BaseRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + "/mobile/business/couponsendSmsOrVoice.action";

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(couponConsumeCoupon, cls, httpAddr);

		// The request goes to the couponsendSmsOrVoice action. couponvalidateSmsOrVoice below
		// posts to the matching validate action under the same prefix.
		return baseRes;
	}

	/**
	 * @param couponConsumeCoupon
	 * @return
	 */
	public BaseRes couponvalidateSmsOrVoice(BaseReq couponConsumeCoupon) {
		// 1.定义相应的数据所需的Class
		Class<BaseRes> cls = BaseRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + "/mobile/business/couponvalidateSmsOrVoice.action";

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(couponConsumeCoupon, cls, httpAddr);

		// Posts to the validate action for the SMS or voice check and returns the BaseRes as
		// received.
		return baseRes;
	}
}
