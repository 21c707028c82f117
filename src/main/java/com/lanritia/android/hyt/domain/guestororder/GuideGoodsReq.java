package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 导购商品查询
 */
public class GuideGoodsReq implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose private long categoryId;
	@Expose private long brandId;
	@Expose private String name;

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public long getBrandId() {
		return brandId;
	}

	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
