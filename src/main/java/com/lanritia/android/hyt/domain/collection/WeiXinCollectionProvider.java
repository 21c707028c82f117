/*
 * Single shared client for two payment calls. Each method joins the inherited getHttpIpAddress()
 * host with a path from ServerUrls. It then hands the request, the URL and the expected response
 * class to the inherited postData, which returns the mapped BaseRes.
 */
package com.lanritia.android.hyt.domain.collection;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class WeiXinCollectionProvider extends ClientDataSupport {

	private static WeiXinCollectionProvider instance;

	protected WeiXinCollectionProvider(Context context) {
		super(context);
	}

	/**
	 * 得到实例
	 */
	public static synchronized WeiXinCollectionProvider getInstance(Context context) {
		if (instance == null) {
			instance = new WeiXinCollectionProvider(context);
		}
		return instance;
	}
	
	/**
	 * The reply is mapped to GetWeiXinCollectionRes, so callers cast the returned BaseRes to that
	 * type to read the QR-code url.
	 */
	public BaseRes getTwoDimensionalCode(BaseReq req) {
		StringBuilder paymentQrCodeImgUrl = new StringBuilder();
		paymentQrCodeImgUrl.append(getHttpIpAddress()).append(ServerUrls.paymentQrCodeImgUrl);
		return postData(req, GetWeiXinCollectionRes.class, paymentQrCodeImgUrl.toString());

	}

	/**
	 * The reply is mapped to GetWeiXinCollectionResultRes rather than GetWeiXinCollectionRes, so
	 * casts must match this class.
	 */
	public BaseRes getScanQrCodeResult(BaseReq req) {
		StringBuilder paymentResultUrl = new StringBuilder();
		paymentResultUrl.append(getHttpIpAddress()).append(ServerUrls.paymentResultUrl);
		return postData(req, GetWeiXinCollectionResultRes.class, paymentResultUrl.toString());

	}
	
	
}
