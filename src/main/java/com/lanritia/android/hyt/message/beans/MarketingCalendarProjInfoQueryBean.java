package com.lanritia.android.hyt.message.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 按月查询营销日历，queryDate 形如 "2024-3"
 */
public class MarketingCalendarProjInfoQueryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String queryDate;

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}
}
