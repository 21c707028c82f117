package com.lanritia.android.hyt.activities.productmanager.bean;

import java.io.Serializable;

/**
 * 修改后的单品信息，用于刷新上下架列表中的同一单品
 */
public class ProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String skuId;
	private String status;
	private String skuStock;
	private String price;
	private String skuName;
	private String exchange;
	private boolean categoryChanged;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSkuStock() {
		return skuStock;
	}

	public void setSkuStock(String skuStock) {
		this.skuStock = skuStock;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public boolean isCategoryChanged() {
		return categoryChanged;
	}

	public void setCategoryChanged(boolean categoryChanged) {
		this.categoryChanged = categoryChanged;
	}

}
