/*
 * Holds three relative server paths for group-purchase activities: listing published activities,
 * fetching group-purchase products and submitting a new activity.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * Fields are not final, so any class may reassign them.
 */
public class PublishactivitesActionUrl {

	/**
	 * 发布活动列表接口
	 */
	public static String PUBLISH_ACTIVITIES_LIST_URL = "/mobile/business/grouppurchasequeryGroupPurchaseActInfo.action";
	/**
	 * 获取团购商品
	 */
	public static String QUERYGROUPPURCHASEPRODUCT_ACTION_URL="/mobile/business/grouppurchasequeryGroupPurchaseProduct.action";
	/**
	 * 添加发布活动
	 */
	public static String ADD_PUBLISH_ACTIVITIES_DATA_URL="/mobile/business/grouppurchasesendGroupPurchase.action";
}
