/*
 * Relative server paths for a terminal's charm rating and its growth-record history.
 */
package com.lanritia.android.hyt.businesslayer.url;

public class GrowUpUrl {
	
	/**
	 * 成长魅力
	 */
	public static String TERMINAL_CHARM_URL= "/mobile/business/o2oCharmjudgeCharm.action";
	/**
	 * 成长记录
	 */
	public static String GROWUP_DERAL_URL= "/mobile/business/o2oTerminalCharmqueryTerminalGrowthRecords.action";
}
