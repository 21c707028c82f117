/*
 * Serializable record of one returned product, with a name and a refund count. Both fields are
 * marked with @Expose, and refundCount stays 0 when the JSON leaves it out.
 */
package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The fixed serialVersionUID lets stored or passed instances stay readable while the field set is
 * unchanged.
 */
public class AfterSaleReturnProductItem implements Serializable {
	private static final long serialVersionUID = 1761360358817140645L;
	@Expose
	String productName;
	@Expose
	int refundCount;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getRefundCount() {
		return refundCount;
	}

	public void setRefundCount(int refundCount) {
		this.refundCount = refundCount;
	}

}
