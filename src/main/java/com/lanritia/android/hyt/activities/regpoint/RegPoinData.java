/*
 * Keeps registration and point state in one lazily created shared instance: a capture-reopen flag,
 * mobile and phone strings, a send-message flag and the current year's total points. Callers reach
 * it only through getInstance.
 */
package com.lanritia.android.hyt.activities.regpoint;

public class RegPoinData {
	private static RegPoinData instance = null;
	private boolean isReOpenCapture = false;
	private String mobile;
	private String phone;
	private boolean isNeedSendMsg = false;
	
	// 积分优惠助手——当年总积分
	private int allPoint ;
	
	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public synchronized static RegPoinData getInstance() {
		if (instance == null) {
			instance = new RegPoinData();
		}
		return instance;
	}

	public boolean isReOpenCapture() {
		return isReOpenCapture;
	}

	public void setReOpenCapture(boolean isReOpenCapture) {
		this.isReOpenCapture = isReOpenCapture;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isNeedSendMsg() {
		return isNeedSendMsg;
	}

	public void setNeedSendMsg(boolean isNeedSendMsg) {
		this.isNeedSendMsg = isNeedSendMsg;
	}

	// 积分优惠助手——当年总积分
	public int getAllPoint() {
		return allPoint;
	}

	public void setAllPoint(int allPoint) {
		this.allPoint = allPoint;
	}
	
	/**
	 * Adds a signed delta to the total: 120 with point -20 gives 100.
	 */
	public void updateAllPoint(int point) {
		this.allPoint += point;
	}

	
	/**
	 * Drops the shared reference so the next getInstance builds a fresh object with default
	 * values; callers still holding the old object keep its state.
	 */
	public void clear() {
		instance = null;
	}
	
	
}
