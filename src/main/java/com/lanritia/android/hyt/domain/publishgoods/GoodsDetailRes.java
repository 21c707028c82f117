/*
 * Response wrapping a single MerchandiseDetailInfo, read from the merchandiseDetailInfo key.
 */
package com.lanritia.android.hyt.domain.publishgoods;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseDetailInfo;

public class GoodsDetailRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null when the key is absent, so callers must check it before reading the detail.
	 */
	@Expose
	private MerchandiseDetailInfo merchandiseDetailInfo;

	public MerchandiseDetailInfo getMerchandiseDetailInfo() {
		return merchandiseDetailInfo;
	}

	public void setMerchandiseDetailInfo(
			MerchandiseDetailInfo merchandiseDetailInfo) {
		this.merchandiseDetailInfo = merchandiseDetailInfo;
	}

}
