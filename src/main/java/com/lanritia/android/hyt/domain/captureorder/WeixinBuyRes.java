/*
 * Response to starting a Weixin purchase. It mirrors TaobaoBuyRes field for field and adds a QR
 * code id.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class WeixinBuyRes extends BaseRes {

	private static final long serialVersionUID = -6436713161413674104L;

	@Expose
	private String packageId;// 包裹ID

	@Expose
	private String url;// 一物一码用订单地址

	/**
	 * Primitive longs that read as 0 when the response omits them.
	 */
	@Expose
	private long intervalTime; // 时间间隔

	@Expose
	private long timeOutMills; // 超时时间

	/**
	 * Text, not a number, so parse it before any arithmetic.
	 */
	@Expose
	private String amount; // 折扣金额
	
	/**
	 * Has the same name and type as the qrcodeId field of QueryWeixinBuyResultReq.
	 */
	@Expose 
	private String qrcodeId ;//二维码ID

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

	public String getQrcodeId() {
		return qrcodeId;
	}

	public void setQrcodeId(String qrcodeId) {
		this.qrcodeId = qrcodeId;
	}
	

}
