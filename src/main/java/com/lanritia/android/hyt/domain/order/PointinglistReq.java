/*
 * Request for a paged order query. currentPage and rowsPerpage are passed as strings, while
 * mobile, orderId, lastOrderCode and orderCode narrow the query. Every field is write-only through
 * setters and is read back only in toString.
 */
package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class PointinglistReq extends BaseReq {
	private String currentPage;

	// 每页行数
	private String rowsPerpage;

	// 当前登录用户的手机号码
	private String mobile;
	
	// 当前登录用户的渠道id
	private String orderId;

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setRowsPerpage(String rowsPerpage) {
		this.rowsPerpage = rowsPerpage;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	
	/**
	 * Set through setLastOrderCode; toString prints null for it when no value has been set.
	 */
	private String lastOrderCode;

	public void setLastOrderCode(String lastOrderCode) {
		this.lastOrderCode = lastOrderCode;
	}

	private String orderCode;

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	@Override
	public String toString() {
		return "PointinglistReq [currentPage=" + currentPage + ", rowsPerpage="
				+ rowsPerpage + ", mobile=" + mobile + ", orderId=" + orderId
				+ ", lastOrderCode=" + lastOrderCode + ", orderCode="
				+ orderCode + "]";
	}

}
