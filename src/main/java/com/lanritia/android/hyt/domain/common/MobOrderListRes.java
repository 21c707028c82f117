/*
 * Order list response holding a count, a list of MobOrderListResItem rows and a tip count, all
 * read-only from outside.
 */
package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class MobOrderListRes extends BaseRes {
	private static final long serialVersionUID = -8127322060602772793L;
	@Expose
	private Integer count;
	@Expose
	private List<MobOrderListResItem> datas;
	
	@Expose
	private Integer tipCount;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Integer getCount() {
		return count;
	}

	public List<MobOrderListResItem> getDatas() {
		return datas;
	}

	public Integer getTipCount() {
		return tipCount;
	}

	@Override
	public String toString() {
		return "MobOrderListRes [count=" + count + ", datas=" + datas + ", tipCount=" + tipCount + "]";
	}
	
	
}
