/*
 * Groups the member and points-registration calls: adding and finding members, finding products,
 * registering points, placing an order, querying parameters and exchanging points for products.
 * Each method builds its URL from getHttpIpAddress plus a RegpointActionUrl constant and returns
 * postData's result unchanged. The shared instance comes from getInstance, which keeps the Context
 * of its first caller.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.RegpointActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.AddMemberRes;
import com.lanritia.android.hyt.domain.regpoint.MemberAddReq;
import com.lanritia.android.hyt.domain.regpoint.MemberGetReq;
import com.lanritia.android.hyt.domain.regpoint.MemberGetRes;
import com.lanritia.android.hyt.domain.regpoint.OrderRegpointAddRes;
import com.lanritia.android.hyt.domain.regpoint.PointingExchangeRes;
import com.lanritia.android.hyt.domain.regpoint.ProductGetReq;
import com.lanritia.android.hyt.domain.regpoint.ProductGetRes;
import com.lanritia.android.hyt.domain.regpoint.RegpointAddReq;
import com.lanritia.android.hyt.domain.regpoint.RegpointAddRes;
import com.lanritia.android.hyt.domain.regpoint.RegpointQueryRes;

public class RegpointProvider extends ClientDataSupport {
	
	private static RegpointProvider instance;

	protected RegpointProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances; later context arguments
	 * have no effect.
	 */
	public static synchronized RegpointProvider getInstance(Context context){  
        if (null == instance) {             
        	instance = new RegpointProvider(context);  
        }  
        return instance;  
	}
	
	/**添加会员
	 * @param request
	 * @return
	 */
	public BaseRes addMember(MemberAddReq request) {
		BaseRes response = null;
		// addMember and addMemberInRegPoint take the same MemberAddReq but post to different
		// paths. Only this one names AddMemberRes, so only its result may be cast to that type.
		response = postData(request, AddMemberRes.class, getHttpIpAddress() + RegpointActionUrl.MEMBER_ADD_ACTION);
		return response;
	}
	
	/**添加会员
	 * @param request
	 * @return
	 */
	public BaseRes addMemberInRegPoint(MemberAddReq request) {
		BaseRes response = null;
		// Names only BaseRes, so casting this result to AddMemberRes is not supported by the
		// requested class.
		response = postData(request, BaseRes.class, getHttpIpAddress() + RegpointActionUrl.ORDER_MEMBER_ADD_ACTION);
		return response;
	}

	
	/**查找会员
	 * @param request
	 * @return
	 */
	public BaseRes getMember(MemberGetReq request) {
		BaseRes response = null;
		response = postData(request, MemberGetRes.class, getHttpIpAddress() + RegpointActionUrl.MEMBER_GET_ACTION);
		return response;
		
	}
	
	/**查找产品
	 * @param request
	 * @return
	 */
	public BaseRes getProduct(ProductGetReq request) {
		BaseRes response = null;
		response = postData(request, ProductGetRes.class, getHttpIpAddress() + RegpointActionUrl.PRODUCT_GET_ACTION);
		return response;
	}
	
	/**报单
	 * @param request
	 * @return
	 */
	public BaseRes addRegpoint(RegpointAddReq request) {
		BaseRes response = null;
		// addRegpoint and orderRegpoint share RegpointAddReq. This one names RegpointAddRes, while
		// orderRegpoint names OrderRegpointAddRes and posts to the order path.
		response = postData(request, RegpointAddRes.class, getHttpIpAddress() + RegpointActionUrl.REGPOINT_ADD_ACTION);
		return response;
		
	}	
	
	/**订单购物API
	 * @param request
	 * @return
	 */
	public BaseRes orderRegpoint(RegpointAddReq request) {
		BaseRes response = null;
		response = postData(request, OrderRegpointAddRes.class, getHttpIpAddress() + RegpointActionUrl.REGPOINT_ORDER_ACTION);
		return response;
	}
	
	/**查询主要参数
	 * @return
	 */
	public BaseRes queryRegpoint(BaseReq request) {
		BaseRes response = null;
		// Takes a plain BaseReq, so the signature requires no query fields beyond the base request
		// type.
		response = postData(request, RegpointQueryRes.class, getHttpIpAddress() + RegpointActionUrl.REGPOINT_QUERY_ACTION);
		return response;
	}

	
	/**兑换产品
	 * @param request
	 * @return
	 */
	public BaseRes regPointOrderExhange(BaseReq request) {
		BaseRes response = null;
		// The exchange also takes a plain BaseReq; its response class is PointingExchangeRes.
		response = postData(request, PointingExchangeRes.class, getHttpIpAddress() + RegpointActionUrl.ORDER_REGPOINT_EXCHANGE_ACTION);
		return response;
	}

}
