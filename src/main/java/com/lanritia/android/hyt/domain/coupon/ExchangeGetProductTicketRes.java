/*
 * Response extending BaseRes whose only data is an exposed list of ProdValidResultBean; the class
 * declares no getter or setter for it.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.ProdValidResultBean;

import java.util.List;

public class ExchangeGetProductTicketRes extends BaseRes {
	private static final long serialVersionUID = -5031239927790888460L;

	@Expose
	private List<ProdValidResultBean> resultList;
}
