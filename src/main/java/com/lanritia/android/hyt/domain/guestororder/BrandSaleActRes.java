/*
 * Response with the brand sales activities, a list of BrandSaleAct read through a getter only. The
 * list is null when the JSON omits it.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandSaleAct;

import java.util.List;

/**
 * 获取品牌商信息返回对象
 */
public class BrandSaleActRes extends BaseRes {
	private static final long serialVersionUID = 6119224929669743096L;
	@Expose
	private List<BrandSaleAct> acts;
	
	public List<BrandSaleAct> getActs() {
		return acts;
	}
	
}
