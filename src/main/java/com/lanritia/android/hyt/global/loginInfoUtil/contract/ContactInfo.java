/*
 * Read-only contract exposing a contact's phone number and name.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.contract;

/**
 * 首页联系团队列表
 */
public interface ContactInfo {

    String getPhoneNum() ;

    String getName() ;
}
