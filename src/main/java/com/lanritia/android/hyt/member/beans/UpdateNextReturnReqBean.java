/*
 * Request body pairing a customer id with a next visit time held as a string; the code applies no
 * format or check to the time.
 */
package com.lanritia.android.hyt.member.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

public class UpdateNextReturnReqBean extends BaseBean{
	private long customerId;
	private String nextVisitTime;

	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	public String getNextVisitTime() {
		return nextVisitTime;
	}
	public void setNextVisitTime(String nextVisitTime) {
		this.nextVisitTime = nextVisitTime;
	}
}
