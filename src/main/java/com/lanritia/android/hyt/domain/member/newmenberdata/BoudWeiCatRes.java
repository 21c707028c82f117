/*
 * Response holding a QR code URL, a wechatId and two long timing values, all Gson-exposed; unlike
 * the member responses it implements Serializable directly instead of extending BaseRes, so it
 * carries no inherited fields.
 */
package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BoudWeiCatRes implements Serializable {
	private static final long serialVersionUID = 4732788954031459787L;
	@Expose
	private String qrCodeUrl;
	@Expose
	private String wechatId;
	/**
	 * Both timing fields are primitive longs, so a JSON reply that omits them leaves them at 0
	 * rather than null, and 0 cannot be told apart from an explicit zero.
	 */
	@Expose
	private long intervalTime;
	@Expose
	private long timeOutMills;

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	public long getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}

	public long getTimeOutMills() {
		return timeOutMills;
	}

	public void setTimeOutMills(long timeOutMills) {
		this.timeOutMills = timeOutMills;
	}

	public String getWechatId() {
		return wechatId;
	}

	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}

}
