package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 打款记录请求 (o2oOrderDataqueryTramsferMoney).
 */
public class PaymentRecordReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String startTime;
	private String endTime;
	private String transferAccountId;
	private int pageNo;
	private int pageSize;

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

	public String getTransferAccountId() {
		return transferAccountId;
	}

	public void setTransferAccountId(String transferAccountId) {
		this.transferAccountId = transferAccountId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
