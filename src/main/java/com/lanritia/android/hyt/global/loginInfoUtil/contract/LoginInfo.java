package com.lanritia.android.hyt.global.loginInfoUtil.contract;

import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Account;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Channel;

import java.util.List;

/**
 * 登录人对应的店铺（和基本信息）
 */
public interface LoginInfo {
    // 获取店铺code
    String getShopCode() ;

    // 获取接入服务系统的url
    String getAccessVipUrl() ;

    // 获取是否是大会员终端店
    boolean isVipTerminal() ;

    // 获取账户id
    String getAccountId() ;

    // 获取拥有的权限菜单
    List<CompetenceBean> getShopCompetenceList() ;

    // 获取账户类型
    Account getAccountDataType() ;

    // 获取下级账号权限菜单
    List<CompetenceBean> getAdminCompetenceList() ;

    // 获取账号绑定的所有店铺
    List<Shop> getShopList() ;

    // 获取分配的上级店铺员工账号
    List<User> getUserList() ;

    // 获取店铺名称
    String getShopName() ;

    // 是否第一次登录
    boolean isFirstLogin() ;

    // 获取头像地址
    String getHeadImageUrl() ;

    // 获取用户名
    String getName() ;

    // 获取秘钥
    String getDesKey() ;

    // 获取积分余额
    String getPointBalance() ;

    // 获取当前渠道信息
    Channel getChannelType() ;
}
