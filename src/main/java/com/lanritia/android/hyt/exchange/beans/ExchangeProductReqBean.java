package com.lanritia.android.hyt.exchange.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

// 兑换商品列表的请求体: by category (categoryId != 0) or by name
public class ExchangeProductReqBean extends BaseBean {

	private int categoryId;
	private String name;
	private int pageNum;
	private int pageSize;
	private int themeId;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public int getThemeId() {
		return themeId;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}
}
