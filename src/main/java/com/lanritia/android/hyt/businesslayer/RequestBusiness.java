package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;

/**
 * 旧名称：发送 BaseRequest，即 RequestService.postRequest
 */
public class RequestBusiness extends RequestService {
	private static RequestBusiness instance;

	protected RequestBusiness(Context context) {
		super(context);
	}

	public static synchronized RequestBusiness getInstance(Context context) {
		if (instance == null) {
			instance = new RequestBusiness(context);
		}
		return instance;
	}

	public BaseResponse sendRequest(BaseRequest req, Class yourClass) {
		return postRequest(req, yourClass);
	}
}
