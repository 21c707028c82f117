/*
 * Request carrying an activity id. The id can only be set, and toString prints it.
 */
package com.lanritia.android.hyt.domain.home;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class ReceiptReq extends BaseReq {
private String activityId;

public void setActivityId(String activityId) {
	this.activityId = activityId;
}

@Override
public String toString() {
	return "ReceiptReq [activityId=" + activityId + "]";
}
 
}
