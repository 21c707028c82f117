/*
 * Response to a coupon post, holding one ExchangeResultBean for each result.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.pointing.ExchangeResultBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class PostCouponRes extends BaseRes{
	private static final long serialVersionUID = 5550979758911636870L;
	
	@Expose
	private List<ExchangeResultBean> resultList;

	public List<ExchangeResultBean> getResultList() {
		return resultList;
	}

	public void setResultList(List<ExchangeResultBean> resultList) {
		this.resultList = resultList;
	}

	/**
	 * Prints only resultList, relying on each ExchangeResultBean's own toString.
	 */
	@Override
	public String toString() {
		return "PostCouponRes [resultList=" + resultList + "]";
	}

	/**
	 * Static accessor for the fixed serialization id; it has nothing to do with any response
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
