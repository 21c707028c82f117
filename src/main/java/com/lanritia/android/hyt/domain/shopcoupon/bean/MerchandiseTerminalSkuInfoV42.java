package com.lanritia.android.hyt.domain.shopcoupon.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One SKU of the shop's goods list (V4.2 product API): id, name, price and picture.
 */
public class MerchandiseTerminalSkuInfoV42 implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String skuId;
	@Expose
	private String name;
	@Expose
	private String price;
	@Expose
	private String imgUrl;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
