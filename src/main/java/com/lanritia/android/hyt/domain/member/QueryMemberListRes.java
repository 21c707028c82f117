/*
 * Response with a list of QueryMemberListItem rows, plus count, tipCount and a text describing the
 * data update, each mapped by Gson from the key matching its field name.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class QueryMemberListRes extends BaseRes {

	private static final long serialVersionUID = 418942961108580695L;

	@Expose
	private List<QueryMemberListItem> datas;
	/**
	 * Kept as a String and set independently of datas, so nothing here makes it equal to
	 * datas.size().
	 */
	@Expose
	private String count;
	@Expose
	private String tipCount;
	@Expose
	private String dataUpdateDesc; // 数据更新描述

	public List<QueryMemberListItem> getDatas() {
		return datas;
	}

	public void setDatas(List<QueryMemberListItem> datas) {
		this.datas = datas;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTipCount() {
		return tipCount;
	}

	public void setTipCount(String tipCount) {
		this.tipCount = tipCount;
	}

	public String getDataUpdateDesc() {
		return dataUpdateDesc;
	}

	public void setDataUpdateDesc(String dataUpdateDesc) {
		this.dataUpdateDesc = dataUpdateDesc;
	}

}
