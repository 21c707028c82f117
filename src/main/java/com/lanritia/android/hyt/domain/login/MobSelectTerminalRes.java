/*
 * Terminal-selection response that extends BaseRes and implements ShopLoginInfo, adapting
 * Gson-parsed modules, the chosen terminal item and terminal info to that interface. List methods
 * convert LoginResModule entries to CompetenceBean and contact entries to User, returning null
 * when the source is null. Code strings map to the Channel and Account enums, and most scalar
 * getters return an empty string or false when loginTerminal or tmlInfo is missing.
 */
package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.homepage.MobTerminalInfo;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.ModuleInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.ShopLoginInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.ContactInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Account;
import com.lanritia.android.hyt.global.loginInfoUtil.emnus.Channel;

import java.util.ArrayList;
import java.util.List;

public class MobSelectTerminalRes extends BaseRes implements ShopLoginInfo {

	private static final long serialVersionUID = 1L;

	@Expose
	private List<LoginResModule> modules;// 功能列表
	@Expose
	private List<LoginResModule> allowConfigModules;// 可配置的功能列表
	@Expose
	private LoginTerminalItem loginTerminal;// 登录的门店信息
	@Expose
	private MobTerminalInfo tmlInfo;
	@Expose
	private String channelCode;// 渠道类型
	@Expose
	private String accountType;// 账号类型
	@Expose
	private boolean accountManager;// 账号管理员
	@Expose
	private String sellsType;// 销售类型
	
	@Override
	public boolean isAccountManager() {
		return accountManager;
	}
	
	@Override
	public String terminalChannelCode() {		
		return getChannelCode();
	}
	
	public String getSellsType() {
		return sellsType;
	}

	public void setSellsType(String sellsType) {
		this.sellsType = sellsType;
	}

	public List<LoginResModule> getModules() {
		return modules;
	}

	public List<LoginResModule> getAllowConfigModules() {
		return allowConfigModules;
	}

	public LoginTerminalItem getLoginTerminal() {
		return loginTerminal;
	}

	public MobTerminalInfo getTmlInfo() {
		return tmlInfo;
	}

	/**
	 * Three-way result: "0" when tmlInfo is missing, "1" when tmlInfo exists but its flag is null,
	 * otherwise the flag as sent.
	 */
	public String getIsFirstLogin() {
		if (tmlInfo != null) {
			if (tmlInfo.getIsFirstLogin() == null)
				return "1";
			else
				return tmlInfo.getIsFirstLogin();
		}
		return "0";
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getAccountType() {
		return accountType;
	}

	@Override
	public List<CompetenceBean> getShopCompetenceList() {

		// Null modules give null and an empty list gives an empty list; each element is handed to
		// the CompetenceBean constructor as a ModuleInfo.
		if (modules == null)
			return null;
		List<CompetenceBean> list = new ArrayList<CompetenceBean>();
		for (ModuleInfo bean : modules) {
			list.add(new CompetenceBean(bean));
		}
		return list;
	}

	@Override
	public String toString() {
		return "MobSelectTerminalRes [modules=" + modules
				+ ", allowConfigModules=" + allowConfigModules
				+ ", loginTerminal=" + loginTerminal + ", tmlInfo=" + tmlInfo
				+ ", channelCode=" + channelCode + ", accountType="
				+ accountType + ", accountManager=" + accountManager
				+ ", sellsType=" + sellsType + "]";
	}

	@Override
	public List<CompetenceBean> getAdminCompetenceList() {
		// Same conversion as getShopCompetenceList, applied to allowConfigModules.
		if (allowConfigModules == null)
			return null;
		List<CompetenceBean> list = new ArrayList<CompetenceBean>();
		for (ModuleInfo bean : allowConfigModules) {
			list.add(new CompetenceBean(bean));
		}
		return list;
	}

	@Override
	public List<Shop> getShopList() {
		return loginTerminal == null ? null : loginTerminal.getShopList();
	}

	@Override
	public Channel getChannelType() {
		// "01", "02" and "03" each select a Channel; any other code, including null, yields null,
		// so callers need a null branch.
		if ("01".equals(channelCode))
			return Channel.BABY_SHOP;
		if ("02".equals(channelCode))
			return Channel.GRUN_SHOP;
		if ("03".equals(channelCode))
			return Channel.SUPERMAKET_SHOP;
		return null;
	}

	@Override
	public Account getAccountDataType() {

		// Exact, case-sensitive match: "Dealer" or a null accountType both yield null.
		if ("dealer".equals(accountType)) {
			return Account.DEALER;
		} else if ("terminal".equals(accountType)) {
			return Account.TERMINAL;
		}
		return null;
	}

	@Override
	public String getHeadImageUrl() {
		// The empty string covers only a missing tmlInfo; a present tmlInfo returns whatever its
		// getHeadImg gives.
		return tmlInfo == null ? "" : tmlInfo.getHeadImg();
	}

	@Override
	public String getAccountId() {
		return loginTerminal == null ? ""
				: loginTerminal.getTerminalUserId();
	}

	@Override
	public String getShopName() {
		return loginTerminal == null ? "" : loginTerminal.getShopName();
	}

	@Override
	public String getShopCode() {
		return loginTerminal == null ? "" : loginTerminal.getShopCode();
	}

	@Override
	public boolean isHeadShop() {

		// "dealer" short-circuits to true without reading loginTerminal; for any other account
		// type loginTerminal must be non-null or this throws NullPointerException. Example:
		// accountType "terminal" with hq "yes" gives true.
		return ("dealer".equals(accountType) || "yes".equals(loginTerminal
				.getHq()));
	}

	@Override
	public boolean isFirstLogin() {
		// Only the exact string "1" counts; unlike getIsFirstLogin, a tmlInfo whose flag is null
		// gives false here.
		return tmlInfo == null ? false : "1".equals(tmlInfo.getIsFirstLogin());
	}

	@Override
	public String getPointBalance() {
		return tmlInfo == null ? "" : tmlInfo.getPointBalance();
	}

	@Override
	public List<User> getUsetList() {

		// Null when either tmlInfo or its user list is missing; otherwise each ContactInfo becomes
		// a User in the same order.
		if (tmlInfo == null)
			return null;
		if (tmlInfo.getUsers() == null)
			return null;
		List<User> list = new ArrayList<User>();
		for (ContactInfo tcb : tmlInfo.getUsers()) {
			list.add(new User(tcb));
		}
		return list;
	}

	@Override
	public boolean isVipTerminal() {
		return tmlInfo == null ? false : "1".equals(tmlInfo.getVipTerminal());
	}

	@Override
	public String getAccessVipUrl() {
		return tmlInfo == null ? "" : tmlInfo.getAccessVipUrl();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
