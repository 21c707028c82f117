/*
 * Looks up HTML URL configuration from the server. getURL joins the base address from the
 * inherited getHttpIpAddress with a fixed action path. It posts the caller's request through the
 * inherited postData with CommonHtmlUrlRes as the response class, and returns the result
 * unchanged. One shared instance is kept in a static field.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.commonhtmlUrl.CommonHtmlUrlRes;

public class CommonHtmlUrlProvider extends ClientDataSupport {

	private static CommonHtmlUrlProvider instance;

	protected CommonHtmlUrlProvider(Context context) {
		super(context);
	}

	/**
	 * Creates the instance on the first call only; later calls ignore the Context they pass in and
	 * return that first instance.
	 */
	public static CommonHtmlUrlProvider getInstance(Context context) {
		if (instance == null) {
			instance = new CommonHtmlUrlProvider(context);
		}
		return instance;
	}

	/**
	 * 查询HTMLURL地址信息
	 * @param baseReq
	 * @return BaseRes
	 */
	public BaseRes getURL(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<CommonHtmlUrlRes> cls = CommonHtmlUrlRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + "/mobile/business/mobConfigurequeryURL.action";
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}
}
