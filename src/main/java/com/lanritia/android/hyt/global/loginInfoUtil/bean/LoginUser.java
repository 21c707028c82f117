/*
 * Holds the user-level part of a login session: name, phone number, token pair, shop list, DES
 * key, tgt, user id and a temporary-password flag. A full LoginResBean reply fills it through the
 * public constructor. A UserInfo reply goes through a shorter private constructor that leaves tgt,
 * userId, userCode and tmpPwd at their defaults. Later replies are merged in through upDate, which
 * only overwrites a field when the new value is present.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.bean;

import android.text.TextUtils;

import com.lanritia.android.hyt.domain.login.LoginResBean;
import com.lanritia.android.hyt.domain.login.RoleBean;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.LoginInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 登陆用户信息实体类
 *
 */
public class LoginUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String phoneNum;
	private String userType;//	用户类型

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	private long userId;

	public String getTgt() {
		return tgt;
	}

	public void setTgt(String tgt) {
		this.tgt = tgt;
	}

	private String tgt;
	
	private String userCode;
	private List<Shop> shopList;
	private String token;
	private String tokenVer;
	private String headImageUrl;
	//DES加密公钥
	private String desKey;
	private boolean tmpPwd; //是否使用临时密码登录(true:是,false:否)

	public void setDesKey(String desKey) {
		this.desKey = desKey;
	}

	public String getDesKey() {
		return desKey;
	}

	/**
	 * Falls back to phoneNum when userCode is null or empty, so an instance built from UserInfo,
	 * which never sets userCode, reports its phone number.
	 */
	public String getUserCode() {
		return TextUtils.isEmpty(userCode)?phoneNum:userCode;
	}
	
	public void setUserCode(String userCode){
		this.userCode=userCode;
	}
	
 public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Copies every reply field except userType and operationRoles, which stay null until their
	 * setters run.
	 */
	public LoginUser(LoginResBean info)
	{
		this.name = info.getUserName();
		this.phoneNum = info.getUserPhoneNum();
		this.headImageUrl = info.getUserHeadImageUrl();
		this.token = info.getUserToken();
		this.tokenVer = info.getUserTokenVer();
		this.shopList = info.getUserShopList();
		this.desKey = info.getDesKey();
		this.tgt = info.getTgt();
		this.tmpPwd = info.isTempPasswordLogin();
		this.userCode = info.getUserCode();
		this.userId = info.getUserId();
	}
	
	/**
	 * From the old login reply (MobLoginV2Res), which carries no tgt, user id or temporary-password flag.
	 */
	public LoginUser(UserInfo info)
	{
		this(info.getUserName(), info.getUserPhoneNum(), info.getUserHeadImageUrl(), info.getUserToken(),
				info.getUserTokenVer(), info.getUserShopList(), info.getDesKey());
	}

	/**
	 * Name, head image URL and DES key change only when non-empty, the shop list only when
	 * non-empty; token, tokenVer, phone number, tgt and userId keep their values.
	 */
	public void upDate(LoginInfo info)
	{
		if(info==null)
			return;
		
		if(!TextUtils.isEmpty(info.getName()))
			setName(info.getName());
		
		if(!TextUtils.isEmpty(info.getHeadImageUrl()))
			setHeadImageUrl(info.getHeadImageUrl());
		
		if(info.getShopList() != null&& !info.getShopList().isEmpty())
			setShopList(info.getShopList());
		
		if(!TextUtils.isEmpty(info.getDesKey()))
			setDesKey(info.getDesKey());
	}
	
	/**
	 * Fields it does not take keep Java defaults: null strings and lists, userId 0 and tmpPwd
	 * false.
	 */
	private LoginUser(String name, String phoneNum, String headImageUrl,
                      String token, String tokenVer, List<Shop> shopList, String desKey) {
		super();
		this.name = name;
		this.phoneNum = phoneNum;
		this.headImageUrl = headImageUrl;
		this.token = token;
		this.tokenVer = tokenVer;
		this.shopList = shopList;
		this.desKey = desKey;
	}



	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenVer() {
		return tokenVer;
	}

	public void setTokenVer(String tokenVer) {
		this.tokenVer = tokenVer;
	}

	public List<Shop> getShopList() {
		return shopList;
	}

	public void setShopList(List<Shop> shopList) {
		this.shopList = shopList;
	}

	/**
	 * Prints the raw userCode field, not the phone-number fallback of getUserCode, and leaves out
	 * userId.
	 */
	@Override
	public String toString() {
		return "LoginUser{" +
				"name='" + name + '\'' +
				", phoneNum='" + phoneNum + '\'' +
				", headImageUrl='" + headImageUrl + '\'' +
				", token='" + token + '\'' +
				", tokenVer='" + tokenVer + '\'' +
				", shopList=" + shopList +
				", userCode='" + userCode + '\'' +
				", userType='" + userType + '\'' +
				", operationRoles=" + operationRoles +
				", desKey='" + desKey + '\'' +
				", tgt='" + tgt + '\'' +
				", tmpPwd=" + tmpPwd +
				'}';
	}

	public boolean isTmpPwd() {
		return tmpPwd;
	}

	public void setTmpPwd(boolean tmpPwd) {
		this.tmpPwd = tmpPwd;
	}

	public List<RoleBean> getOperationRoles() {
		return operationRoles;
	}

	public void setOperationRoles(List<RoleBean> operationRoles) {
		this.operationRoles = operationRoles;
	}

	private List<RoleBean> operationRoles;
}
