/*
 * Fetches the mini shop home page data: getMiniShopHomeDate posts the request to getHttpIpAddress
 * plus MINI_SHOP_HOME_DITEL_ACTION and returns the MiniShopHomeRes that postData builds.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.MiniShopUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.minishop.MiniShopHomeRes;

public class MiniShopProvider extends ClientDataSupport {

	protected MiniShopProvider(Context context) {
		super(context);
	}
	
	private static MiniShopProvider instance;
	
	/**
	 * Creates the single shared instance lazily, keeping the Context from the first call.
	 */
	public synchronized static MiniShopProvider getInstance(Context context) {
		if(instance == null){
			instance = new MiniShopProvider(context);
		}
		return instance;
	}
	/**
	 * 微店请求操作
	 * @param base
	 * @return 
	 */
	public BaseRes getMiniShopHomeDate(BaseReq base){
		return postData(base, MiniShopHomeRes.class,getHttpIpAddress()+ MiniShopUrl.MINI_SHOP_HOME_DITEL_ACTION);
	}
	

}
