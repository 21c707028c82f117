/*
 * Queries product details from a scanned code through a single shared provider.
 * queryProductDetailByScanning joins getHttpIpAddress() with the SystemActionUrl path and passes
 * that URL, the ScanProductReq and ScanProductRes to the inherited postData.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.SystemActionUrl;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.product.ScanProductReq;
import com.lanritia.android.hyt.domain.product.ScanProductRes;

import java.util.logging.Logger;

/**
 * 此类用于与商品有关的网络请求
 * 
 */
public class ProductDataProvider extends ClientDataSupport {
	private static final String TAG = "ProductDataProvider";

	private Context mContext;

	/** 单例 */
	private static ProductDataProvider instance;

	private Logger logger = Logger.getLogger(ProductDataProvider.class.getName());

	/**
	 * This constructor is public, unlike those of the other providers, so constructing directly
	 * bypasses getInstance and yields a separate instance.
	 */
	public ProductDataProvider(Context context) {
		super(context);
	}

	/** 获取单例 */
	public synchronized static ProductDataProvider getInstance(Context context) {
		if (instance == null) {
			instance = new ProductDataProvider(context);
		}
		return instance;
	}

	/** 通过扫码查询商品信息 */
	public BaseRes queryProductDetailByScanning(ScanProductReq request) {
		BaseRes response = postData(request, ScanProductRes.class,
				getHttpIpAddress() + SystemActionUrl.QUERY_PRODUCT_DETAIL_BY_SCANNING);
		return response;
	}
}
