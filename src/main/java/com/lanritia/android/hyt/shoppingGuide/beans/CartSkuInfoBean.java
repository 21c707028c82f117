package com.lanritia.android.hyt.shoppingGuide.beans;

import java.io.Serializable;

/**
 * 结算商品
 */
public class CartSkuInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private long sku;
	private String name;
	private String picUrl;
	private double price;
	private int num;
	private String activityCode;
	private Long activityThemeId;
	private String terminalCode;
	private String guiderSourceSystem;
	private String guiderVirtualCode;
	private String guiderSourceBusiness;
	private String guiderBusinessId;
	private long lastTimeAddToCart;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getSku() {
		return sku;
	}

	public void setSku(long sku) {
		this.sku = sku;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public Long getActivityThemeId() {
		return activityThemeId;
	}

	public void setActivityThemeId(Long activityThemeId) {
		this.activityThemeId = activityThemeId;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getGuiderSourceSystem() {
		return guiderSourceSystem;
	}

	public void setGuiderSourceSystem(String guiderSourceSystem) {
		this.guiderSourceSystem = guiderSourceSystem;
	}

	public String getGuiderVirtualCode() {
		return guiderVirtualCode;
	}

	public void setGuiderVirtualCode(String guiderVirtualCode) {
		this.guiderVirtualCode = guiderVirtualCode;
	}

	public String getGuiderSourceBusiness() {
		return guiderSourceBusiness;
	}

	public void setGuiderSourceBusiness(String guiderSourceBusiness) {
		this.guiderSourceBusiness = guiderSourceBusiness;
	}

	public String getGuiderBusinessId() {
		return guiderBusinessId;
	}

	public void setGuiderBusinessId(String guiderBusinessId) {
		this.guiderBusinessId = guiderBusinessId;
	}

	public long getLastTimeAddToCart() {
		return lastTimeAddToCart;
	}

	public void setLastTimeAddToCart(long lastTimeAddToCart) {
		this.lastTimeAddToCart = lastTimeAddToCart;
	}

}
