/*
 * Response with two home screen counts, orders and messages, both read-only. Each count is 0 when
 * the JSON omits it.
 */
package com.lanritia.android.hyt.domain.home;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class HomeDataRes extends BaseRes {
	private static final long serialVersionUID = 2090639932328898640L;
	@Expose
	private int orderCount;
	@Expose
	private int messageCount;
	
	public int getOrderCount() {
		return orderCount;
	}
	public int getMessageCount() {
		return messageCount;
	}
	
}
