package com.lanritia.android.hyt.domain.account;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * Account balance list (type, range, paging) and one entry's details (id, sourceId, operCode).
 */
public class AccountBalancesReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	@Expose
	private String type;
	@Expose
	private String startTime;
	@Expose
	private String endTime;
	@Expose
	private String pageNo;
	@Expose
	private String pageSize;
	@Expose
	private String id;
	@Expose
	private String sourceId;
	@Expose
	private String operCode;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getOperCode() {
		return operCode;
	}

	public void setOperCode(String operCode) {
		this.operCode = operCode;
	}

}
