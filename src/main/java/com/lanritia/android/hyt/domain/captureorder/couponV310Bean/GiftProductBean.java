/*
 * One product offered as a gift, parsed by Gson and wrapped into a GiftProductItem by
 * GiftGroupBean.getGiftProducts; only isEnterAddress has a setter.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GiftProductBean implements Serializable {

	private static final long serialVersionUID = -5036073433667947147L;
	@Expose
	private long productId;
	/**
	 * Quantity as an int; 0 when absent from the JSON.
	 */
	@Expose
	private int amount;
	@Expose
	private String giftName;
	@Expose
	private String isEnterAddress;
	public String getIsEnterAddress() {
		return isEnterAddress;
	}

	public void setIsEnterAddress(String isEnterAddress) {
		this.isEnterAddress = isEnterAddress;
	}

	public long getProductId() {
		return productId;
	}

	public int getAmount() {
		return amount;
	}

	public String getGiftName() {
		return giftName;
	}

}
