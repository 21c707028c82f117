/*
 * Response holding brandList, a list of MerchandiseBrandBean entries marked for JSON mapping and
 * reached through a plain getter and setter; it stays null until assigned.
 */
package com.lanritia.android.hyt.domain.product;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseBrandBean;

import java.util.List;

public class BrandRes extends BaseRes {
	private static final long serialVersionUID = 557213748266730019L;

    @Expose
    private List<MerchandiseBrandBean> brandList;

	public List<MerchandiseBrandBean> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<MerchandiseBrandBean> brandList) {
		this.brandList = brandList;
	}
    
}
