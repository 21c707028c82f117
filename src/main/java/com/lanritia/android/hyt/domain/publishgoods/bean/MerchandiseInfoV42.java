package com.lanritia.android.hyt.domain.publishgoods.bean;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 终端商品（SKU）列表中的一项
 */
public class MerchandiseInfoV42 implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String sku;
	@Expose
	private String name;
	@Expose
	private String price;
	@Expose
	private String imageUrl;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
