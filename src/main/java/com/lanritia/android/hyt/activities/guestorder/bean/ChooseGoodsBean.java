/*
 * Carries one chosen product to the cart module as plain fields with getters and setters, with no
 * checks or derived values: identity, image, name, two prices, sub-outlet code, brand, a
 * cross-border flag, two cut values and a cross-border label. Prices and cuts are held as text, so
 * any caller doing arithmetic must parse them and handle null itself.
 */
package com.lanritia.android.hyt.activities.guestorder.bean;

/**
 * Title:加入购物车商品信息，提供给购物车模块的对象
 * 
 */
public class ChooseGoodsBean {

	/** 组成该商品的各个SKU对象数据 **/
	private String SPU;
	private String imageUrl;// 商品图片URL
	private String name;
	/**
	 * Stored as given; nothing here parses it, so an empty or non-numeric string passes straight
	 * through to whoever reads it.
	 */
	private String priceSuggested;
	private String priceDiscounted;
	private String terminalCode;// 商品所属子网点编号
	/** 商品品牌名称*/
	private String brandName;
	/** 是否海淘商品*/
	private boolean isCrossBorder;
	/** 关税比例*/
	private String maxCut;
	/**关税比例*/
	private String minCut;
	
	/**海外购标识*/
	private String crossMarkName;
	
	public String getSPU() {
		return SPU;
	}

	public void setSPU(String sPU) {
		SPU = sPU;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPriceSuggested() {
		return priceSuggested;
	}

	public void setPriceSuggested(String priceSuggested) {
		this.priceSuggested = priceSuggested;
	}

	public String getPriceDiscounted() {
		return priceDiscounted;
	}

	public void setPriceDiscounted(String priceDiscounted) {
		this.priceDiscounted = priceDiscounted;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * False until setIsCrossBorder is called, the default for a boolean field.
	 */
	public boolean isCrossBorder() {
		return isCrossBorder;
	}

	public void setIsCrossBorder(boolean isCrossBorder) {
		this.isCrossBorder = isCrossBorder;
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

	public String getCrossMarkName() {
		return crossMarkName;
	}

	public void setCrossMarkName(String crossMarkName) {
		this.crossMarkName = crossMarkName;
	}
	
	
	
}
