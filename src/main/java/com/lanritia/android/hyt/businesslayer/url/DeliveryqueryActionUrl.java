/*
 * Relative server paths for a shop's delivery settings: fetching them at login, adding or updating
 * them, checking whether they exist, removing them, and listing all O2O terminal codes.
 */
package com.lanritia.android.hyt.businesslayer.url;

public class DeliveryqueryActionUrl {
		
	/**
	 * 登陆时交换的数据
	 */
   public static String LOGIN_DLIVERY = "/mobile/business/deliveryqueryDelivery.action";
   
   /**
    * 更新送货信息
    */
   public static String DELIVER_UPDATE = "/mobile/business/deliveryaddOrUpdate.action";
   
   /**
    * 判断送货信息是否存在
    */
   public static String DELIVER_EXIST = "/mobile/business/deliveryqueryExistDelivery.action";
   /**
    * 去除送货信息
    */
   public static String DELIVER_REMOVE = "/mobile/business/deliveryremove.action";
  
   /**
    * 得到所有O2O终端
    */
   public static String DELIVER_ALL_O2O_TERMINALS = "/mobile/business/deliveryqueryTerminalCode.action";
}
