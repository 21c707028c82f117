package com.lanritia.android.hyt.domain.guestororder.bean;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 特卖活动商品
 */
public class BrandSaleProduct implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose private Long spu;
	@Expose private String name;
	@Expose private String mainUrl;
	@Expose private double newPrice;
	@Expose private double orlPrice;
	@Expose private int sellNum;
	@Expose private int stock;
	@Expose private String maxCut;
	@Expose private String minCut;
	@Expose private boolean crossBorder;
	@Expose private String crossMarkName;
	@Expose private String prdOwnerCode;

	public Long getSpu() {
		return spu;
	}

	public void setSpu(Long spu) {
		this.spu = spu;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}

	public double getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(double newPrice) {
		this.newPrice = newPrice;
	}

	public double getOrlPrice() {
		return orlPrice;
	}

	public void setOrlPrice(double orlPrice) {
		this.orlPrice = orlPrice;
	}

	public int getSellNum() {
		return sellNum;
	}

	public void setSellNum(int sellNum) {
		this.sellNum = sellNum;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getMaxCut() {
		return maxCut;
	}

	public void setMaxCut(String maxCut) {
		this.maxCut = maxCut;
	}

	public String getMinCut() {
		return minCut;
	}

	public void setMinCut(String minCut) {
		this.minCut = minCut;
	}

	public boolean isCrossBorder() {
		return crossBorder;
	}

	public void setCrossBorder(boolean crossBorder) {
		this.crossBorder = crossBorder;
	}

	public String getCrossMarkName() {
		return crossMarkName;
	}

	public void setCrossMarkName(String crossMarkName) {
		this.crossMarkName = crossMarkName;
	}

	public String getPrdOwnerCode() {
		return prdOwnerCode;
	}

	public void setPrdOwnerCode(String prdOwnerCode) {
		this.prdOwnerCode = prdOwnerCode;
	}

}
