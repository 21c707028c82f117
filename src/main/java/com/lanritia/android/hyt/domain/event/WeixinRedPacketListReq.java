/*
 * Request for a page of WeChat red packets, carrying a page size and a time point with plain
 * getters and setters over the base request.
 */
package com.lanritia.android.hyt.domain.event;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 获取微信红包
 */
public class WeixinRedPacketListReq extends BaseReq {

	// 页面大小
	private int pageSize;
	// 时间点
	private String timePoint;

	public int getPageSize() {
		return pageSize;
	}

	public String getTimePoint() {
		return timePoint;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTimePoint(String timePoint) {
		this.timePoint = timePoint;
	}

}
