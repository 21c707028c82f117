/*
 * Singleton gateway that posts a client-id binding request to a literal action path under the
 * current server address. The inherited postData does the network work and reads the reply as a
 * plain BaseRes.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.message.beans.BindClientIdReq;

public class BindClientIdBusiness extends ClientDataSupport {

	private static BindClientIdBusiness instance;

	protected BindClientIdBusiness(Context context) {
		super(context);
	}

	public static synchronized BindClientIdBusiness getInstance(Context context) {
		if (instance == null) {
			instance = new BindClientIdBusiness(context);
		}
		return instance;
	}

	public BaseRes bindClientId(BindClientIdReq req) {
		String ip = getHttpIpAddress();
		String url = ip + "/mobile/business/mobileGetuirelateCleintId.action";
		return postData(req, BaseRes.class, url);
	}
	
}
