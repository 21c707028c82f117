package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 订单详情请求 (o2oOrderDetail / receiveGoods4Refund).
 */
public class OrderDetailReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String id;
	private String statusCode;
	private String listType;
	private String type;
	private String pendType;

	public OrderDetailReq() {
	}

	public OrderDetailReq(String id, String statusCode, String listType, String type, String pendType) {
		this.id = id;
		this.statusCode = statusCode;
		this.listType = listType;
		this.type = type;
		this.pendType = pendType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPendType() {
		return pendType;
	}

	public void setPendType(String pendType) {
		this.pendType = pendType;
	}
}
