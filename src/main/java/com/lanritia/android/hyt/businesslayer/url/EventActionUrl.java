/*
 * Relative server paths for terminal activities and messages: listing and reading activities,
 * saving released ones, listing released activities as messages or home-page messages, pushing
 * them to platform members and counting those members, WeChat red packets, and the business-circle
 * list. Paths fall into two groups: terminalactivity for activity records and terminalUserActivity
 * for what a shop user has released.
 */
package com.lanritia.android.hyt.businesslayer.url;

public class EventActionUrl {
	/**
	 * 获取活动列表数据
	 */
	public static String EVENT_LIST_ACTION = "/mobile/business/terminalactivityquery.action";
	/**
	 * 获取活动详情数据
	 */
	public static String EVENT_DETAIL_ACTION = "/mobile/business/terminalactivityqueryActity.action";
	/**
	 * 上传 活动 数据
	 */
	public static String EVENT_PROMULGATE_ACTION = "/mobile/business/terminalUserActivitysaveReleasedActitys.action";
	/**
	 * 消息列表 数据
	 */
	public static String MESSAGE_LIST_ACTION= "/mobile/business/terminalUserActivityqueryReleasedActitys.action";
	
	/**首页消息列表*/
	public static String MESSAGE_HOME_ACTION= "/mobile/business/terminalUserActivityqueryMessageInfos.action";
	/**
	 *  分享到平台会员
	 */
	public static String SHARE_TO_MAMA100_MEMBER_ACTION = "/mobile/business/terminalUserActivitypushMama100.action";
	
	/**
	 * 获取平台会员数
	 */
	public static String QUERY_MAMA100_MEMBER_NUM_ACTION = "/mobile/business/mobileMemberManagegetMemberTotal.action";
	
	/**
	 * 获取微信红包，领取记录的List列表
	 */
	public static String QUERY_WEIXINREDPACKET_LSIT_ACTION="/mobile/business/redpaperqueryRedpaperDetails.action";
	
	/**
	 * 发送微信红包
	 */
	public static String REDPAPERSENDREDPAPER_ACTION="/mobile/business/redpapersendRedpaper.action";
	
	/**
	 * 商圈列表
	 */
	public static String BUSINESS_CIRCLE_ACTION="/mobile/business/terminalUserActivityqueryMama100ReleasedActitys.action";
	
	
}
