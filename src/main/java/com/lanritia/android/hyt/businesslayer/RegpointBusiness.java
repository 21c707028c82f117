/*
 * Singleton gateway for point-registration calls. Each method joins getHttpIpAddress with a
 * ServerUrls path, posts the request through the inherited postData with the reply class to build,
 * and returns the result typed as BaseRes.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.regpoint.OrderRegpointAddRes;
import com.lanritia.android.hyt.domain.regpoint.PointingExchangeRes;
import com.lanritia.android.hyt.domain.regpoint.ProductGetReq;
import com.lanritia.android.hyt.domain.regpoint.ProductGetRes;
import com.lanritia.android.hyt.domain.regpoint.RegpointAddReq;

public class RegpointBusiness extends ClientDataSupport {

	private static RegpointBusiness instance;

	protected RegpointBusiness(Context context) {
		super(context);
	}

	/**
	 * Only the first call builds the instance; the Context passed to later calls is ignored.
	 */
	public static synchronized RegpointBusiness getInstance(Context context) {
		if (instance == null)
			instance = new RegpointBusiness(context);
		return instance;
	}

	/**
	 * 根据防伪码查询产品
	 */
	public BaseRes queryProducts(ProductGetReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.queryBySecurityNumUrl;
		return postData(req, ProductGetRes.class, url);
	}

	/**
	 * 提交积分注册
	 */
	public BaseRes addRegpoint(RegpointAddReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.submitSkuO2oMemberPointUrl;
		return postData(req, OrderRegpointAddRes.class, url);
	}

	/**
	 * 提交兑换信息
	 */
	public BaseRes queryPointingExchange(BaseReq req) {
		// Despite the query prefix, this posts to ServerUrls.submitSkuOrderCouponUrl and reads a
		// PointingExchangeRes.
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.submitSkuOrderCouponUrl;
		return postData(req, PointingExchangeRes.class, url);
	}
}
