package com.lanritia.android.hyt.bean.sku;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 商品型号
 */
public class SkuModelBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String modelId;
	@Expose
	private String modelName;
	@Expose
	private String price;
	@Expose
	private String stock;

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

}
