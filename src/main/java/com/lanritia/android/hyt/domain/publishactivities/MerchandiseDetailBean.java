package com.lanritia.android.hyt.domain.publishactivities;

import com.google.gson.annotations.Expose;

/**
 * Goods detail nested inside GrouponListBean; prices are strings but stock is an int.
 */
public class MerchandiseDetailBean {
	@Expose
	private String merchandiseId;
	@Expose
	private String merchandiseName;
	@Expose
	private String originalPrice;
	@Expose
	private String merchandiseImg;
	/**
	 * Being a primitive, this reads 0 when absent from the JSON, so "missing" and "out of stock"
	 * look the same.
	 */
	@Expose
	private int stockMount;
	/**
	 * @return the merchandiseId
	 */
	public String getMerchandiseId() {
		return merchandiseId;
	}
	/**
	 * @param merchandiseId the merchandiseId to set
	 */
	public void setMerchandiseId(String merchandiseId) {
		this.merchandiseId = merchandiseId;
	}
	/**
	 * @return the merchandiseName
	 */
	public String getMerchandiseName() {
		return merchandiseName;
	}
	/**
	 * @param merchandiseName the merchandiseName to set
	 */
	public void setMerchandiseName(String merchandiseName) {
		this.merchandiseName = merchandiseName;
	}
	/**
	 * @return the originalPrice
	 */
	public String getOriginalPrice() {
		return originalPrice;
	}
	/**
	 * @param originalPrice the originalPrice to set
	 */
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	/**
	 * @return the merchandiseImg
	 */
	public String getMerchandiseImg() {
		return merchandiseImg;
	}
	/**
	 * @param merchandiseImg the merchandiseImg to set
	 */
	public void setMerchandiseImg(String merchandiseImg) {
		this.merchandiseImg = merchandiseImg;
	}
	/**
	 * @return the stockMount
	 */
	public int getStockMount() {
		return stockMount;
	}
	/**
	 * @param stockMount the stockMount to set
	 */
	public void setStockMount(int stockMount) {
		this.stockMount = stockMount;
	}
	
	
}
