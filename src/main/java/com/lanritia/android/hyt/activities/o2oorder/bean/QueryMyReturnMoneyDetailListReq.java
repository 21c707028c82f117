package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 收益详情请求 (divideBillqueryDivideBillDetail).
 */
public class QueryMyReturnMoneyDetailListReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String startTime;
	private String endTime;
	private String pageNo;
	private String pageSize;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
