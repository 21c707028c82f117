/*
 * Response returning groupMsgRemainCount, the remaining group-message count.
 */
package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class ShareToMama100MemberRes extends BaseRes {

	private static final long serialVersionUID = 1L;
	
	/**
	 * As a primitive int this reads 0 when the field is never set, so zero cannot be told apart
	 * from absent.
	 */
	@Expose
	private int groupMsgRemainCount;

	public int getGroupMsgRemainCount() {
		return groupMsgRemainCount;
	}

	public void setGroupMsgRemainCount(int groupMsgRemainCount) {
		this.groupMsgRemainCount = groupMsgRemainCount;
	}


}
