/*
 * Response for a shop's coupon list, holding a total count, a tips count and the page of
 * CouponDefineBean items.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.coupon.CouponDefineBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class GetShopCouponListRes extends BaseRes{

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike CommonListRes, the counts here are ints, so a missing entry reads 0 instead of null.
	 */
	@Expose
	private int count;

	@Expose
	private int tipsCount;
	@Expose
	private List<CouponDefineBean> datas;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<CouponDefineBean> getDatas() {
		return datas;
	}

	public void setDatas(List<CouponDefineBean> datas) {
		this.datas = datas;
	}

	public int getTipsCount() {
		return tipsCount;
	}

	public void setTipsCount(int tipsCount) {
		this.tipsCount = tipsCount;
	}
}
