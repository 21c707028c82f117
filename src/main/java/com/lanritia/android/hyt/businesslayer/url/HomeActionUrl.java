/*
 * Relative server paths for home-page statistics: a report for the last month, earlier data with
 * rankings, and the homepageinit variants V2, V3 and V4, where V3 returns order and notification
 * counts.
 */
package com.lanritia.android.hyt.businesslayer.url;

public class HomeActionUrl {
	
	/**
	 * 获取一个月以内的统计数据 
	 */
	public static String HOME_REPORT_ACTION = "/mobile/business/reporthomepageRpt.action";
	
	/**
	 * 获取一个月以前的统计数据已经排行榜的数据
	 */
	public static String HOME_DITEL_ACTION = "/mobile/business/homepageinit.action";
	/**
	 * 获取首页纬度统计数据
	 */
	public static String HOME_DATA_ACTION= "/mobile/business/homepageinitV2.action";
	/**
	 * 获取订单和消息通知数量
	 */
	public static String HOME_ORDER_AND_NOTIFICATION_DATA_ACTION= "/mobile/business/homepageinitV3.action";
	/**
	 * 获取首页纬度统计数据 V4
	 */
	public static String HOME_DATA_ACTION_V4 = "/mobile/business/homepageinitV4.action";
}
