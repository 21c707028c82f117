/*
 * Holds a terminal's profile data as read by Gson: avatar, point balance, channel code,
 * first-login flag, VIP terminal and URL fields, and a list of label/value user entries. headImg,
 * pointBalance, channelCode, isFirstLogin and users have getters but no setters, so outside this
 * class they are filled only by Gson reflection.
 */
package com.lanritia.android.hyt.bean.homepage;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;

import java.io.Serializable;
import java.util.List;

public class MobTerminalInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	// 头像
	@Expose
	private String headImg;
	@Expose
	private String accessVipUrl;
	  
	@Expose
	// 历史积分
	private String pointBalance;
	@Expose
	// 渠道号
	private String channelCode;
	// 是否首次登录
	@Expose
	private String isFirstLogin = "1";
	@Expose
	private String vipTerminal;

	// 用户信息数组
	@Expose
	private List<CommonLabelValueItem> users;

	public String getHeadImg() {
		return headImg;
	}

	public String getPointBalance() {
		return pointBalance;
	}

	public String getChannelCode() {
		return channelCode;
	}

	/**
	 * Defaults to "1" because Gson builds the object through the no-argument constructor, so the
	 * field initializer survives when the JSON omits isFirstLogin.
	 */
	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public List<CommonLabelValueItem> getUsers() {
		return users;
	}

	@Override
	public String toString() {
		return "MobTerminalInfo [headImg=" + headImg + ", pointBalance=" + pointBalance + ", channelCode="
				+ channelCode + ", isFirstLogin=" + isFirstLogin + ", users=" + users + "]";
	}

	public String getVipTerminal() {
		return vipTerminal;
	}

	public void setVipTerminal(String vipTerminal) {
		this.vipTerminal = vipTerminal;
	}

	public String getAccessVipUrl() {
		return accessVipUrl;
	}

	public void setAccessVipUrl(String accessVipUrl) {
		this.accessVipUrl = accessVipUrl;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
