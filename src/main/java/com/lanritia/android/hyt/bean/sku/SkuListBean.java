package com.lanritia.android.hyt.bean.sku;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 单品列表中的一项：终端商品、价格、库存、上下架/推荐/审核状态
 */
public class SkuListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String skuId;
	@Expose
	private String tmlSpuId;
	@Expose
	private String skuName;
	@Expose
	private String price;
	@Expose
	private String skuStock;
	@Expose
	private String exchange;
	@Expose
	private String imageUrl;
	@Expose
	private String status;
	@Expose
	private int isRecommended;
	@Expose
	private int reviewStatus;
	@Expose
	private boolean biostimeProduct;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getTmlSpuId() {
		return tmlSpuId;
	}

	public void setTmlSpuId(String tmlSpuId) {
		this.tmlSpuId = tmlSpuId;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSkuStock() {
		return skuStock;
	}

	public void setSkuStock(String skuStock) {
		this.skuStock = skuStock;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getIsRecommended() {
		return isRecommended;
	}

	public void setIsRecommended(int isRecommended) {
		this.isRecommended = isRecommended;
	}

	public int getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(int reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public boolean isBiostimeProduct() {
		return biostimeProduct;
	}

	public void setBiostimeProduct(boolean biostimeProduct) {
		this.biostimeProduct = biostimeProduct;
	}

}
