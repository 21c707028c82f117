/*
 * Fetches the business data-query figures: terminal overview, point, customer, return-customer and
 * return-inventory trends, and the city ranking. Every method takes a DataQueryReq and returns
 * postData's result directly. All but the ranking call name BisinessManagerRes as the response
 * class, so callers can cast those five results the same way.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.SystemActionUrl;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.BisinessManagerRes;
import com.lanritia.android.hyt.domain.common.RankInCityHtmlRes;
import com.lanritia.android.hyt.domain.dataquery.DataQueryReq;

/**
 * 查询数据provider
 */
public class QueryDataProvider extends ClientDataSupport {

	/**
	 * Created once by the synchronized getInstance and kept with the first caller's Context.
	 */
	private static QueryDataProvider instance;
	
	public QueryDataProvider(Context context) {
		super(context);
	}
	
	public static synchronized QueryDataProvider getInstance(Context context){  
        if (null == instance) {             
        	instance = new QueryDataProvider(context);  
        }  
        return instance;  
	}
	
	/** 查询终端概要*/
	public BaseRes queryTerminalOverview(DataQueryReq req) {
		return postData(req, BisinessManagerRes.class, getHttpIpAddress() + SystemActionUrl.TERMINAL_OVERVIEW_ACTION);
	}
	
	//查询积分动态
	public BaseRes queryPoint(DataQueryReq req){
		return postData(req, BisinessManagerRes.class, getHttpIpAddress() + SystemActionUrl.QUERY_POINT_ACTION);
	}
	
	//查询客户动态
	public BaseRes queryCustomer(DataQueryReq req){
		return postData(req, BisinessManagerRes.class, getHttpIpAddress() + SystemActionUrl.QUERY_CUSTOMER_ACTION);
	}
	
	//查询客户回馈 
	public BaseRes queryCustomerReturn(DataQueryReq req){
		return postData(req, BisinessManagerRes.class, getHttpIpAddress() + SystemActionUrl.QUERY_RETURN_CUSTOMER_ACTION);
	}
	
	//查询库存回馈
	public BaseRes queryInventoryReturn(DataQueryReq req){
		return postData(req, BisinessManagerRes.class, getHttpIpAddress() + SystemActionUrl.QUERY_RETURN_INVENTORY_ACTION);
	}
	
	//排名字段最新
	public BaseRes queryRankingReturn(DataQueryReq req){
		// This is the only call here with a different response class, RankInCityHtmlRes, and it
		// posts to the v23 ranking path.
		return postData(req, RankInCityHtmlRes.class, getHttpIpAddress() + SystemActionUrl.QUERY_BANKING_ACTION_v23);
	}
	

}
