package com.lanritia.android.hyt.domain.publishactivities;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 团购活动中的一个商品
 */
public class GroupPurchaseProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String spuId;
	@Expose
	private String skuId;
	@Expose
	private String productName;
	@Expose
	private String productPrice;
	@Expose
	private String stock;
	@Expose
	private String smallImageUrl;

	public String getSpuId() {
		return spuId;
	}

	public void setSpuId(String spuId) {
		this.spuId = spuId;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

}
