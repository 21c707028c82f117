package com.lanritia.android.hyt.global.loginInfoUtil.interfaces;

import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.LoginInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Account;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Channel;

import java.util.List;

/*****
 * @class 检测token 成功之后，进行的更新逻辑代码
 * 
 *
 */
public interface LoginByTokenUpDateListener extends LoginInfo {

	/*
	 * 以下为 LoginInfo 的取值（LoginShop/LoginUser 的 upDate 只读取其中 token 校验返回的部分）
	 */
	@Override
	default String getShopCode() {
		return null;
	}

	@Override
	default String getAccountId() {
		return null;
	}

	@Override
	default String getShopName() {
		return null;
	}

	@Override
	default List<CompetenceBean> getShopCompetenceList() {
		return getModulesList();
	}

	@Override
	default List<CompetenceBean> getAdminCompetenceList() {
		return getAllowConfigModulesLst();
	}

	@Override
	default List<Shop> getShopList() {
		return getUserShopList();
	}

	@Override
	default List<User> getUserList() {
		return getUsersList();
	}

	@Override
	default String getHeadImageUrl() {
		return getShopHeadImg();
	}

	@Override
	default String getName() {
		return getUserName();
	}

	@Override
	default Channel getChannelType() {
		return getChannelCode();
	}

	/**
	 * 获取管理账户对应用户信息
	 * 
	 * @return
	 */
	public List<User> getUsersList();
	
	
	/**
	 * 获取 是否vip终端
	 * @return
	 */
	public boolean isVipTerminal();
	
	/**
	 *  获取 vip url
	 * @return
	 */
	public String getAccessVipUrl();
	
	/**
	 * 获取积分额度
	 * @return
	 */
	public String getPointBalance();
	
	
	/**
	 * 获取 头像
	 * @return
	 */
	public String getShopHeadImg();
	
	
	
	/**
	 *  获取权限
	 * @return
	 */
	public List<CompetenceBean> getModulesList();
	
	
	
	
	/**
	 * @return 是否第一次登录
	 */
	public boolean isFirstLogin();
	
	
	/**
	 * @return 获取 根据current user 获取所有的店铺信息
	 */
	public List<Shop> getUserShopList();
	
	/**
	 * @return 返回 渠道号
	 */
	public Channel getChannelCode();
	
	

	
	
	
	
	/**
	 * @return 返回用户头像url
	 */
	public String getUserHeadImageUrl();
	
	
	
	/**
	 *@return 正在使用的用户名字
	 */
	public String getUserName();
	
	/**
	 * @return 用户的账号类型
	 */
	public Account getAccountDataType();
	
	

	/**
	 * 获取des key 
	 * @return
	 */
	public String getDesKey();
	
	/**
	 * 获取可配置的的所有权限
	 * @return
	 */
	public List<CompetenceBean> getAllowConfigModulesLst();
	
}
