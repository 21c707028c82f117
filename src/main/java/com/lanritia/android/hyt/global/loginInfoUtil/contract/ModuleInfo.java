/*
 * Contract for a menu module: its code, name and parent code.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.contract;

/**
 * 菜单及权限
 */
public interface ModuleInfo {

    String getModulesCode() ;

    String getModulesName() ;

    String getParentsModulesCode() ;

}
