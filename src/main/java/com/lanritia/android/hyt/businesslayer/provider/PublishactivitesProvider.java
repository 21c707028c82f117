/*
 * Client for the promotion activity endpoints: listing group-purchase goods and activities, and
 * adding an activity with or without images. The constructor is private, so the single shared
 * instance can only come from getInstance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.PublishactivitesActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishactivities.GroupPurchaseGoodsRes;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesListItemRes;

import java.io.File;

public class PublishactivitesProvider extends ClientDataSupport {

	/**
	 * Set on the first getInstance call and never reset in this class, so the Context from that
	 * call is the one kept.
	 */
	private static PublishactivitesProvider instance;

	private PublishactivitesProvider(Context context) {
		super(context);
	}

	public static synchronized PublishactivitesProvider getInstance(Context context) {
		if (null == instance) {
			instance = new PublishactivitesProvider(context);
		}
		return instance;
	}

	/** 查询发布团购活动商品列表*/
	public BaseRes queryGroupPurchaseProduct(BaseReq request) {
		BaseRes response = null;
		response = postData(request, GroupPurchaseGoodsRes.class, getHttpIpAddress() + PublishactivitesActionUrl.QUERYGROUPPURCHASEPRODUCT_ACTION_URL);
		return response;
	}
	
	//获取促销活动列表
	public BaseRes queryPublishActivitiesList(BaseReq request) {
		BaseRes response = null;
		response = postData(request,PublishActivitiesListItemRes.class, getHttpIpAddress() + PublishactivitesActionUrl.PUBLISH_ACTIVITIES_LIST_URL);
		return response;
	}

	//添加促销活动
	public BaseRes addPublishActivitiesData(BaseReq request)  {
		// Sends the activity without files. uploadPublishActivitiesData posts to this same path.
		return postData(request, BaseRes.class, getHttpIpAddress() + PublishactivitesActionUrl.ADD_PUBLISH_ACTIVITIES_DATA_URL);
	} 
	
	public BaseRes uploadPublishActivitiesData(String[] imageFieldNames, BaseReq request, File[] files){
		String url = this.getHttpIpAddress() + PublishactivitesActionUrl.ADD_PUBLISH_ACTIVITIES_DATA_URL;
		BaseRes response = null;
		// The multipart overload is used only when both arrays are non-null and non-empty. For
		// example, two field names with an empty files array fall back to the plain post, and the
		// names are not sent.
		if(imageFieldNames != null && imageFieldNames.length != 0 
				 && files != null && files.length != 0)
			response = postData(imageFieldNames, request, BaseRes.class, url, files);
		else
			response = postData(request, BaseRes.class, url);
		return response;
	}

	
}
