/*
 * Sends home-page requests and returns the parsed reply, with one method per server action. Each
 * method joins getHttpIpAddress with a HomeActionUrl path and passes the request and the expected
 * response class to postData. All callers share one lazily created instance from getInstance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.HomeActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.GetReportRes;
import com.lanritia.android.hyt.domain.home.HomeDataRes;
import com.lanritia.android.hyt.domain.home.HomePageRes;
import com.lanritia.android.hyt.domain.home.HomePageResV4;

/**
 * 获取首页数据的请求内容提供者
 */
public class HomeProvider extends ClientDataSupport {
	
	protected HomeProvider(Context context) {
		super(context);
	}
	private static HomeProvider instance;
	/**
	 * Builds the instance on the first call only, so the Context given then is kept and later ones
	 * are ignored. It is synchronized so that two threads cannot each create one.
	 */
	public synchronized static HomeProvider getInstance(Context context) {
		if(instance==null){
			instance = new HomeProvider(context);
		}
		return instance;
	}
	
	public BaseRes getReport(BaseReq base){
		return postData(base, GetReportRes.class ,getHttpIpAddress()+ HomeActionUrl.HOME_REPORT_ACTION);
	}
	
	/**
	 * 
	 * 功能描述：获取明细
	 *
	 * @param base
	 * @return
	 */
	public BaseRes getHomeDitel(BaseReq base){
		// Parses into HomePageRes, the same type getHomeData uses, though it posts to a different
		// action.
		return postData(base, HomePageRes.class ,getHttpIpAddress()+ HomeActionUrl.HOME_DITEL_ACTION);
	}
	
	/**
	 * 获取首页数据请求
	 */
	public BaseRes getHomeData(BaseReq base) {
		return postData(base, HomePageRes.class ,getHttpIpAddress()+ HomeActionUrl.HOME_DATA_ACTION);
	}
	
	/**
	 * 获取首页订单和应用情况数据
	 * @param base
	 * @return
	 */
	public BaseRes getHomeDataV310(BaseReq base){
		return postData(base, HomeDataRes.class ,getHttpIpAddress()+ HomeActionUrl.HOME_ORDER_AND_NOTIFICATION_DATA_ACTION);
	}
	
	/**
	 * 新首页接口
	 * @param base
	 * @return
	 */
	public BaseRes getHomeDataV410(BaseReq base){
		return postData(base, HomePageResV4.class ,getHttpIpAddress()+ HomeActionUrl.HOME_DATA_ACTION_V4);
	}
}
