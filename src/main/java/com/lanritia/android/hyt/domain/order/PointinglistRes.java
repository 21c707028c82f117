/*
 * Response for an order query. tipsCount is a string, count is a boxed Integer that stays null
 * until set, and datas is a list of CommonTableItem rows; each field has a getter and a setter.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class PointinglistRes extends BaseRes {
	/**
	 * 未读消息总条数
	 */
	@Expose
	private String tipsCount;
	
	
	public String getTipsCount() {
		return tipsCount;
	}

	public void setTipsCount(String tipsCount) {
		this.tipsCount = tipsCount;
	}

	/**
	 * 总条数
	 */
	@Expose
	private Integer count;

	/**
	 * 订单查询
	 */
	@Expose
	private List<CommonTableItem> datas;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public List<CommonTableItem> getDatas() {
		return datas;
	}

	public void setDatas(List<CommonTableItem> datas) {
		this.datas = datas;
	}
}
