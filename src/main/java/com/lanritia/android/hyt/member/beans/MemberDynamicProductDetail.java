package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 会员动态商品明细
 */
public class MemberDynamicProductDetail extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String date;
	@Expose
	private String productName;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
