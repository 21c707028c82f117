/*
 * Response carrying a list of MerchandiseBrandBean entries under the brandList key.
 */
package com.lanritia.android.hyt.domain.publishgoods;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseBrandBean;

import java.util.List;

public class MerchandiseBrandListRes extends BaseRes {
	/**
	 * The field name is the JSON key, so renaming it changes what Gson fills; it is null when the
	 * key is absent.
	 */
	@Expose
	List<MerchandiseBrandBean> brandList
	;

	public List<MerchandiseBrandBean> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<MerchandiseBrandBean> brandList) {
		this.brandList = brandList;
	}
	
}
