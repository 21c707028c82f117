/*
 * Holds the relative server path for the micro-shop home page.
 */
package com.lanritia.android.hyt.businesslayer.url;

public class MiniShopUrl {
	
	/**
	 * 微店首页
	 */
	public static String MINI_SHOP_HOME_DITEL_ACTION= "/mobile/business/homepagemicroHomePage.action";
}
