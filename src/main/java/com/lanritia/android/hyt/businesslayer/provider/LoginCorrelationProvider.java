/*
 * Sends the login-flow requests (network login, shop selection and token login) through postData.
 * Each request goes to a LoginActionUrl path appended to getHttpIpAddress, with the response class
 * postData should build. Callers share one instance from getInstance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.LoginActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobLoginV2Res;
import com.lanritia.android.hyt.domain.login.MobRefreshTerminalInfoRes;
import com.lanritia.android.hyt.domain.login.MobSelectTerminalRes;

/**
 * 登录的相关请求内容的操作
 */
public class LoginCorrelationProvider extends ClientDataSupport {
	
	private static LoginCorrelationProvider instance;
	
	/**
	 * Creates the single instance lazily, keeping the Context from the first call and ignoring any
	 * passed later.
	 */
	public static synchronized LoginCorrelationProvider getInstance(Context context) {
		if(instance==null){
			instance = new LoginCorrelationProvider(context);
		}
		return instance;
	}
	
	protected LoginCorrelationProvider(Context context) {
		super(context);
	}
	
	/**
	 * 联网登录
	 * @param baseReq
	 * @return
	 */
	public BaseRes Login(BaseReq baseReq){
		return postData(baseReq, MobLoginV2Res.class , getHttpIpAddress()  + LoginActionUrl.LOGIN_ACTION_v2_2);
	}
	
	/**
	 * 选定店铺，获取模块信息
	 * @param baseReq
	 * @return
	 */
	public BaseRes ChooseShop(BaseReq baseReq){
		// Posts to the same modules action as MsgProvider.findShopModules, but does not store the
		// result anywhere.
		return postData(baseReq, MobSelectTerminalRes.class , getHttpIpAddress()  + LoginActionUrl.SERVER_CHECK_MODULES_V2_2);		
	}

	/**
	 * token 自动登录
	 * @param baseReq
	 * @return
	 */
	public BaseRes LoginByToken(BaseReq baseReq){
		return postData(baseReq, MobRefreshTerminalInfoRes.class , getHttpIpAddress()  + LoginActionUrl.LOGIN_BY_TOKENT);		
	}
	
	
}
