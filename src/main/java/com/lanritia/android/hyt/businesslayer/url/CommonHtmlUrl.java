package com.lanritia.android.hyt.businesslayer.url;

import android.content.Context;

import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

public class CommonHtmlUrl {

	/**
	 * 获取新店码h5页面传送过来的URl
	 */
	public static final String COMMON_RETURN_H5URL_ACTION = "/mobile/business/mobConfigurequeryURL.action";
	
	/** 结任务 */
	public static String FINISH_TASK_NUM_URL = "/html5/shopMissionStatus/index.html";
	
	/** 送奖品 */
	public static String ROUTPARAM_SEND_GIFT = "#/sendGift";
	/**
	 * H5 gift page; ROUTPARAM_SEND_GIFT above is a hash route rather than a path, so it is
	 * appended after the query, for example as getMemberHtmlUrl's routParam.
	 */
	public static String NEW_MEMBER_GIVES_URL = "/html5/sendGift/index.html";
	
	
	/** 定制小卡菜单列表 */
	public static String MEMCARD_MENU_LIST_ACTION = "/mobile/business/memcardmemcardMenuList.action";
	/** 我的会员html 路径列表页 */
	public static String MY_MEMBER_WEBVIEW_LIST_PAGE_ACTION = "/templates/member/huiyuan/newhuiyuan.html";
	/** 我的会员html 路径分析页 */
	public static String MY_MEMBER_WEBVIEW_ANALYSE_PAGE_ACTION = "/templates/member/huiyuan/huiyuanComesFrom.html";
	
	/** 结算h5详情页 */
	public static String PAYMENT_RECORDS_DETAIL_PAGE_ACTION = "/hyt_h5/store/clearing/settle_accounts/payments.html";
	
	/** 订单h5详情页 */
	public static String SETTLEMENT_DETAIL_PAGE_ACTION = "/hyt_h5/store/clearing/settle_accounts/index.html";
	
	/** 我的返金细节h5详情页 */
	public static String RETURN_MONEY_PAGE_ACTION = "/hyt_h5/store/clearing/income/detail.html";
	
	/** 会员服务查询h5页 */
	public static String RETURN_MONEY_MEMBER_QUERY_ACTION = "/hyt_h5/store/clearing/membership_services/index.html";
	
	/** 宝宝出生证上传记录的url  */
	public static String UPLOAD_BABY_BIRTH_CERT_RECORDS_ACTION = "/mobile/business/memcardbirthcertSuccessMobileList.action";
	/** 促销活动的url  */
	public static String ACTIVITY_AREA_ACTION = "/mobile/business/terminalactivityqueryGeneralActivityMenu.action";
	/** 新 订货链接 */
	public static String NEW_ORDER_GOOGS_URL = "/html5/xinke/selectOrderTypes.html";
	
	/** 订货链接*/
	public static String ORDER_GOOGS_URL = "/hyt_h5/order/all_brand_order/index.html";
	
	/** 申请加入商学院 */
	public static String APPLY_FOR_BUSSNESS_CENTER_URL = "/hyt_h5/open_platform/index.html";
	
	/** 我的店铺 */
	public static String SHOP_CHARM_URL = "/hyt_h5/store/charisma/index.html";
	
	/** 团购活动 */
	public static String PUBLISH_ACTIVITIES_RULE_URL = "/hyt_h5/group_purchase/activity_rule.html";
	
	/** 工商管理数据采集-终端注册 */
	public static String GDZSZHDJ_URL = "/dealerPlatform/jsp/mobile/registration/registration.html";
	
	/** 自助跨区域信息维护 */
	public static String XXWH_URL = "/dealerPlatform/jsp/mobile/license/licenseupload.html";
	
	/** 微信砍砍 */
	public static String MY_CUT_URL = "";

	
	/**
	 * Result is getIpAddr() + action + ?token=T, with the address used exactly as returned; a null
	 * address or token becomes the text null through string concatenation.
	 */
	public static String getHtmlUrl(String action, Context context) {

		String url = "";
		String ipAddr = HytApplication.getInstance().getIpAddr();
		url += ipAddr;
		url += action;
		
		url += "?token=";
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		url += token;
		
		return url;
	}
	
	/**
	 * Appends each entry as &key=value after the token. HashMap iteration order is unspecified, so
	 * parameter order can vary; an empty map gives the base URL and a null map throws
	 * NullPointerException. Example: {shop=S} gives A/action?token=T&shop=S.
	 */
	public static String getHtmlUrl(String action, Context context, HashMap<String, String> params) {
		
		StringBuilder url = new StringBuilder(getHtmlUrl(action, context));
		
		for(Map.Entry<String, String> entry : params.entrySet()) {
			
			url.append("&");
			url.append(entry.getKey());
			url.append("=");
			url.append(entry.getValue());
			
		}
		
		return url.toString();
	}
	
