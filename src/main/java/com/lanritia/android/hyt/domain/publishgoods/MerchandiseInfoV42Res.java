/*
 * Response shaped like the V41 one but carrying MerchandiseInfoV42 entries, with the list exposed
 * through merchandise-info accessors.
 */
package com.lanritia.android.hyt.domain.publishgoods;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseInfoV42;

import java.util.LinkedList;

public class MerchandiseInfoV42Res extends BaseRes {
	/**
	 * Gson maps this field by its name, so the JSON key is "list" even though the getter and
	 * setter say merchandiseInfoList, and renaming the field breaks parsing.
	 */
	@Expose
	LinkedList<MerchandiseInfoV42> list;
	
	@Expose
	String totalRecord;

	public LinkedList<MerchandiseInfoV42> getMerchandiseInfoList() {
		return list;
	}

	public void setMerchandiseInfoList(LinkedList<MerchandiseInfoV42> merchandiseInfoList) {
		this.list = merchandiseInfoList;
	}

	public String getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(String totalRecord) {
		this.totalRecord = totalRecord;
	}
}
