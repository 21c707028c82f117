/*
 * Response to a scan-to-pay request: a QR code URL, polling settings, a pay jump type and a
 * display flag, each marked @Expose so Gson can fill them.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

public class ScanPayOnlineResBean extends BaseBean {
	
	// 二维码链接
	@Expose
	private String qrCodeUrl;
	
	// 是否轮询
	@Expose
	private Boolean isPoll;
	
	// 轮询间隔
	@Expose
	private Long pollIntervalDate;
	
	// 轮询总时长
	@Expose
	private Long pollTotalDate;
	
	// 支付跳转类型
	@Expose
	private String payJumpType;
	
	// 是否显示二维码 0:第一次显示1：（之后）显示
	@Expose
	private int showRrCode;
	
	public String getQrCodeUrl() {
		return qrCodeUrl;
	}
	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}
	public Boolean getIsPoll() {
		return isPoll;
	}
	public void setIsPoll(Boolean isPoll) {
		this.isPoll = isPoll;
	}
	
	public Long getPollIntervalDate() {
		return pollIntervalDate;
	}
	public void setPollIntervalDate(Long pollIntervalDate) {
		this.pollIntervalDate = pollIntervalDate;
	}
	public Long getPollTotalDate() {
		return pollTotalDate;
	}
	public void setPollTotalDate(Long pollTotalDate) {
		this.pollTotalDate = pollTotalDate;
	}
	public String getPayJumpType() {
		return payJumpType;
	}
	public void setPayJumpType(String payJumpType) {
		this.payJumpType = payJumpType;
	}
	/**
	 * showRrCode is a primitive int, so when the response leaves it out, Gson leaves it at 0. By
	 * the field's own note, 0 is the value for the first display.
	 */
	public int getShowRrCode() {
		return showRrCode;
	}
	public void setShowRrCode(int showRrCode) {
		this.showRrCode = showRrCode;
	}
	
	
}
