package com.lanritia.android.hyt.activities.productmanager.publishgoods.bean;

import java.io.Serializable;

/**
 * 待发布/已选择的商品：运营码（条码）、SPU、名称、价格、图片
 */
public class GoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String SPU;
	private String name;
	private String price;
	private String imageUrl;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSPU() {
		return SPU;
	}

	public void setSPU(String SPU) {
		this.SPU = SPU;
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
