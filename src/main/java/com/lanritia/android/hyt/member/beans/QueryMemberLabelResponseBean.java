/*
 * Response holder pairing a textual show-label flag with a map from each label group to that
 * group's labels.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class QueryMemberLabelResponseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	@Expose
	private String isNeedToShowMemberLabel;// 是否需要显示对应的标签
	@Expose
	private HashMap<LabelGroupBean, List<MemberLabelBean>> memberLabelMap;//标签分组信息
	
	/**
	 * Despite the is prefix this returns a String, so callers compare its text and must handle
	 * null.
	 */
	public String isNeedToShowMemberLabel() {
		return isNeedToShowMemberLabel;
	}
	public void setNeedToShowMemberLabel(String isNeedToShowMemberLabel) {
		this.isNeedToShowMemberLabel = isNeedToShowMemberLabel;
	}
	public HashMap<LabelGroupBean, List<MemberLabelBean>> getMemberLabelMap() {
		return memberLabelMap;
	}
	public void setMemberLabelMap(HashMap<LabelGroupBean, List<MemberLabelBean>> memberLabelMap) {
		this.memberLabelMap = memberLabelMap;
	}
}
