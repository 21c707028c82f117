/*
 * Request parameters for fetching a page of messages: a page size, a time point and a type. Each
 * is held with a plain getter and setter on top of the shared base request.
 */
package com.lanritia.android.hyt.domain.event;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class MessageListReq extends BaseReq{

	/**
	 * Stays 0 until setPageSize is called.
	 */
	private int pageSize;
	private String timePoint;
	
	//信息
	String type;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getTimePoint() {
		return timePoint;
	}

	public void setTimePoint(String timePoint) {
		this.timePoint = timePoint;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
	
}
