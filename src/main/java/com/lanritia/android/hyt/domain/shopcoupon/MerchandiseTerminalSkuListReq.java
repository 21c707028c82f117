package com.lanritia.android.hyt.domain.shopcoupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 门店商品SKU列表 (按分类/关键字, 分页) 的请求.
 */
public class MerchandiseTerminalSkuListReq extends BaseReq {

	private String categoryId;
	private String keyword;
	private int pageNum;
	private int pageSize;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
