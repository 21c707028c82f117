/*
 * Response for the coupon check: beyond BaseRes it holds one list of ProdValidResultBean results,
 * marked @Expose so that Gson includes it when set to serialize only exposed fields.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class CouponvalidateCouponRes extends BaseRes {

	private static final long serialVersionUID = 2880495193090585807L;

	/**
	 * 结果
	 */
	@Expose
	private List<ProdValidResultBean> resultList;

	public List<ProdValidResultBean> getResultList() {
		return resultList;
	}

	public void setResultList(List<ProdValidResultBean> resultList) {
		this.resultList = resultList;
	}

	@Override
	public String toString() {
		return "CouponvalidateCouponRes [resultList=" + resultList + "]";
	}

}
