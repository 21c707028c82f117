/*
 * Shared constants: a log switch and tag, the storage key for the last PV creation time, and the
 * two upload endpoints StatProvider chooses between.
 */
package com.lanritia.stat;

public class StatConstants {
	public static final boolean LOG_FLAG = true;

	// 存放PV统计创建时间
	public static final String PV_CREATE_TIME = "pv_create_time";
	
	public static final String LOG_TAG = "stat_tag";
	
	//线上地址
	public static String STAT_URL = "http://stat.example/pv/pvstat";
	//测试地址
	public static String STAT_URL_TEST = "http://stat.example/pv/pvstat";
}
