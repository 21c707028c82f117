package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;
import java.util.List;

/**
 * 标签分组
 */
public class LabelGroupBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String code;
	@Expose
	private String name;
	@Expose
	private List<LabelBean> labelList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<LabelBean> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<LabelBean> labelList) {
		this.labelList = labelList;
	}
}
