/*
 * Response listing merchandise by brand as BrandMerchandiseBean entries, exposing only a getter;
 * brandMerchandiseList is null when the field is absent.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;

import java.util.List;

public class MerchandiseBrandRes extends BaseRes {
	
	private static final long serialVersionUID = 1011560959961108403L;
	
	@Expose
	private List<BrandMerchandiseBean> brandMerchandiseList;

	public List<BrandMerchandiseBean> getBrandMerchandiseList() {
		return brandMerchandiseList;
	}		
}
