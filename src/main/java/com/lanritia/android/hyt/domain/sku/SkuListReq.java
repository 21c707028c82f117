package com.lanritia.android.hyt.domain.sku;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 单品列表请求：页码、页容量、上下架类型（1 上架中 / 0 已下架）、分类
 */
public class SkuListReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String pageNo;
	private String pageSize;
	private String type;
	private String category;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}
