/*
 * Request with an activity id and a type, both plain strings.
 */
package com.lanritia.android.hyt.domain.event;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class ShareToMama100MemberReq extends BaseReq {

	/**
	 * Stored in actityId but reached through getActivityId and setActivityId; anything that reads
	 * fields by name sees actityId.
	 */
	private String actityId;
	private String type;

	public String getActivityId() {
		return actityId;
	}

	public void setActivityId(String activityId) {
		this.actityId = activityId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
