/*
 * Exchange-record query result extending BaseRes: a Gson-filled list of OrderExchangeProductBean
 * rows and the buyer's mobile.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 购买订单-兑换记录查询---返回对象
 */
public class OrderExchangeDetailRes extends BaseRes{
  
	private static final long serialVersionUID = 1L;

	@Expose
	private List<OrderExchangeProductBean> datas;
	
	
	@Expose
	private String buyerMobile;//购买人手机

	/**
	 * Null, not empty, when the response omits datas, so callers check before iterating.
	 */
	public List<OrderExchangeProductBean> getDatas() {
		return datas;
	}

	public void setDatas(List<OrderExchangeProductBean> datas) {
		this.datas = datas;
	}

	public String getBuyerMobile() {
		return buyerMobile;
	}

	public void setBuyerMobile(String buyerMobile) {
		this.buyerMobile = buyerMobile;
	}
	
	
	
}
