/*
 * Request holding one barcode string, written and read through setBarCode and getBarCode.
 */
package com.lanritia.android.hyt.domain.publishgoods;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * <p>
 * <b>MerchandiseScanInfoReq</b>
 * </p>
 * <p>
 * 通过手机扫描商品条码查询商品信息
 * </p>
 * 
 */
public class MerchandiseScanInfoReq extends BaseReq {
	private String barcode;

	/**
	 * The parameter has a different name, but the value is stored unchanged as barcode.
	 */
	public void setBarCode(String merchandiseCode) {
		this.barcode = merchandiseCode;
	}

	public String getBarCode() {
		return barcode;
	}

}
