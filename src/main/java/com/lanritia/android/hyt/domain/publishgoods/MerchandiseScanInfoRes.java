/*
 * Response wrapping one MerchandiseBarcodeInfoV41, a type from the activities package, under the
 * merchandiseInfo key.
 */
package com.lanritia.android.hyt.domain.publishgoods;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.MerchandiseBarcodeInfoV41;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class MerchandiseScanInfoRes extends BaseRes {
	/**
	 * This is null when the response lacks merchandiseInfo, so callers must check it before
	 * reading any fields.
	 */
	@Expose
	MerchandiseBarcodeInfoV41 merchandiseInfo;

	public MerchandiseBarcodeInfoV41 getMerchandiseInfo() {
		return merchandiseInfo;
	}

	public void setMerchandiseInfo(MerchandiseBarcodeInfoV41 merchandiseInfo) {
		this.merchandiseInfo = merchandiseInfo;
	}
	
}
