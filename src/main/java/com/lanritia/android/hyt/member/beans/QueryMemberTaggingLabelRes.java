/*
 * Wraps the list of labels tagged on a member; the list is null until it is set or filled from a
 * payload.
 */
package com.lanritia.android.hyt.member.beans;

import java.io.Serializable;
import java.util.List;

public class QueryMemberTaggingLabelRes implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<LabelBean> memberLabelList;

	public List<LabelBean> getMemberLabelList() {
		return memberLabelList;
	}

	public void setMemberLabelList(List<LabelBean> memberLabelList) {
		this.memberLabelList = memberLabelList;
	}
}
