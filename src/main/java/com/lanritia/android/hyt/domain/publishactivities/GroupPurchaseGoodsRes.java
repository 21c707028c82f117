/*
 * Response to a group-purchase product query: an approve type and a list of product beans, each
 * marked @Expose for Gson and read only through getters.
 */
package com.lanritia.android.hyt.domain.publishactivities;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 
 *<pre>
 * 类描述：团购商品查询响应对象
 * </pre>
 */
public class GroupPurchaseGoodsRes extends BaseRes {

	private static final long serialVersionUID = 3273701632727215861L;

	@Expose
	private String approveType;
	@Expose
	private List<QueryGroupPurchaseProductBean> productInfoList;

	public String getApproveType() {
		return approveType;
	}

	/**
	 * Returns the list reference as held, so it is null if the field never arrived and callers can
	 * change its contents.
	 */
	public List<QueryGroupPurchaseProductBean> getProductInfoList() {
		return productInfoList;
	}
}
