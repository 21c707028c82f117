/*
 * Response holding a list of terminal SKU info beans and a total record count. The count is kept
 * as a string, so it has to be parsed before any numeric use.
 */
package com.lanritia.android.hyt.domain.shopcoupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.bean.MerchandiseTerminalSkuInfoV42;

import java.util.List;

public class MerchandiseTerminalSkuListV42Res extends BaseRes {
	@Expose
	private String totalRecord;
	
	@Expose
	private List<MerchandiseTerminalSkuInfoV42> list;

	public String getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(String totalRecord) {
		this.totalRecord = totalRecord;
	}

	public List<MerchandiseTerminalSkuInfoV42> getList() {
		return list;
	}

	public void setList(List<MerchandiseTerminalSkuInfoV42> list) {
		this.list = list;
	}
	

	
}
