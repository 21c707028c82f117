/*
 * Response with a store QR code image path, an interval between sends, a timeout for the
 * terminal-to-member relation query and the relation info itself, each mapped by Gson from the key
 * matching its field name.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class WeChatMemberCardRes extends BaseRes {

	@Expose
	private String terminalQuickMarkImgUrl;// 门店二维码图片路径

	@Expose
	private String intervalTime;// 发放间隔时间

	/**
	 * The timeout comes as text: "3000" must go through Long.parseLong to give 3000 ms before use,
	 * and an empty or non-numeric value throws NumberFormatException there, as it does for
	 * intervalTime.
	 */
	@Expose
	private String timeOutMills;// 查询终端和微信会员关系线程通信超时时间，以毫秒为单位

	/**
	 * Nested object read from the key terminalRelationMemberInfo; it stays null when the response
	 * omits it.
	 */
	@Expose
    private TerminalRelationMemberInfo terminalRelationMemberInfo ;
	

	public String getTerminalQuickMarkImgUrl() {
		return terminalQuickMarkImgUrl;
	}

	public void setTerminalQuickMarkImgUrl(String terminalQuickMarkImgUrl) {
		this.terminalQuickMarkImgUrl = terminalQuickMarkImgUrl;
	}

	public String getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(String intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getTimeOutMills() {
		return timeOutMills;
	}

	public void setTimeOutMills(String timeOutMills) {
		this.timeOutMills = timeOutMills;
	}

	public TerminalRelationMemberInfo getTerminalRelationMemberInfo() {
		return terminalRelationMemberInfo;
	}

	public void setTerminalRelationMemberInfo(
			TerminalRelationMemberInfo terminalRelationMemberInfo) {
		this.terminalRelationMemberInfo = terminalRelationMemberInfo;
	}

}
