/*
 * Model entry whose price, stock, point, switch, name, publish, status and barcode values are all
 * strings read from JSON. Several accessors are named differently from the fields they wrap, and
 * two boolean helpers turn "1" flags into true.
 */
package com.lanritia.android.hyt.domain.publishgoods.bean;

import com.google.gson.annotations.Expose;

public class ModelInfo {
	
	@Expose
	private String modelId;
	@Expose
	private String price;
	@Expose
	private String promotionPrice;
	@Expose
	private String stock;
	@Expose
	private String exchangePoint;
	/**
	 * Starts as "1", so a new instance, or one Gson parses from JSON that lacks this key, keeps
	 * "1" unless the setter changes it.
	 */
	@Expose
	private String isEnableSell="1";
	@Expose
	private String isEnableExchange="1";
	@Expose
	private String modelName;
	@Expose
	private String isPublished;
	@Expose
	private String status;
	@Expose
	private String barCode;
	/**
	 * Returns modelId; Gson uses the field name, not this accessor name, as the JSON key.
	 */
	public String getGoodModeValue() {
		return modelId;
	}

	public void setGoodModeValue(String goodModeValue) {
		this.modelId = goodModeValue;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getExchangePoint() {
		return exchangePoint;
	}

	public void setExchangePoint(String exchangePoint) {
		this.exchangePoint = exchangePoint;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	/**
	 * Wraps promotionPrice rather than a computed discount, and returns the value as it was set.
	 */
	public String getPriceDiscount() {
		return promotionPrice;
	}

	public void setPriceDiscount(String priceDiscount) {
		this.promotionPrice = priceDiscount;
	}

	public String getIsEnableSell() {
		return isEnableSell;
	}

	public void setIsEnableSell(String isEnableSell) {
		this.isEnableSell = isEnableSell;
	}

	public String getIsEnableExchange() {
		return isEnableExchange;
	}

	public void setIsEnableExchange(String isEnableExchange) {
		this.isEnableExchange = isEnableExchange;
	}

	public String getGoodModeName() {
		return modelName;
	}

	public void setGoodModeName(String goodModeName) {
		this.modelName = goodModeName;
	}

	/**
	 * True only for the exact string "1"; null, "0", " 1" and "true" all give false.
	 */
	public boolean isPublished() {
		return "1".equals(isPublished)?true:false;
	}

	public void setIsPublished(String isPublished) {
		this.isPublished = isPublished;
	}
	/**
	 * Applies the same "1" check to status, so "1" gives true and anything else, including null,
	 * gives false.
	 */
	public boolean isShelves() {
		return "1".equals(status)?true:false;
	}
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	

}
