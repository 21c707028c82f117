package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.HeadShopInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录（密码、验证码）响应的用户信息，字段与 GenTokenResBean 的用户部分相同；作为 UserInfo 构造 LoginUser
 */
public class LoginResBean implements Serializable, UserInfo {
	private static final long serialVersionUID = 1L;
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

	@Override
	public String getUserToken() {
		return token;
	}

	@Override
	public String getDesKey() {
		return secretKey;
	}

	@Override
	public List<Shop> getUserShopList() {
		if (terminalInfos == null)
			return null;
		List<Shop> list = new ArrayList<Shop>();
		for (HeadShopInfo item : terminalInfos) {
			if (item != null)
				list.add(new Shop(item));
		}
		return list;
	}

	@Override
	public String getUserName() {
		return name;
	}

	@Override
	public String getUserHeadImageUrl() {
		return headImg;
	}

	@Override
	public String getUserPhoneNum() {
		return mobile;
	}

	@Override
	public String getUserTokenVer() {
		return null;
	}

	@Override
	public String getSellsType() {
		return null;
	}

	@Override
	public String getUserCode() {
		return userCode;
	}
}
