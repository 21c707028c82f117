/*
 * Fetches member data for the shop: member transactions and their details, the member list, one
 * member's contact data, chart statistics and the short profile shown while chatting. Each method
 * posts its request with postData to getHttpIpAddress plus a SystemActionUrl or ShopUrl constant
 * or a literal path, naming the response class to build.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.ShopUrl;
import com.lanritia.android.hyt.businesslayer.url.SystemActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.domain.member.GetMemberSimplifiedDetailOfChattingReq;
import com.lanritia.android.hyt.domain.member.GetMemberSimplifiedDetailOfChattingRes;
import com.lanritia.android.hyt.domain.member.MyMemberChartRes;
import com.lanritia.android.hyt.domain.member.QueryMemberListRes;
import com.lanritia.android.hyt.domain.member.QueryMyMemberDetailReq;
import com.lanritia.android.hyt.domain.member.QueryMyMemberReq;
import com.lanritia.android.hyt.domain.member.RegPointAndExchangeReq;
import com.lanritia.android.hyt.domain.member.RegPointAndExchangeRes;
import com.lanritia.android.hyt.domain.regpoint.RegPointAndExchangeRecordDetailReq;
import com.lanritia.android.hyt.domain.update.CommonReportDetailReq;

/**
 * 会员数据提供者
 */
public class MemberDataProvider extends ClientDataSupport {

	/**
	 * The constructor is public, so callers can build their own instance as well as use the shared
	 * one from getInstance.
	 */
	public MemberDataProvider(Context context) {
		super(context);
	}
	private static MemberDataProvider instance;
	
	/**
	 * Creates the shared instance lazily, keeping the Context from the first call.
	 */
	public synchronized static MemberDataProvider getInstance(Context context) {
		if(instance == null){
			instance = new MemberDataProvider(context);
		}
		return instance;
	}
	
	
	/**
	 * 
	 * 功能描述：调用MemberActionById接口(针对返回手机积分状态)
	 *
	 * @param transactReq
	 * @return
	 */
	public BaseRes queryMemberDetail(RegPointAndExchangeReq transactReq){
		// Shares the ALL_MEMBER_TRANSACT action and the CommonListRes result with
		// queryMemberRecordById; only the request type differs.
		return postData(transactReq, CommonListRes.class,getHttpIpAddress()+ SystemActionUrl.ALL_MEMBER_TRANSACT);
	}
	
	/**
	 * 
	 * 功能描述：调用MemberActionById接口(针对返回App渠道积分状态)
	 *
	 * @param recordDetailReq
	 * @return
	 */
	public BaseRes queryMemberDetailById(RegPointAndExchangeRecordDetailReq recordDetailReq){
		return postData(recordDetailReq, RegPointAndExchangeRes.class,getHttpIpAddress()+ SystemActionUrl.ALL_MEMBER_DETAIL_TRANSACT);
	}
	
	/**
	 * 
	 * 功能描述：快速查询会员联系方式
	 *
	 * @param queryMyMemberDetailReq
	 * @return
	 */
	public BaseRes queryMemberRecordById(QueryMyMemberDetailReq queryMyMemberDetailReq){
		// Same endpoint and response class as queryMemberDetail, but called with a
		// QueryMyMemberDetailReq.
		return postData(queryMyMemberDetailReq,CommonListRes.class, getHttpIpAddress()+SystemActionUrl.ALL_MEMBER_TRANSACT);
	}
	
	/**
	 * 调用MemberActionByMyMember接口(针对返回我的会员列表)
	 */
	public BaseRes queryMyMemberList(QueryMyMemberReq queryMyMemberReq){
		return postData(queryMyMemberReq,QueryMemberListRes.class,getHttpIpAddress()+ SystemActionUrl.QUERY_MY_MEMBER);
	}
	
	/**
	 * 调用MemberAction接口(针对返回单个会员联系方式)
	 */
	public BaseRes queryMemberById(CommonReportDetailReq commonReportDetailReq){
		// Parses into RegPointAndExchangeRes, the same type queryMemberDetailById returns, though
		// this one posts to SINGLE_MEMBER_TRANSACT.
		return postData(commonReportDetailReq,RegPointAndExchangeRes.class,getHttpIpAddress()+ SystemActionUrl.SINGLE_MEMBER_TRANSACT);
	}
	
	/**
	 * 获取我的会员统计图表数据
	 * @param res
	 * @return
	 */
	public BaseRes getMyMemberChartData(BaseReq res){
		// The action path is written here as a literal instead of a url constant, so a change to
		// the server path must be made on this line.
		return postData(res,MyMemberChartRes.class,getHttpIpAddress()+ "/mobile/business/mobileMemberManagecountMemberData.action");
	}
	/**
	 * 获取聊天时显示的会员简要信息
	 * @param res
	 * @return
	 */
	public BaseRes getMemberInfo(GetMemberSimplifiedDetailOfChattingReq res){
		return postData(res,GetMemberSimplifiedDetailOfChattingRes.class,getHttpIpAddress()+ ShopUrl.SHOP_MEMBER_INFO);
	}

}
