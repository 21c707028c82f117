package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.OrderInfo2;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理订单列表 (pendingOrderquerypendingOrderList): the counts per status and one page of orders.
 */
public class OrderListDataRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private PendingOrderCountGroup pendingOrderCountGroup;

	@Expose
	private List<OrderListItemBean> data;

	public PendingOrderCountGroup getPendingOrderCountGroup() {
		return pendingOrderCountGroup;
	}

	/**
	 * The page as OrderInfo2 rows; null when the reply has no list.
	 */
	public List<OrderInfo2> getData() {
		return null == data ? null : new ArrayList<OrderInfo2>(data);
	}
}
