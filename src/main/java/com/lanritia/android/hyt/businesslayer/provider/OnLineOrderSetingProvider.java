/*
 * Wraps the order-setting endpoints for two payment configurations behind one shared instance.
 * Each method appends a fixed path to getHttpIpAddress() and hands the request, the expected
 * response class and that URL to the inherited postData, returning whatever it yields. The query
 * methods name a specific response type, while the update methods expect a plain BaseRes.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.onlineorderseting.JDtmOrderRes;
import com.lanritia.android.hyt.domain.onlineorderseting.Mama100orderSetingRes;

public class OnLineOrderSetingProvider extends ClientDataSupport {
	
	/**
	 * Held for the life of the process once created; only getInstance assigns it.
	 */
	private static OnLineOrderSetingProvider instance;

	protected OnLineOrderSetingProvider(Context context) {
		super(context);
	}
	
	/**
	 * Synchronized so two threads cannot both see null and build two instances; the context from
	 * the first call is the one kept, and later arguments are ignored.
	 */
	public synchronized static OnLineOrderSetingProvider getInstance(Context context){
		if(instance==null){
			instance=new OnLineOrderSetingProvider(context);
		}
		return instance;
	}
	
	/**
	 *	获取妈妈100下单设置信息
	 * @return
	 */
	public BaseRes getMama100OrderSeting(BaseReq request){
		BaseRes response = postData(request, Mama100orderSetingRes.class,
				getHttpIpAddress() +"/mobile/business/merchantsTerminalAttrqueryMama100Payment.action");
		return response;
	}
	
	/**
	 *	新增妈妈100下单设置信息
	 * @return
	 */
	public BaseRes setMama100OrderSeting(BaseReq request){
		BaseRes response = postData(request, BaseRes.class,
				getHttpIpAddress() +"/mobile/business/merchantsTerminalAttrupdateMama100Payment.action");
		return response;
	}
	
	
	/**
	 *	获取JD TM下单设置信息
	 * @return
	 */
	public BaseRes getJdTmrderSeting(BaseReq request){
		// Queries the path ending in ManyTypesPayment, while the matching setter below posts to a
		// path ending in ManyTypes without Payment.
		BaseRes response = postData(request, JDtmOrderRes.class,
				getHttpIpAddress() +"/mobile/business/merchantsTerminalAttrqueryManyTypesPayment.action");
		return response;
	}
	/**
	 *	新增JDTM下单设置信息
	 * @return
	 */
	public BaseRes setJdTmrderSeting(BaseReq request){
		BaseRes response = postData(request, BaseRes.class,
				getHttpIpAddress() +"/mobile/business/merchantsTerminalAttrupdateManyTypes.action");
		return response;
	}
	
}
