package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 
 * @description:验证会员是否绑定了微信返回来的信息实体
 */
public class CheckMemberHadBindMama100ResponseBean extends BaseBean{
	// 时间间隔
	@Expose
	private int intervalTime;
	// 绑定状态
	@Expose
	private boolean mama100Binding;
	// 二维码地址
	@Expose
	private String qrCodeUrl;
	// 超时时间（毫秒）
	@Expose
	private int timeOutMills;
	// 微信id
	@Expose
	private String wechatId;

	/**
	 * 获取时间间隔
	 * @return
	 */
	public int getIntervalTime() {
		// Time between polls for the binding result.
		return intervalTime;
	}

	/**
	 * 设置时间间隔 
	 * @param intervalTime
	 */
	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	/**
	 * 获取绑定状态信息
	 * @return
	 */
	public boolean isMama100Binding() {
		// True when the member is already bound.
		return mama100Binding;
	}

	/**
	 * 设置绑定状态信息
	 * @param mama100Binding
	 */
	public void setMama100Binding(boolean mama100Binding) {
		this.mama100Binding = mama100Binding;
	}

	/**
	 * 获取微信二维码信息
	 * @return
	 */
	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	/**
	 * 设置微信二维码信息
	 * @param qrCodeUrl
	 */
	public void setQrCodeUrl(String qrCodeUrl) {
		// Address of the QR code to show when the member is not yet bound.
		this.qrCodeUrl = qrCodeUrl;
	}

	/**
	 * 获取超时时间
	 * @return
	 */
	public int getTimeOutMills() {
		// Total time, in milliseconds, to keep polling before giving up.
		return timeOutMills;
	}

	/**
	 * 设置超时时间
	 * @param timeOutMills
	 */
	public void setTimeOutMills(int timeOutMills) {
		this.timeOutMills = timeOutMills;
	}

	/**
	 * 获取微信id信息
	 * @return
	 */
	public String getWechatId() {
		// Wechat id returned with the binding result.
		return wechatId;
	}

	/**
	 * 设置微信id信息
	 * @param wechatId
	 */
	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}
}
