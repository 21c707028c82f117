package com.lanritia.android.hyt.exchange.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

// 邮寄兑换的一个商品
public class RoutineExchangeProductBean extends BaseBean {

	private int exchangePoint;
	private int productId;
	private String productName;

	public int getExchangePoint() {
		return exchangePoint;
	}

	public void setExchangePoint(int exchangePoint) {
		this.exchangePoint = exchangePoint;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
