/*
 * Response listing merchandise brands; brandList has a getter but no setter, and nothing in this
 * class assigns it.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.MerchandiseBrandBean;

import java.util.List;

public class MerchandiseBrandListRes extends BaseRes {
	private static final long serialVersionUID = 1257105755012337239L;	
	@Expose
	private List<MerchandiseBrandBean> brandList;	

	public List<MerchandiseBrandBean> getBrandList() {
		return brandList;
	}
	
}
