/*
 * Talks to the server's event and message endpoints: event list, detail and publishing, the
 * message home and lists, business circle data, sharing to members, member counts and WeChat red
 * packets. Every method builds its URL from the base address and an EventActionUrl path, posts
 * through the inherited postData and returns the BaseRes. Publishing is the one case with two
 * routes: with image files it uses the postData overload that takes files, and otherwise the plain
 * one. The calls share only the static instance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.EventActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.GetEventDetailRes;
import com.lanritia.android.hyt.domain.event.GetEventListRes;
import com.lanritia.android.hyt.domain.event.MessageHomeRes;
import com.lanritia.android.hyt.domain.event.MessageListRes;
import com.lanritia.android.hyt.domain.event.PromulgateEventRes;
import com.lanritia.android.hyt.domain.event.QueryTerminalMemberNumRes;
import com.lanritia.android.hyt.domain.event.ShareToMama100MemberRes;
import com.lanritia.android.hyt.domain.event.WeixingRedpaceetListRes;

import java.io.File;

public class EventProvider extends ClientDataSupport {

	private static EventProvider instance;

	protected EventProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized, so a concurrent first call still yields one instance; later Context arguments
	 * are ignored.
	 */
	public static synchronized EventProvider getInstance(Context context) {
		if (instance == null) {
			instance = new EventProvider(context);
		}
		return instance;
	}

	/**
	 * 获取 所有活动列表
	 * @param baseReq
	 * @return BaseRes
	 */
	public BaseRes getGetEventList(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<GetEventListRes> cls = GetEventListRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + EventActionUrl.EVENT_LIST_ACTION;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}

	/**
	 * 消息活动首页
	 *          查询消息活动总数、每类消息总数、最新消息
	 * 
	 * @param baseReq
	 * @return
	 */
	public BaseRes getMessageHomeInfo(BaseReq baseReq) {

		// Response class for the message home summary; the request is posted to
		// MESSAGE_HOME_ACTION.
		Class<MessageHomeRes> cls = MessageHomeRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + EventActionUrl.MESSAGE_HOME_ACTION;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}

	/**
	 * 查询活动详情
	 * @param baseReq
	 * @return BaseRes
	 */
	public BaseRes getGetEventDetail(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<GetEventDetailRes> cls = GetEventDetailRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + EventActionUrl.EVENT_DETAIL_ACTION;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}

	/**
	 * 活动发布
	 * @param baseReq
	 * @return BaseRes
	 */
	public BaseRes getGPromulgateEventRes(BaseReq baseReq, String[] imgKey,File[] files) {
		// Publishing may carry images, so how the request is sent depends on whether files were
		// given.
		Class<PromulgateEventRes> cls = PromulgateEventRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + EventActionUrl.EVENT_PROMULGATE_ACTION;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = null;

		// Only a null array selects the plain post; an empty array still goes to the file
		// overload, and imgKey is passed alongside the files without a length check here. For
		// example, files {a, b} with imgKey {k1, k2} take the first branch, while files null takes
		// the second and ignores imgKey.
		if (files != null) {
			baseRes = postData(imgKey, baseReq, cls, httpAddr, files);
		} else {
			baseRes = postData(baseReq, cls, httpAddr);
		}
		return baseRes;
	}

	/**
	 * 查询某一类型消息列表
	 * 
	 * @param baseReq
	 * @return
	 */
	public BaseRes getMessageList(BaseReq baseReq) {
		Class<MessageListRes> cls = MessageListRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + EventActionUrl.MESSAGE_LIST_ACTION;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}


	/**
	 * @desc 获取商圈数据
	 * */
	public BaseRes getBusinessCircleData(BaseReq baseReq){
        // Reuses MessageListRes, the same response class as getMessageList, while posting to the
        // business circle path.
        Class<MessageListRes> cls = MessageListRes.class;
		
		// 2. 定义URL
		String httpAddr = getHttpIpAddress()+EventActionUrl.BUSINESS_CIRCLE_ACTION;
		
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}
	
	/**
	 * 
	 * @name shareToMama100Member 分享活动到妈妈100会员
	 * @param baseReq
	 * @return
	 */
	public BaseRes shareToMama100Member(BaseReq baseReq){
        // Posts to SHARE_TO_MAMA100_MEMBER_ACTION and expects ShareToMama100MemberRes.
        Class<ShareToMama100MemberRes> cls = ShareToMama100MemberRes.class;
		
		// 2. 定义URL
		String httpAddr = getHttpIpAddress()+EventActionUrl.SHARE_TO_MAMA100_MEMBER_ACTION;
		
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}

	/**
	 *  @name queryMama100MemberNum 分享活动页面查询妈妈会员数量
	 * @param baseReq
	 * @return
	 */
	public BaseRes queryMama100MemberNum(BaseReq baseReq){
        // Posts to the member-number query path with QueryTerminalMemberNumRes as the response
        // class.
        Class<QueryTerminalMemberNumRes> cls = QueryTerminalMemberNumRes.class;
		
		// 2. 定义URL
		String httpAddr = getHttpIpAddress()+EventActionUrl.QUERY_MAMA100_MEMBER_NUM_ACTION;
		
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}
	
	/**
	 * @name queryWeixinRedpacketLiat 获取微信红包列表
	 * @param baseReq
	 * @return
	 */
	public BaseRes queryWeixinRedpacketLiat(BaseReq baseReq){
        // Lists red packets through QUERY_WEIXINREDPACKET_LSIT_ACTION and names
        // WeixingRedpaceetListRes as the response class.
        Class<WeixingRedpaceetListRes> cls = WeixingRedpaceetListRes.class;
		
		// 2. 定义URL
		String httpAddr = getHttpIpAddress()+EventActionUrl.QUERY_WEIXINREDPACKET_LSIT_ACTION;
		
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}
	

	/**
	 * @name sendRedPaper 发送微信红包
	 * @param baseReq
	 * @return
	 */
	public BaseRes sendRedPaper(BaseReq baseReq){
        // Sending a red packet expects only a plain BaseRes, with no payload class of its own.
        Class<BaseRes> cls = BaseRes.class;
		
		// 2. 定义URL
		String httpAddr = getHttpIpAddress()+EventActionUrl.REDPAPERSENDREDPAPER_ACTION;
		
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		return baseRes;
	}
	
}
