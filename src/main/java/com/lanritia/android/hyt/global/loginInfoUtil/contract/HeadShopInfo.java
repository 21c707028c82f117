/*
 * Read-only contract for head-shop data: a head-shop flag, name, code, shop list and login account
 * id.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.contract;

import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;

import java.util.List;

/**
 * 总店信息
 */
public interface HeadShopInfo {

    boolean isHeadShops() ;

    String getShopName() ;

    String getShopCode() ;

    List<Shop> getShopList() ;

    String getLoginAccountId() ;

}
