package com.lanritia.android.hyt.domain.publishgoods;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 商品列表请求：分类、品牌、关键字、分页
 */
public class MerchandiseInfoV41Req extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String categoryId;
	private String brandId;
	private String name;
	private String pageNo;
	private String pageSize;
	private String isPrivateCategory;
	private int qryType;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getIsPrivateCategory() {
		return isPrivateCategory;
	}

	public void setIsPrivateCategory(String isPrivateCategory) {
		this.isPrivateCategory = isPrivateCategory;
	}

	public int getQryType() {
		return qryType;
	}

	public void setQryType(int qryType) {
		this.qryType = qryType;
	}

}
