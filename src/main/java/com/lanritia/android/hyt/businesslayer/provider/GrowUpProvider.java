/*
 * Fetches growth details and terminal charm data from the server. Both methods join the base
 * address with a GrowUpUrl path, post the request through the inherited postData and return the
 * BaseRes. They differ only in path and response class.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.GrowUpUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.growUp.GrowUpRes;
import com.lanritia.android.hyt.domain.growUp.TerminalCharmRes;

public class GrowUpProvider extends ClientDataSupport {
	private static GrowUpProvider instance;

	/**
	 * Unlike the other providers shown, this constructor is public, so callers can bypass
	 * getInstance and create separate instances.
	 */
	public GrowUpProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized lazy creation of the shared instance; the Context of later calls is ignored.
	 */
	public static synchronized GrowUpProvider getInstance(Context context) {
		if (instance == null) {
			instance = new GrowUpProvider(context);
		}
		return instance;
	}

	public BaseRes getGrowUpDetal(BaseReq req) {
		// 1.定义相应的数据所需的Class
		Class<GrowUpRes> cls = GrowUpRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + GrowUpUrl.GROWUP_DERAL_URL;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(req, cls, httpAddr);
		return baseRes;
	}

	/**
	 * Posts to TERMINAL_CHARM_URL with TerminalCharmRes as the response class.
	 */
	public BaseRes getTerminalCharm(BaseReq req) {
		// 1.定义相应的数据所需的Class
		Class<TerminalCharmRes> cls = TerminalCharmRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + GrowUpUrl.TERMINAL_CHARM_URL;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(req, cls, httpAddr);
		return baseRes;
	}
}
