package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 兑订订单的一件商品: exchangeType 0 = nothing left to exchange.
 */
public class OrderExchangeProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String productName;
	@Expose
	private int count;
	@Expose
	private int exchangeType;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(int exchangeType) {
		this.exchangeType = exchangeType;
	}
}
