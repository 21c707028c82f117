/*
 * Read-only contract for the current user: token and token version, key, shop list, name, avatar
 * URL, phone number, sells type and user code.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.contract;

import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;

import java.util.List;

/**
 * 当前登录人信息
 */
public interface UserInfo {

    String getUserToken() ;

    String getDesKey() ;

    List<Shop> getUserShopList() ;

    String getUserName() ;

    String getUserHeadImageUrl() ;

    String getUserPhoneNum() ;

    String getUserTokenVer() ;

    String getSellsType() ;

    String getUserCode();

}
