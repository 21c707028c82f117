/*
 * Response holding a total count, an unread tips count and a Collection of O2OOrderBean records.
 * All three are read-only through getters, and toString prints them together. The static
 * getSerialversionuid returns the serialization id.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.order.O2OOrderBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.Collection;

public class PandOrderCommonListRes extends BaseRes {

	private static final long serialVersionUID = -8711642608713046162L;
	/**
	 * 总条数
	 */
	@Expose
	private int count;
	
	/**
	 * 未读消息数
	 */
	@Expose
	private int tipsCount;

	/**
	 * 记录集
	 */
	@Expose
	private Collection<O2OOrderBean> datas;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCount() {
		return count;
	}

	public int getTipsCount() {
		return tipsCount;
	}

	public Collection<O2OOrderBean> getDatas() {
		return datas;
	}

	@Override
	public String toString() {
		return "PandOrderCommonListRes [count=" + count + ", tipsCount=" + tipsCount + ", datas=" + datas + "]";
	}
}
