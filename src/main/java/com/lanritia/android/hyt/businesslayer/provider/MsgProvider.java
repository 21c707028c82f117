/*
 * Loads the selected shop's module data from the server. When the server reports success, it
 * stores that data as the LoginShop held by LoginInfoUtil.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.LoginActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobSelectTerminalRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginShop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

/**
 * 广播消息的数据提供者
 */
public class MsgProvider extends ClientDataSupport {

	
	public MsgProvider(Context context) {
		super(context);
	}
	private static MsgProvider instance;
	public synchronized static MsgProvider getInstance(Context context) {
		if(instance==null){
			instance = new MsgProvider(context);
		}
		return instance;
	}
	
	public BaseRes findShopModules(BaseReq req) {
		// Every response is returned to the caller, but only a MobSelectTerminalRes with code
		// "100" is saved; writing "100".equals also copes with a null code.
		BaseRes baseRes =  postData(req, MobSelectTerminalRes.class , getHttpIpAddress() + LoginActionUrl.SERVER_CHECK_MODULES_V2_2);
	    if(baseRes instanceof MobSelectTerminalRes){
	    	MobSelectTerminalRes result = (MobSelectTerminalRes)baseRes;
	    	if("100".equals(result.getCode())){//返回成功
				saveModulesIntoDB(result);
			}
	    }
	    return baseRes;
	}
	private void saveModulesIntoDB(MobSelectTerminalRes res) {
		// Builds a LoginShop from the response and passes it to setLoginShop on the LoginInfoUtil
		// for this provider's context.
		LoginInfoUtil aSharedPreferences = LoginInfoUtil.getIntance(context);
		LoginShop loginShop = new LoginShop(res);
		aSharedPreferences.setLoginShop(loginShop);
	}

}