	/**
	 * Same as getHtmlUrl, plus a fixed reload flag: A/action?token=T&reload=true.
	 */
	public static String getHtmlUrl2(String action, Context context) {

		String url = "";
		String ipAddr = HytApplication.getInstance().getIpAddr();
		url += ipAddr;
		url += action;
		
		url += "?token=";
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		url += token;
		url += "&reload=true";
		
		return url;
	}

	/**
	 * 首页的h5页面
	 * 
	 * @param action
	 * @param context
	 */
	public static String getHtmlUrl3(String action, Context context) {
		String url = "http://";
		String ipAddr = HytApplication.getInstance().getH5Addr();
		url += ipAddr;
		url += action;

		url += "?token=";
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		url += token;

		return url;
	}

	/**
	 * 获取我的会员页面Url 带参数的Url
	 * 
	 * @param context
	 * @param action
	 *            action
	 * @param custMobile
	 *            会员手机号码
	 * @param routParam
	 *            跳转参数
	 * @return url
	 */
	public static String getMemberHtmlUrl(Context context, String action, String custMobile, String routParam) {

		// Query order is token, then mobile, then routParam added raw with no separator. Example:
		// ROUTPARAM_SEND_GIFT gives A/action?token=T&mobile=M#/sendGift; a routParam meant as a
		// query parameter must start with &.
		String url = "";
		String ipAddr = HytApplication.getInstance().getIpAddr();
		url += ipAddr;
		url += action;

		url += "?token=";
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		url += token;

		url += "&mobile=";
		url += custMobile;

		url += routParam;

		return url;
	}
	
	/**
	 * 获取结算详情页面 带参数的Url
	 * @param context
	 * @param action
	 * @param transferAccountId 结算记录单号
	 * @return 
	 */
	public static String getPaymentRecordDetailHtmlUrl(Context context, String action, String transferAccountId) {

		String url = "http://";
		String ipAddr = HytApplication.getInstance().getH5Addr();
		url += ipAddr;
		url += action;

		url += "?token=";
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		url += token;

		url += "&transferAccountId=";
		url += transferAccountId;

		return url;
	}
	
	/**
	 * 获取订单详情页面 带参数的Url
	 * @param context
	 * @param action
	 * @param orderCustOrderId 订单号
	 * @return 
	 */
	public static String getSettlementDetailHtmlUrl(Context context, String action, String orderCustOrderId) {

		// Same shape, with the id sent as orderCustOrderId.
		String url = "http://";
		String ipAddr = HytApplication.getInstance().getH5Addr();
		url += ipAddr;
		url += action;

		url += "?token=";
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		url += token;

		url += "&orderCustOrderId=";
		url += orderCustOrderId;

		return url;
	}
	
	
	/**
	 * 获取我的返金细节h5详情页 带参数的Url
	 * @param context
	 * @param action
	 * @param orderId 订单号
	 * @return 
	 */
	public static String getMyReturnMoneyHtmlUrl(Context context, String action, String orderId) {

		// Same shape, with the id sent as orderId.
		String url = "http://";
		String ipAddr = HytApplication.getInstance().getH5Addr();
		url += ipAddr;
		url += action;

		url += "?token=";
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		url += token;

		url += "&orderId=";
		url += orderId;

		return url;
	}


	/**
	 * 首页的h5页面(主要是结算的h5页面)
	 * 
	 * @param url
	 * @param context
	 */
	public static String getHtmlUrl4(String url, Context context) {
		// Adds no token, so any query the page needs must already be inside url.
		String url4 = "http://";
		String ipAddr = HytApplication.getInstance().getH5Addr();
		url4 += ipAddr;
		url4 += url;

		return url4;
	}
	
	/**
	 * Parameters follow in a fixed order: token, crmId from the login shop code, account from the
	 * shop user account id, then checkcode.
	 */
	public static String getThirdPartyUrl(Context context, String action) {
		String url = "http://";
		url += HytApplication.getInstance().getThirdPartyAddr();
		url += action;

		url += "?token=";
		String token = LoginInfoUtil.getIntance(context).getLoginUserToken();
		url += token;
		url += "&crmId=";
		String terminalId = LoginInfoUtil.getIntance(context).getLoginShopCode();
		url += terminalId;
		url += "&account=";
		String account = LoginInfoUtil.getIntance(context).getLoginShopUserAccountId();
		url += account;
		url += "&checkcode=";
		// Current time in 10-second units, so URLs built across a step get different checkcodes;
		// for example, 1,700,000,123,456 ms / 10000 = 170000012, which fits an int. The decimal
		// text of this count is what gets hashed.
		int timeInt = (int) (System.currentTimeMillis()/10000);
		String checkcode = Md5Utils.encryptTo16hex("" + timeInt);
		url += checkcode;
		return url;
	}
}
