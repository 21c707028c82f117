package com.lanritia.android.hyt.domain.publishactivities;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 团购活动列表请求：1 进行中 / 2 已结束
 */
public class PublishActivitiesListReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String approveType;

	public String getApproveType() {
		return approveType;
	}

	public void setApproveType(String approveType) {
		this.approveType = approveType;
	}

}
