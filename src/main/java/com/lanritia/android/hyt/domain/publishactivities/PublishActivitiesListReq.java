package com.lanritia.android.hyt.domain.publishactivities;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 团购活动列表请求：审核状态、分页
 */
public class PublishActivitiesListReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String approveType;
	private String pageNo;
	private String pageSize;

	public String getApproveType() {
		return approveType;
	}

	public void setApproveType(String approveType) {
		this.approveType = approveType;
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
