package com.lanritia.android.hyt.exchange.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

// 兑换商品分类: one tab of the exchangeable goods screen
public class ExchangeCategoryBean extends BaseBean {

	@Expose
	private int categoryId;	// 分类id
	@Expose
	private String name;	// 分类名
	@Expose
	private int themeId;	// 主题id, 0 = 默认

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

	public int getThemeId() {
		return themeId;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}
}
