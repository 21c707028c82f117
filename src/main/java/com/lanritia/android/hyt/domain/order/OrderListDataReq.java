package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 待处理订单列表请求 (queryPendingOrderList); queryType is OrderType.getListType().
 */
public class OrderListDataReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String queryType;
	private String pageSize;
	private String pageNo;

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
}
