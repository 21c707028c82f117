package com.lanritia.android.hyt.global.loginInfoUtil.interfaces;

import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;

import java.util.List;

/**
 * Source of data for building the logged-in user record, including token and des key.
 */
public interface LoginUserListener {
	/**
	 * @return 获取 该user 所拥有的管理店铺列表
	 */
	public List<Shop> getUserShopList();
	
	/**
	 * @return 正在使用的用户名字
	 */
	public String getUserName();
	
	/**
	 * @return 返回用户头像url
	 */
	public String getUserHeadImageUrl();
	
	/**
	 * @return 获取用户token版本
	 */
	public String getUserTokenVer();
	
	/**
	 * @return 获取用户Token 
	 */
	public String getUserToken();
	
	/**
	 * @return 获取des key 
	 */
	public String getDesKey();
	
	/**
	 * @return 获取账号 手机号码
	 */
	public String getUserPhoneNum();
	
}
