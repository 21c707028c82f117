/*
 * Response to starting a Taobao purchase. It returns a package id, a link, an interval and a
 * timeout as longs, and the discount amount as text.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class TaobaoBuyRes extends BaseRes {

	private static final long serialVersionUID = -6436713161413674104L;

	@Expose
	private String packageId;// 包裹ID

	@Expose
	private String url;// 一物一码用淘宝地址

	/**
	 * Both are primitive longs, so they stay 0 when the response leaves them out.
	 */
	@Expose
	private long intervalTime; // 时间间隔

	@Expose
	private long timeOutMills; // 超时时间

	/**
	 * The discount arrives as a string, so any arithmetic needs parsing first.
	 */
	@Expose
	private String amount; // 折扣金额

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
	

}
