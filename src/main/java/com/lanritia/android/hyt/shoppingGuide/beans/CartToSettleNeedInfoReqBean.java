package com.lanritia.android.hyt.shoppingGuide.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车去结算
 */
public class CartToSettleNeedInfoReqBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private long customerId;
	private List<String> itemKeys;

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public List<String> getItemKeys() {
		return itemKeys;
	}

	public void setItemKeys(List<String> itemKeys) {
		this.itemKeys = itemKeys;
	}

}
