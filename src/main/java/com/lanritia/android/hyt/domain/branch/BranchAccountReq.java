package com.lanritia.android.hyt.domain.branch;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * Branch account list: shop codes (tcd, '#'-joined), shop types and paging.
 */
public class BranchAccountReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	@Expose
	private String tcd;
	@Expose
	private String type;
	@Expose
	private String pageNo;
	@Expose
	private String pageSize;

	public String getTcd() {
		return tcd;
	}

	public void setTcd(String tcd) {
		this.tcd = tcd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
