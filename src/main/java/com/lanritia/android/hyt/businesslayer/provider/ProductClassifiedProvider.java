/*
 * Fetches product classification data and SelfGood brand data from one shared provider. Each
 * method joins getHttpIpAddress() with a path constant from ProductClassifedUrl and passes that
 * URL, the request and a response class to the inherited postData. The V2, V41 and SelfGood
 * classification calls all read their replies as ProductClassifyResV2; only V42 uses
 * ProductClassifyResV4.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.ProductClassifedUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.product.AddBrandRes;
import com.lanritia.android.hyt.domain.product.BrandRes;
import com.lanritia.android.hyt.domain.product.ProductClassifyResV2;
import com.lanritia.android.hyt.domain.product.ProductClassifyResV4;

public class ProductClassifiedProvider extends ClientDataSupport {

	/**
	 * Set once by getInstance and kept for the rest of the process.
	 */
	private static ProductClassifiedProvider instance;

	protected ProductClassifiedProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized lazy creation; the context given on the first call is the one the provider
	 * keeps, and later contexts are ignored.
	 */
	public synchronized static ProductClassifiedProvider getInstance(
			Context context) {
		if (instance == null) {
			instance = new ProductClassifiedProvider(context);
		}
		return instance;
	}

	public BaseRes getProductClassifiedV2(BaseReq request) {
		BaseRes response = postData(request, ProductClassifyResV2.class,
				getHttpIpAddress() + ProductClassifedUrl.TOTAL_PRODUCT_CLASSIFED_URL_V2);
		return response;
	}
	
	
	/**
	 * The V41 path is paired with ProductClassifyResV2, whereas the V42 method below reads its
	 * reply as ProductClassifyResV4.
	 */
	public BaseRes getProductClassifiedV41(BaseReq request) {
		BaseRes response = postData(request, ProductClassifyResV2.class,
				getHttpIpAddress() + ProductClassifedUrl.TOTAL_PRODUCT_CLASSIFED_URL_V41);
		return response;
	}
	
	public BaseRes getProductClassifiedV42(BaseReq request) {
		BaseRes response = postData(request, ProductClassifyResV4.class,
				getHttpIpAddress() + ProductClassifedUrl.TOTAL_PRODUCT_CLASSIFED_URL_V42);
		return response;
	}
	
	public BaseRes getSelfGoodProductClassified(BaseReq request) {
		BaseRes response = postData(request, ProductClassifyResV2.class,
				getHttpIpAddress() + ProductClassifedUrl.SELFGOOD_PRODUCT_CLASSIFED_URL);
		return response;
	}
	
	public BaseRes getSelfGoodBrandAction(BaseReq request) {
		BaseRes response = postData(request, BrandRes.class,
				getHttpIpAddress() + ProductClassifedUrl.SELFGOOD_GOOD_BRANDID_URL);
		return response;
	}
	
	/**
	 * Adds a brand and reads the reply as AddBrandRes, a different type from the BrandRes returned
	 * by getSelfGoodBrandAction.
	 */
	public BaseRes addSelfGoodBrandAction(BaseReq request) {
		BaseRes response = postData(request, AddBrandRes.class,
				getHttpIpAddress() + ProductClassifedUrl.ADD_GOOD_BRABDID_URL);
		return response;
	}

	

}
