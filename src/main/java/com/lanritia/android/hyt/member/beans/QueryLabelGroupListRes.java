/*
 * Response holder pairing a show-label flag, kept as text rather than a boolean, with the list of
 * label groups; both stay null when the payload leaves them out.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class QueryLabelGroupListRes implements Serializable{

	/**
	 * A fixed serialVersionUID keeps Java-serialized copies readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	private String isNeedToShowMemberLabel;// 是否需要显示对应的标签
	@Expose
	private List<LabelGroupBean> labelGroupList;//标签分组信息
	
	public String getIsNeedToShowMemberLabel() {
		return isNeedToShowMemberLabel;
	}
	public void setIsNeedToShowMemberLabel(String isNeedToShowMemberLabel) {
		this.isNeedToShowMemberLabel = isNeedToShowMemberLabel;
	}
	public List<LabelGroupBean> getLabelGroupList() {
		return labelGroupList;
	}
	public void setLabelGroupList(List<LabelGroupBean> labelGroupList) {
		this.labelGroupList = labelGroupList;
	}
}
