/*
 * Response for a paged table list. It carries the count and a tip count as strings beside a list
 * of CommonTableItem rows.
 */
package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.io.Serializable;
import java.util.List;

public class CommonListRes extends BaseRes implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Held as a String, so callers must parse it before doing arithmetic; a missing entry leaves
	 * it null.
	 */
	@Expose
	private String count;
	@Expose
	private List<CommonTableItem> datas;
	@Expose
	private String tipCount;

	public String getTipCount() {
		return tipCount;
	}

	public void setTipCount(String tipCount) {
		this.tipCount = tipCount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<CommonTableItem> getDatas() {
		return datas;
	}

	public void setDatas(List<CommonTableItem> datas) {
		this.datas = datas;
	}

	@Override
	public String toString() {
		// Embeds the list's own toString, so the output grows with every row in datas.
		return "CommonListRes [count=" + count + ", datas=" + datas
				+ ", tipCount=" + tipCount + "]";
	}

}
