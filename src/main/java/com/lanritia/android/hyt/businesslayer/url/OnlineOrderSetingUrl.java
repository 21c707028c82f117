/*
 * Holds four final server paths for online payment settings, paired as query and update under
 * /mobile/business, each relative and ending in .action.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * Every field here is final, so the compiler inlines each path into the classes that read it.
 */
public class OnlineOrderSetingUrl {
	/**
	 * 获取妈妈100交易快捷支付的相关配置
	 */
	public final static String GET_MAMA100_ORDER_SETING = "/mobile/business/merchantsTerminalAttrqueryMama100Payment.action";


	/**点击在线交易设置-设置（妈妈100）
	 * 
	 */
	public final static String SET_MAMA100_ORDER = "/mobile/business/merchantsTerminalAttrupdateMama100Payment.action";

	 	
	/**
	 * 京东/天猫商城交易设置获取
	 */
	public final static String GET_JD_TM_ORDER_SETING = "/mobile/business/merchantsTerminalAttrqueryManyTypesPayment.action";
	
	/**
	 * 京东/天猫商城交易设置修改
	 */
	public final static String SET_JD_TM_ORDER = "/mobile/business/merchantsTerminalAttrupdateManyTypes.action";
}
