/*
 * Response carrying a LinkedList of MerchandiseInfoV41 entries and a totalRecord value, both read
 * from JSON by Gson.
 */
package com.lanritia.android.hyt.domain.publishgoods;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseInfoV41;

import java.util.LinkedList;

public class MerchandiseInfoV41Res extends BaseRes {
	/**
	 * Declared as LinkedList, so Gson builds that concrete type and callers get cheap insertion
	 * and removal at either end.
	 */
	@Expose
	LinkedList<MerchandiseInfoV41> merchandiseInfoList;
	
	/**
	 * Kept as a String, so callers must parse it before numeric use and handle null or non-numeric
	 * text.
	 */
	@Expose
	String totalRecord;

	public LinkedList<MerchandiseInfoV41> getMerchandiseInfoList() {
		return merchandiseInfoList;
	}

	public void setMerchandiseInfoList(LinkedList<MerchandiseInfoV41> merchandiseInfoList) {
		this.merchandiseInfoList = merchandiseInfoList;
	}

	public String getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(String totalRecord) {
		this.totalRecord = totalRecord;
	}
}
