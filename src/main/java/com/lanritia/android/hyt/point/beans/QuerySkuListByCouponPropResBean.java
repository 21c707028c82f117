package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

/**
 * 按券属性查询可选赠品的结果：isCategory 为 true 时 datas 是分类，否则是 SKU 列表。
 */
public class QuerySkuListByCouponPropResBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private boolean isCategory;
	private List<DirectMailProductBean> datas;

	public boolean isCategory() {
		return isCategory;
	}

	public void setCategory(boolean isCategory) {
		this.isCategory = isCategory;
	}

	public List<DirectMailProductBean> getDatas() {
		return datas;
	}

	public void setDatas(List<DirectMailProductBean> datas) {
		this.datas = datas;
	}
}
