package com.lanritia.android.hyt.domain.event;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 查询活动详情的请求（广告详情页）
 */
public class GetEventDetailReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String activityId;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

}
