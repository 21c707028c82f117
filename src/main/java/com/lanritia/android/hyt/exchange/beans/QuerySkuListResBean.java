package com.lanritia.android.hyt.exchange.beans;

import java.io.Serializable;

/**
 * 已选产品（按券属性查询可选 SKU 时带上的产品编号和名称）
 */
public class QuerySkuListResBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String productName;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
