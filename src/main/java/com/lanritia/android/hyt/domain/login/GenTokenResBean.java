/*
 * Token-generation response holding the user's identity, credentials, roles, terminal data and
 * permission lists as Gson-exposed fields. Two converters reshape it: getLoginBean copies
 * identity, role and credential fields into a LoginResBean, and getTerminalBean copies permission
 * lists and terminal info into a TerminalBean. Each converter creates its target once, caches it
 * in a non-exposed field and refills it on every call, so repeated calls return the same instance
 * and changes made to it are visible to every holder.
 */
package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.domain.shop.TerminalBean;
import com.lanritia.android.hyt.domain.shop.TerminalInfoBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;

import java.io.Serializable;
import java.util.List;

public class GenTokenResBean implements Serializable{
	private static final long serialVersionUID = 1564656432151323L;
	@Expose
	private long userId;
	@Expose
	private String mobile;
	@Expose
	private String name;
	@Expose
	private String headImg;
	@Expose
	private String token;
	@Expose
	private String tgt;
	@Expose
	private String secretKey;
	/**
	 * With Gson's default naming the JSON key is the field name isTempPasswordLogin, even though
	 * the accessors are named isTempPasswordLogin and setTempPasswordLogin.
	 */
	@Expose
	private boolean isTempPasswordLogin;
	@Expose
	private List<LoginTerminalItem> terminalInfos;
	@Expose
	private String userCode;
	@Expose
	private List<RoleBean> managerRoles;
	@Expose
	private List<RoleBean> operationRoles;
	@Expose
	private PostBean post;
	@Expose
	private boolean isFirstLogin;
	@Expose
	private TerminalInfoBean terminalInfo;
	@Expose
	private List<CompetenceBean> menus;// 有权限的菜单
	@Expose
	private List<CompetenceBean> baseViews;// 有权限的基础资料列表
	@Expose
	private List<CompetenceBean> userViews;// 有权限的用户列表
	@Expose
	private List<CompetenceBean> selectedAbleMenus;//可被选择的菜单
	
	/**
	 * Not exposed; caches the LoginResBean built by getLoginBean so later calls reuse it.
	 */
	private LoginResBean resBean;
	/**
	 * Not exposed; caches the TerminalBean built by getTerminalBean.
	 */
	private TerminalBean terminalBean;
	
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getTgt() {
		return tgt;
	}
	public void setTgt(String tgt) {
		this.tgt = tgt;
	}
	public String getSecretKey() {
		return secretKey;
	}
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	public boolean isTempPasswordLogin() {
		return isTempPasswordLogin;
	}
	public void setTempPasswordLogin(boolean isTempPasswordLogin) {
		this.isTempPasswordLogin = isTempPasswordLogin;
	}
	public List<LoginTerminalItem> getTerminalInfos() {
		return terminalInfos;
	}
	public void setTerminalInfos(List<LoginTerminalItem> terminalInfos) {
		this.terminalInfos = terminalInfos;
	}


	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public List<RoleBean> getManagerRoles() {
		return managerRoles;
	}
	public void setManagerRoles(List<RoleBean> managerRoles) {
		this.managerRoles = managerRoles;
	}
	public List<RoleBean> getOperationRoles() {
		return operationRoles;
	}
	public void setOperationRoles(List<RoleBean> operationRoles) {
		this.operationRoles = operationRoles;
	}
	public PostBean getPost() {
		return post;
	}
	public void setPost(PostBean post) {
		this.post = post;
	}
	public boolean isFirstLogin() {
		return isFirstLogin;
	}
	public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}
	public TerminalInfoBean getTerminalInfo() {
		return terminalInfo;
	}
	public void setTerminalInfo(TerminalInfoBean terminalInfo) {
		this.terminalInfo = terminalInfo;
	}
	public List<CompetenceBean> getMenus() {
		return menus;
	}
	public void setMenus(List<CompetenceBean> menus) {
		this.menus = menus;
	}
	public List<CompetenceBean> getBaseViews() {
		return baseViews;
	}
	public void setBaseViews(List<CompetenceBean> baseViews) {
		this.baseViews = baseViews;
	}
	public List<CompetenceBean> getUserViews() {
		return userViews;
	}
	public void setUserViews(List<CompetenceBean> userViews) {
		this.userViews = userViews;
	}
	public List<CompetenceBean> getSelectedAbleMenus() {
		return selectedAbleMenus;
	}
	public void setSelectedAbleMenus(List<CompetenceBean> selectedAbleMenus) {
		this.selectedAbleMenus = selectedAbleMenus;
	}
	/**
	 * 将当前数据填入登录结果对象
	 */
	public LoginResBean getLoginBean() {
		// Created lazily on the first call; after that the same object is refilled, so values a
		// caller set on it earlier are overwritten for the copied fields and kept for all others.
		if(resBean == null){
			resBean = new LoginResBean();
		}
		
		// Only these eleven fields are copied; userId, isTempPasswordLogin, isFirstLogin and the
		// permission lists are not passed to the login bean.
		resBean.setHeadImg(this.getHeadImg());
		resBean.setManagerRoles(this.getManagerRoles());
		resBean.setMobile(this.getMobile());
		resBean.setName(this.getName());
		resBean.setUserCode(this.getUserCode());
		resBean.setOperationRoles(this.getOperationRoles());
		resBean.setPost(this.getPost());
		resBean.setSecretKey(this.getSecretKey());
		resBean.setTerminalInfos(this.getTerminalInfos());
		resBean.setTgt(this.getTgt());
		resBean.setToken(this.getToken());
		return resBean;
	}
	/**
	 * 将当前数据填入终端对象
	 */
	public TerminalBean getTerminalBean() {
		// Same lazy create-then-refill pattern as getLoginBean, sharing one TerminalBean across
		// calls.
		if(terminalBean == null){
			terminalBean = new TerminalBean();
		}

		terminalBean.setMenus(this.getMenus());//有权限的菜单
		terminalBean.setBaseViews(this.getBaseViews());//有权限的基础资料类型
		// Skips the setter when terminalInfo is null, so on a reused TerminalBean the terminal
		// info from an earlier call is left in place rather than cleared.
		if(terminalInfo != null){
			TerminalInfoBean item = this.getTerminalInfo();
			terminalBean.setLoginTerminalInfo(item);
		}
		terminalBean.setUserViews(this.getUserViews());// 有权限的用户列表
		terminalBean.setSelectedAbleMenus(this.getSelectedAbleMenus());
		// Set to false on every call, whatever this object's isFirstLogin field holds.
		terminalBean.setFirstLogin(false);//是否是第一次登录
		
		return terminalBean;
	}
	
	
	
}
