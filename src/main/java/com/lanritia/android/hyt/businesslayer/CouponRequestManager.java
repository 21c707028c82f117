package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponTypesRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CustomerCouponListRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.IdNameChildBean;

/**
 * 选券页（SelectProperCouponActivity / FragmentShowCouponList）的请求：券类型页签、品类树、顾客的券、
 * 系列下的产品。请求体为 BaseRequest.getRequest() 的 JSON。
 */
public class CouponRequestManager extends ClientDataSupport {

	private static final String COUPON_TYPES_URL = "/merchant-server/merchant/coupon/queryCouponTypes";
	private static final String CATEGORY_LIST_URL = "/merchant-server/merchant/coupon/queryCategoryList";
	private static final String CUSTOMER_COUPONS_URL = "/merchant-server/merchant/coupon/queryCustomerCoupons";
	private static final String SERIES_PRODUCTS_URL = "/merchant-server/merchant/coupon/querySeriesProducts";

	private static CouponRequestManager instance;

	public static synchronized CouponRequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new CouponRequestManager(context);
		}
		return instance;
	}

	protected CouponRequestManager(Context context) {
		super(context);
	}

	/** 券类型页签，response 为 CouponTypesRes */
	public BaseResponse getCouponTypes(BaseRequest request) {
		return post(request, CouponTypesRes.class, COUPON_TYPES_URL);
	}

	/** 品类树，response 为 IdNameChildBean 列表 */
	public BaseResponse getCategoryList(BaseRequest request) {
		return post(request, IdNameChildBean.class, CATEGORY_LIST_URL);
	}

	/** 顾客的券，response 为 CustomerCouponListRes */
	public BaseResponse getCustomerCoupons(BaseRequest request) {
		return post(request, CustomerCouponListRes.class, CUSTOMER_COUPONS_URL);
	}

	/** 系列下的产品，response 为产品ID（Long）列表 */
	public BaseResponse getSeriesProducts(BaseRequest request) {
		return post(request, Long.class, SERIES_PRODUCTS_URL);
	}

	private BaseResponse post(BaseRequest request, Class payloadClz, String path) {
		return postData(request, BaseResponse.class, payloadClz, ServerUrls.getInstance().buildFullUrl(path));
	}
}
