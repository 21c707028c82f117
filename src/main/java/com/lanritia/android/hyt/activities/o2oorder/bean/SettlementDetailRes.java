/*
 * Response type that adds to BaseRes a settlement header object, O2OSetteleBean, and its per-order
 * rows, OrderSettleListItem. Both are Gson-exposed and independent, so either may be null on its
 * own.
 */
package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class SettlementDetailRes extends BaseRes {
	private static final long serialVersionUID = -9115873831002026165L;
	/**
	 * The field is named o2oSettleBean and its type O2OSetteleBean; Gson maps it by the field
	 * name.
	 */
	@Expose
	private O2OSetteleBean o2oSettleBean;
	@Expose
	private List<OrderSettleListItem> orderSettleList;

	public O2OSetteleBean getO2oSettleBean() {
		return o2oSettleBean;
	}

	public void setO2oSettleBean(O2OSetteleBean o2oSettleBean) {
		this.o2oSettleBean = o2oSettleBean;
	}

	public List<OrderSettleListItem> getOrderSettleList() {
		return orderSettleList;
	}

	public void setOrderSettleList(List<OrderSettleListItem> orderSettleList) {
		this.orderSettleList = orderSettleList;
	}
}
