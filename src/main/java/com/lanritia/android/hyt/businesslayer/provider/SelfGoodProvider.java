/*
 * Adds, queries and modifies a terminal's own goods. Add and modify use the same test on the
 * field-name and file arrays to choose between a multipart post with files and a plain post, each
 * to its own path. The query sends a plain request and names QueryGoodInfoRes. The shared instance
 * comes from getInstance, which keeps the first caller's Context.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.SelfGoodUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.product.QueryGoodInfoRes;

import java.io.File;

/**
 * 自有商品provider
 */
public class SelfGoodProvider extends ClientDataSupport{
	private static SelfGoodProvider instance;

	protected SelfGoodProvider(Context context) {
		super(context);
	}

	public static synchronized SelfGoodProvider getInstance(Context context) {
		if (null == instance) {
			instance = new SelfGoodProvider(context);
		}
		return instance;
	}
	
	public BaseRes uploadSelfGoodData(String[] imageFieldNames, BaseReq request, File[] files) {
		String url = this.getHttpIpAddress() + SelfGoodUrl.ADD_SELF_GOOD_URL;
		BaseRes response = null;
		// Multipart is chosen only when both arrays are non-null and non-empty. For example, a
		// null names array with three files still goes as a plain post, and the files are not
		// sent.
		if (imageFieldNames != null && imageFieldNames.length != 0
				&& files != null && files.length != 0) {
			response = postData(imageFieldNames, request, BaseRes.class, url,
					files);
		} else {
			response = postData(request, BaseRes.class, url);
		}
		return response;
	}
	
	/** 查询自有商品信息 */
	public BaseRes getQueryInfoProductData(BaseReq request) {
		BaseRes response = null;
		response = postData(request, QueryGoodInfoRes.class, getHttpIpAddress() + SelfGoodUrl.QUERY_GOOD_INFO_URL);
		return response;
	}
	
	/** 修改已有自有商品 */
	public BaseRes modifySelfGoodData(String[] imgFieldNames, BaseReq request, File[] files) {
		String url = this.getHttpIpAddress() + SelfGoodUrl.MODIFY_SELF_GOOD_URL;
		BaseRes response = null;
		// Same branching as uploadSelfGoodData, but against the modify path.
		if (imgFieldNames != null && imgFieldNames.length != 0
				&& files != null && files.length != 0) {
			response = postData(imgFieldNames, request, BaseRes.class, url,
					files);
		} else {
			response = postData(request, BaseRes.class, url);
		}
		return response;
	}
}
