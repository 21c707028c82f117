/*
 * Reads and changes delivery settings for shops on the server. Each method joins the base address
 * with a DeliveryqueryActionUrl path, posts the request through the inherited postData and returns
 * the BaseRes. The two list queries name DeliveryDetailRes, the update and remove calls name
 * GroupRes, and the shop lookup names DeliveryItemRes. A single instance is kept in a static
 * field.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.DeliveryqueryActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.delivery.DeliveryDetailRes;
import com.lanritia.android.hyt.domain.delivery.DeliveryItemRes;
import com.lanritia.android.hyt.domain.delivery.GroupRes;

public class DeliveryqueryProvider extends ClientDataSupport {
	private static DeliveryqueryProvider instance;

	protected DeliveryqueryProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized lazy creation; after the first call, the Context argument is not used.
	 */
	public static synchronized DeliveryqueryProvider getInstance(Context context) {
		if (instance == null) {
			instance = new DeliveryqueryProvider(context);
		}
		return instance;
	}

	/**
	 * @param baseReq
	 * @return
	 */
	public BaseRes getExistDeliverConfigList(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<DeliveryDetailRes> cls = DeliveryDetailRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + DeliveryqueryActionUrl.DELIVER_EXIST;
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		// Queries the delivery configurations that already exist, expecting a DeliveryDetailRes.
		return baseRes;
	}
	
	/**
	 * @param baseReq
	 * @return
	 */
	public BaseRes getExistO2OShopList(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<DeliveryDetailRes> cls = DeliveryDetailRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + DeliveryqueryActionUrl.DELIVER_ALL_O2O_TERMINALS;
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		// Uses the same response class as getExistDeliverConfigList but posts to the path for all
		// O2O terminals, so the two differ only in endpoint.
		return baseRes;
	}

	/**
	 * Saves the delivery list through the update path. GroupRes is the response class, shared with
	 * removeDeliverList below.
	 */
	public BaseRes setDeliverList(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<GroupRes> cls = GroupRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + DeliveryqueryActionUrl.DELIVER_UPDATE;
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}

	public BaseRes removeDeliverList(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<GroupRes> cls = GroupRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + DeliveryqueryActionUrl.DELIVER_REMOVE;
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}

	/**
	 * Looks up order and delivery shops through the LOGIN_DLIVERY path, with DeliveryItemRes as
	 * the response class.
	 */
	public BaseRes getOrderAndDeliveryShops(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<DeliveryItemRes> cls = DeliveryItemRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + DeliveryqueryActionUrl.LOGIN_DLIVERY;
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}
}
