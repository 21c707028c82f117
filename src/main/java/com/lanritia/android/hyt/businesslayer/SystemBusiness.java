/*
 * Singleton gateway for system calls: app and data version checks, feedback upload, and per-user
 * settings. Each method joins getHttpIpAddress with a ServerUrls path and posts the request
 * through the inherited postData, naming the reply class to build.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.more.GetUserSettingsRes;
import com.lanritia.android.hyt.domain.sys.CheckAppVerReq;
import com.lanritia.android.hyt.domain.sys.CheckAppVerRes;
import com.lanritia.android.hyt.domain.sys.CheckDataVerReq;
import com.lanritia.android.hyt.domain.sys.CheckDataVerRes;
import com.lanritia.android.hyt.domain.sys.FeedBackReq;

public class SystemBusiness extends ClientDataSupport {

	protected final String providerName = "SystemProvider";

	/**
	 * The constructor is public, unlike in the other gateways, so new SystemBusiness(context)
	 * builds a separate object that bypasses the instance cached by getInstance.
	 */
	public SystemBusiness(Context context) {
		super(context);
	}

	private static SystemBusiness instance;

	public static synchronized SystemBusiness getInstance(Context context) {
		if (instance == null) {
			instance = new SystemBusiness(context);
		}
		return instance;
	}

	/**
	 * 检查APP提交数据的接口版本
	 */
	public BaseRes checkAppVersion(CheckAppVerReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.checkAppVerUrl;
		return postData(req, CheckAppVerRes.class, url);
	}

	/**
	 * 闪销宝检查APP提交数据的接口版本
	 */
	public BaseRes checkAppVersionExt(CheckAppVerReq req) {
		// Uses the same request and reply classes as checkAppVersion; only the path differs
		// (ServerUrls.checkAppVerSysUrl).
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.checkAppVerSysUrl;
		return postData(req, CheckAppVerRes.class, url);
	}

	/**
	 * 上传反馈数据的接口
	 */
	public BaseRes sendFeedback(FeedBackReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.feedbackAddUrl;
		return postData(req, BaseRes.class, url);
	}

	/**
	 * 检查静态数据版本的接口
	 */
	public BaseRes checkDataVersion(CheckDataVerReq req) {
		String ip = getHttpIpAddress();
		String url = ip + ServerUrls.checkDataVerUrl;
		return postData(req, CheckDataVerRes.class, url);
	}

	/**
	 * 获取用户个性化设置
	 */
	public BaseRes getUserSettings(BaseReq req) {
		String ip = getHttpIpAddress();
		String uri = ip + ServerUrls.queryMerchantUserAttrUrl;
		// Reads the reply as GetUserSettingsRes. updateUserSettings posts to a different path and
		// reads only BaseRes.
		return postData(req, GetUserSettingsRes.class, uri);
	}

	/**
	 * 更新用户设置
	 */
	public BaseRes updateUserSettings(BaseReq req) {
		String ip = getHttpIpAddress();
		String uri = ip + ServerUrls.merchantUserAttrSettingUrl;
		return postData(req, BaseRes.class, uri);
	}

}
