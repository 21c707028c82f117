/*
 * Uploads PV statistics through a lazily created, synchronized singleton. It posts a BaseReq to
 * the test or live endpoint and returns the parsed BaseRes.
 */
package com.lanritia.stat.request;

import android.content.Context;

import com.lanritia.stat.StatConstants;
import com.lanritia.stat.request.bean.BaseReq;
import com.lanritia.stat.request.bean.BaseRes;
import com.lanritia.stat.utils.StatisticsUtil;

public class StatProvider extends ClientDataSupport{

	private static StatProvider instance;

	public StatProvider(Context context) {
		super(context);
	}

	/**
	 * The first caller's context is kept, as its application context; the context passed in later
	 * calls is ignored.
	 */
	public synchronized static StatProvider getInstance(Context context) {
		if (instance == null)
			instance = new StatProvider(context);
		return instance;
	}
	
	public BaseRes uploadPVData(BaseReq baseReq) {
		return postData(baseReq, BaseRes.class, getHttpUrl());
	}
	
	private String getHttpUrl(){
		if (StatisticsUtil.isTest()) {
			return StatConstants.STAT_URL_TEST;
		}else{
			return StatConstants.STAT_URL;
		}
	}
}
