/*
 * Gson response body for the exchange category query; it holds only the category list.
 */
package com.lanritia.android.hyt.exchange.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

// 兑换分类查询的响应体
public class ExchangeCategoryResBean extends BaseBean{
	
	/**
	 * Only fields marked Expose are read when Gson is set to honour this annotation.
	 */
	@Expose
	private List<ExchangeCategoryBean> categories;

	public List<ExchangeCategoryBean> getCategories() {
		return categories;
	}

	public void setCategories(List<ExchangeCategoryBean> categories) {
		this.categories = categories;
	}
}
