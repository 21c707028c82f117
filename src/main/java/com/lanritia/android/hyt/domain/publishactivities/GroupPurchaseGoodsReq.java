/*
 * Holds the query parameters for a group-purchase product search: a name filter plus paging
 * values, all kept as strings. It offers only setters, and a toString that prints the three
 * fields.
 */
package com.lanritia.android.hyt.domain.publishactivities;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class GroupPurchaseGoodsReq extends BaseReq {
	private String productName;             //商品名称
	private String pageSize ;				//分页-页面容量
	private String pageNo ;					//分页-页码 (从1开始) 
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * Prints only the three fields declared here, not anything held by BaseReq.
	 */
	@Override
	public String toString() {
		return "GroupPurchaseGoodsReq [productName=" + productName
				+ ", pageSize=" + pageSize + ", pageNo=" + pageNo + "]";
	}
	
	
}
