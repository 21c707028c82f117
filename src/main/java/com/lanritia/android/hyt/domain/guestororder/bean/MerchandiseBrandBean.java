package com.lanritia.android.hyt.domain.guestororder.bean;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 商品品牌
 */
public class MerchandiseBrandBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose private String brandId;
	@Expose private String brandName;

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

}
