package com.lanritia.android.hyt.domain.dataquery;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 数据查询请求：门店、时间段、查询类型（1 今日 / 2 按时间段）、月份和客户类型
 */
public class DataQueryReq extends BaseReq {

	private static final long serialVersionUID = 1L;
	/** 门店编码，多个用#分隔 */
	private String tcds;
	private String type;
	private String startTime;
	private String endTime;
	private String month;
	private String cust;

	public String getTcds() {
		return tcds;
	}

	public void setTcds(String tcds) {
		this.tcds = tcds;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getCust() {
		return cust;
	}

	public void setCust(String cust) {
		this.cust = cust;
	}
}
