/*
 * One entry in the A or B product list of a coupon condition, with product id, mandatory flag,
 * merchandiser id and SKU name, all parsed by Gson and each settable.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ProductInfo  implements Serializable{
	
	private static final long serialVersionUID = -9049773809187267359L;
	@Expose
	private long productId;
	/**
	 * Flag held as an int rather than a boolean; nothing here limits it to 0 or 1.
	 */
	@Expose
	private int isMandatory;
	@Expose
	private long merchandiserId;
	@Expose
	private String skuName;
	
	public long getProductId() {
		return productId;
	}
	public int getIsMandatory() {
		return isMandatory;
	}
	public long getMerchandiserId() {
		return merchandiserId;
	}
	public void setProductId(long productId) {
		this.productId = productId;
	}
	public void setIsMandatory(int isMandatory) {
		this.isMandatory = isMandatory;
	}
	public void setMerchandiserId(long merchandiserId) {
		this.merchandiserId = merchandiserId;
	}
	public String getSkuName() {
		return skuName;
	}
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
	/**
	 * Static accessor returning the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
