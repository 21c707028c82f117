/*
 * Relative server paths for the shop's bank cards: querying the bound card, listing card types,
 * adding a card, looking up a branch bank number, and an update-query path that is reused as the
 * add path when no card exists.
 */
package com.lanritia.android.hyt.businesslayer.url;

public class MyBankCardUrl {
	
	/**
	 * 我的银行卡url
	 */
	public final static String MY_BANK_CARD_MAIN_ACTION = "/mobile/business/merchantbankcardqueryTerminalBank.action";
	
	/**
	 *   上传银行卡信息，网点类型
	 */
	public final static String CHOOSE_BANK_ACTION = "/mobile/merchantbankcard/merchantbankcardqueryCardTypeList.action";
	
	/**
	 * 上传银行卡信息，添加银行卡信息
	 */
	public final static String UPLOAD_BANK_ACTION = "/mobile/business/merchantbankcardaddTerminalBank.action";
	
	/**
	 * 查询开户支行行号
	 */
	public final static String QUERY_TERMINAL_BANKCARD ="/mobile/business/merchantbankcardqueryBranchBank.action";
	
	/**
	 * 如果什么银行卡都没有,复用银行卡修改接口变成添加接口
	 */
	public final static String FAND_ERROR = "/mobile/business/merchantbankcardqueryUpdateTerminalBank.action";
	
}
