package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 积分/兑换记录明细请求
 */
public class RegPointAndExchangeRecordDetailReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	@Expose
	private String id;
	@Expose
	private String tableType;
	@Expose
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
