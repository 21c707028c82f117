package com.lanritia.android.hyt.bean.coupon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按系列查产品：要查的系列（品类）ID 列表，返回这些系列下的产品ID。
 */
public class SeriesSkuBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Long> categorys;

	public List<Long> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<Long> categorys) {
		this.categorys = categorys;
	}

	/** A single series. */
	public void setCategorys(Long category) {
		this.categorys = new ArrayList<Long>();
		this.categorys.add(category);
	}
}
