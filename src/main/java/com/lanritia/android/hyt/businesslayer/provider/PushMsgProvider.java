/*
 * Holds the push client-id bind and unbind calls, shared through getInstance like the other
 * providers. The constructor is protected, so code in this package or a subclass can also build
 * its own instance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.message.beans.BindClientIdReq;
import com.lanritia.android.hyt.pushmsg.UnBindClientIdReq;

public class PushMsgProvider extends ClientDataSupport {
	
	private static PushMsgProvider instance;

	protected PushMsgProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized lazy creation: the first caller's Context is kept and later context arguments
	 * are ignored.
	 */
	public static synchronized PushMsgProvider getInstance(Context context){  
        if (null == instance) {             
        	instance = new PushMsgProvider(context);  
        }  
        return instance;  
	}
	
	/**绑定推送si调用
	 * @param request
	 * @return
	 */
	public BaseRes bindClientId(BindClientIdReq request) {
		BaseRes response = null;
		// Names only BaseRes as the response class, so no typed payload is expected back from
		// binding.
		response = postData(request, BaseRes.class, getHttpIpAddress() + "/mobile/business/mobileGetuirelateCleintId.action");
		return response;
	}
	
	public BaseRes unBindClientId(UnBindClientIdReq request) {
		BaseRes response = null;
		response = postData(request, BaseRes.class, ""+getHttpIpAddress());
		return response;
	}
	

}
