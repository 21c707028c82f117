package com.lanritia.android.hyt.domain.publishgoods;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 提交品牌商信息：门店找不到的品牌及其商品、品牌类别和联系电话
 */
public class SubmitProductBrandReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String brandName;
	private String productName;
	private String categoryId;
	private String contactPhone;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

}
