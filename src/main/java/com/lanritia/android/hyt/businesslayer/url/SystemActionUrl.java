/*
 * Holds relative server paths for system and account work: terminal attributes, feedback, account
 * manager, data and app-version checks, captcha, password recovery and change, member lists and
 * details, statistics, account balances, barcode product lookup, the branch terminal, messages,
 * user settings, rankings and invoice titles. Paths sit under several prefixes, including
 * /mobile/sys, /mobile/business, /mobile/member, /mobile/hytdata, /mobile/myaccount, /mobile/pm
 * and /mobile/myterminal. No field is final, so any class can reassign a path at runtime.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * Two version-check paths differ only in their prefix: SERVER_CHECK_APP_VERSION uses
 * /mobile/business/checkAppVer.action, and SERVER_WELCOME_CHECK_APP_VERSION uses
 * /mobile/sys/checkAppVer.action. Likewise, MEMBER_DETAIL_PROFILE and QUERY_MEMBER_DETAIL_PROFILE
 * hold the identical string /mobile/member/memberDetail.action in two separate fields, so editing
 * one leaves the other pointing at the old path. Password recovery has two paths, findPwd and
 * findPwdV2, the second labelled as producing a numeric-only password.
 */
public class SystemActionUrl {

	/**
	 * 设置终端属性接口
	 */
	public static String SET_TERMINAL_ATTRIBUTE_ACTION = "/mobile/business/merchantsAttrupdateMerchantsAttr.action";
	/**
	 * 获取终端属性接口
	 */
	public static String GET_TERMINAL_ATTRIBUTE_ACTION = "/mobile/business/merchantsAttrqueryList.action";
	/**
	 * 意见反馈接口
	 */
	public static String FEED_BACK_ACTION = "/mobile/business/feedbackadd.action";
	/**
	 * 获取客户经理接口
	 */
	public static String GET_OWNER_ACTION = "/mobile/sys/queryAccountManager.action";
	
	/**
	 * 数据校验接口
	 */
	public static String CHECK_DATA_ACTION = "/mobile/sys/checkDataVer.action";
	/**
	 * 版本更新接口
	 */
	public static String SERVER_CHECK_APP_VERSION = "/mobile/business/checkAppVer.action";
	//欢迎界面的版本检测
	public static String SERVER_WELCOME_CHECK_APP_VERSION="/mobile/sys/checkAppVer.action";
	/**
	 * 获取验证码
	 */
	public static String GET_CAPTCHA = "/mobile/sys/obtainCaptcha.action";
	
	/**
	 * 发送密码接口
	 */
	public static String GET_PASSWORD = "/mobile/sys/findPwd.action";
	
	/**
	 * 发送密码接口(纯数字)
	 */
	public static String GET_PASSWORD_NUMBER_ONLY = "/mobile/sys/findPwdV2.action";
	/**
	 * 修改密码接口
	 */
	public static String MODIFY_PASSWORD = "/mobile/sys/updatePwd.action";
	
	/**
	 * 我的会员接口(顾客列表)
	 */
	public static String QUERY_MY_MEMBER = "/mobile/member/memberList.action";
	
	/**
	 * 查询会员详情接口
	 */
	public static String MEMBER_DETAIL_PROFILE  ="/mobile/member/memberDetail.action";
	/**
	 * 某终端下某个会员的交易记录
	 */
	public static String  SINGLE_MEMBER_TRANSACT="/mobile/member/singleMemberDetail.action";
	/**
	 * 某终端下会员交易详情
	 */
	public static String ALL_MEMBER_TRANSACT = "/mobile/member/memberTransacRec.action";
	/**
	 * 某终端指定日期交易详情
	 */
	public static String ALL_MEMBER_DETAIL_TRANSACT = "/mobile/member/memberTransacRecDetail.action";
	/**
	 * 终端概览接口
	 */
	public static String TERMINAL_OVERVIEW_ACTION = "/mobile/hytdata/terminalOverview.action";

	

	/**
	 * 累计积分
	 */
	public static String QUERY_POINT_ACTION = "/mobile/hytdata/queryPoint.action";

	/**
	 * 所拥有的会员数
	 */
	public static String QUERY_CUSTOMER_ACTION = "/mobile/hytdata/queryCustomer.action";
	
	/**
	 * 本月回头客
	 */
	public static String QUERY_RETURN_CUSTOMER_ACTION = "/mobile/hytdata/queryReturnCustomer.action";
	
	/**
	 * 近30天有进货数
	 */
	public static String QUERY_RETURN_INVENTORY_ACTION = "/mobile/business/quotaStocksearch.action";

	/**
	 * 我的账户基本信息
	 */
	public static String MY_ACCOUNT_INFO_ACTION = "/mobile/myaccount/queryTerminalAccInfo.action";

	/**
	 * 我的账户流水
	 */
	public static String ACCOUNT_BALANCES_ACTION = "/mobile/myaccount/queryTerminalInOutList.action";
	/**
	 * 我的账户流水详细信息
	 */
	public static String ACCOUNT_BALANCES_DETAIL_ACTION = "/mobile/myaccount/queryTerminalInOutDetail.action";

	/**
	 * 根据条码，获取商品信息接口
	 */
	public static String QUERY_PRODUCT_BY_SCANNING = "/mobile/pm/queryProductList.action";
	/**
	 * 获取商品详细信息用于妈妈送中的捆绑商品显示详细信息
	 */
	public static String QUERY_PRODUCT_DETAIL_BY_SCANNING = "/mobile/pm/queryProductDetail.action";

	/**
	 * 会员详情接口
	 */
	public static String QUERY_MEMBER_DETAIL_PROFILE = "/mobile/member/memberDetail.action";
	
	/**
	 * 我的终端 分支分销 act
	 */
	public static String BRANCH_DISTRIBUTION_ACTION="/mobile/myterminal/branchDistribution.action";
	/**
	 * Terminal account path under /mobile/myterminal, beside the branch distribution path above
	 * it.
	 */
	public static String BRANCH_ACCOUNT_ACTION="/mobile/myterminal/terminalAccount.action";
	/**
	 * 消息接口
	 */
	public static String MSG_ACTION = "/mobile/business/messagePubsnatchingNewOrderInfo.action";
	/**
	 * 获取用户设置项接口
	 */
	public static String GET_USER_SETTINGS_ACTION = "/mobile/business/merchantUserAttrqueryMerchantUserAttr.action";
	/**
	 * 更新用户设置项接口
	 */
	public static String SET_USER_SETTINGS_ACTION = "/mobile/business/merchantUserAttrmerchantUserAttrSetting.action";
	
	/**
	 * 排行榜接口（v2.3）
	 */
	public static String QUERY_BANKING_ACTION_v23 ="/mobile/business/rankInCityqueryRankInCityUrl.action";
	/**
	 * 获取发票抬头接口
	 */
	public static String GET_INVOICE_ACTION = "/mobile/business/merchantsTerminalAttrqueryInvoice.action";
	/**
	 * 设置发票抬头接口
	 */
	public static String SET_INVOICE_ACTION ="/mobile/business/merchantsTerminalAttrupdateInvoice.action";
}
