/*
 * Holds a member terminal's code and its web-view URL prefix. update replaces both at once, and
 * each getter returns null until the first update.
 */
package com.lanritia.android.hyt.businesslayer.entities;

import java.io.Serializable;

public class Terminal implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vipTerminal;// 会员终端信息：终端全程码
	private String accessVipUrl;// 访问VIP前缀URL：用于会员相关的WEBVIEW访问跳转
	
	
	public void update(String vipTerminal, String accessVipUrl) {
		this.vipTerminal = vipTerminal;
		this.accessVipUrl = accessVipUrl;
	}
	public String getVipTerminal() {
		return vipTerminal;
	}
	public String getAccessVipUrl() {
		return accessVipUrl;
	}
	
}
