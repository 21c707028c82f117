/*
 * Singleton gateway with one read and one write for guide agreement signing. Each posts the
 * request through the inherited postData to a literal action path under getHttpIpAddress.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.signguideagreement.SignGuideAgreementRes;

public class SignGuideAgreementBusiness extends ClientDataSupport {

	private static SignGuideAgreementBusiness instance;

	protected SignGuideAgreementBusiness(Context context) {
		super(context);
	}

	public static synchronized SignGuideAgreementBusiness getInstance(
			Context context) {
		if (instance == null)
			instance = new SignGuideAgreementBusiness(context);
		return instance;
	}

	/**
	 * 拉取导购员协议签约信息
	 */
	public BaseRes querySignGuideAgreement(BaseReq req) {
		String ip = getHttpIpAddress();
		// The path is a literal here rather than a ServerUrls field, so a change to the server
		// path must also be made in this file.
		String url = ip + "/mobile/business/platformActivityquerySignGuideAgreement.action";

		return postData(req, SignGuideAgreementRes.class, url);
	}

	/**
	 * 提交导购协议签约信息
	 */
	public BaseRes addSignGuideAgreement(BaseReq req) {
		String ip = getHttpIpAddress();
		String url = ip + "/mobile/business/platformActivityaddSignGuideAgreement.action";

		return postData(req, BaseRes.class, url);
	}
}
