/*
 * Mobile login response that extends BaseRes and implements UserInfo, exposing phone, name, token,
 * avatar, key, token version and terminal list from Gson. The UserInfo methods read the same
 * fields under interface names, and getUserShopList wraps each terminal item in a Shop. The four
 * fields without @Expose, single, isNeedCompleted, isFindModuleSuccess and accountType, carry
 * local state through their setters and start as false or null.
 */
package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.UserInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.HeadShopInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;

import java.util.ArrayList;
import java.util.List;

public class MobLoginV2Res extends BaseRes implements UserInfo {

	private static final long serialVersionUID = 1L;
	@Expose
	private String mob;// 手机号
	@Expose
	private String name;// 姓名
	@Expose
	private String token;// token
	@Expose
	private String headImg;// 头像
	@Expose
	private String desKey;// 密钥
	@Expose
	private List<LoginTerminalItem> tmls;// 终端信息
	@Expose
	private String tokenVer;

	/**
	 * Starts false; only setSingle changes it.
	 */
	private boolean single = false;

	/** 是否需要完善信息*/
	private boolean isNeedCompleted = false;

	/** 是否成功获得功能菜单信息*/
	private boolean isFindModuleSuccess = false;

	private String accountType;// 账号类型

	public void setDesKey(String desKey) {
		this.desKey = desKey;
	}

	public boolean isNeedCompleted() {
		return isNeedCompleted;
	}

	public void setNeedCompleted(boolean isNeedCompleted) {
		this.isNeedCompleted = isNeedCompleted;
	}

	public boolean isFindModuleSuccess() {
		return isFindModuleSuccess;
	}

	public void setFindModuleSuccess(boolean isFindModuleSuccess) {
		this.isFindModuleSuccess = isFindModuleSuccess;
	}

	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public List<LoginTerminalItem> getTmls() {
		return tmls;
	}

	public void setTmls(List<LoginTerminalItem> tmls) {
		this.tmls = tmls;
	}

	public String getTokenVer() {
		return tokenVer;
	}

	public void setTokenVer(String tokenVer) {
		this.tokenVer = tokenVer;
	}

	/**
	 * Leaves desKey out of the text while including every other exposed field.
	 */
	@Override
	public String toString() {
		return "MobLoginV2Res [mob=" + mob + ", name=" + name + ", token="
				+ token + ", headImg=" + headImg + ", tmls=" + tmls
				+ ", tokenVer=" + tokenVer + "]";
	}

	@Override
	public String getUserName() {
		return name;
	}

	@Override
	public String getUserPhoneNum() {
		return mob;
	}

	@Override
	public String getUserHeadImageUrl() {
		return headImg;
	}

	@Override
	public String getUserToken() {
		return token;
	}

	@Override
	public String getUserTokenVer() {
		return tokenVer;
	}

	@Override
	public List<Shop> getUserShopList() {

		// Returns null rather than an empty list when tmls is null, but an empty list when tmls is
		// empty, so callers must handle both.
		if (tmls == null)
			return null;
		List<Shop> list = new ArrayList<Shop>();
		// Each LoginTerminalItem is iterated as a HeadShopInfo and null entries are skipped, so a
		// list of [a, null, b] gives two Shops.
		for (HeadShopInfo blt : tmls) {
			if (blt != null)
				list.add(new Shop(blt));
		}
		return list;
	}

	@Override
	public String getDesKey() {
		return desKey;
	}

	/**
	 * Always null; this response supplies no sells type and, below, no user code.
	 */
	@Override
	public String getSellsType() {		
		return null;
	}

	@Override
	public String getUserCode() {		
		return null;
	}
}
