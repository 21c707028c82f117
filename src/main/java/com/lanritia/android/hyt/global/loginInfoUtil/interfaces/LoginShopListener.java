package com.lanritia.android.hyt.global.loginInfoUtil.interfaces;

import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Account;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Channel;

import java.util.List;

/**
 * Source of data for building the logged-in shop record.
 */
public interface LoginShopListener {
	
	/**
	 * 获取管理账户对应用户信息
	 * 
	 * @return
	 */
	public List<User> getUsetList();
	/**
	 * @return 获取店铺列表
	 */
	public List<Shop> getShopList();
	
	/**
	 * @return 获取店铺管理员的权限资料
	 */
	public List<CompetenceBean> getAdminCompetenceList();
	
	/**
	 * @return 获取店铺的权限资料
	 */
	public List<CompetenceBean> getShopCompetenceList();
	/**
	 * @return 是否vip终端
	 */
	public boolean isVipTerminal();
	
	/**
	 * @return 返回vip地址
	 */
	public String getAccessVipUrl();
	
	/**
	 * @return 第一次登录标示
	 */
	public boolean isFirstLogin();
	
	/**
	 * @return  返回积分余额
	 */
	public String getPointBalance();
	
	
	/**
	 * @return 返回该店铺 的店铺编号
	 */
	public String getShopCode();
	
	/**
	 * @return 返回渠道
	 */
	public Channel getChannelType();
	
	
	/**
	 * @return 返回 该店铺是否为大管事
	 */
	public boolean isHeadShop();
	
	/**
	 * @return 获取 该店铺 的头像
	 */
	public String getHeadImageUrl();
	
	/**
	 * @return 返回 该店铺名称
	 */
	public String getShopName();
	
	
	
	
	/**
	 * @return 获取 该账户的 用户ID
	 */
	public String getAccountId();
	
	/**
	 * @return 获取 账户类型
	 */
	public Account getAccountDataType();
	 
}
