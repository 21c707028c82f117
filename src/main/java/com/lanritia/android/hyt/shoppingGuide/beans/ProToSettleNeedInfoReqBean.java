package com.lanritia.android.hyt.shoppingGuide.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 商品页直接去结算
 */
public class ProToSettleNeedInfoReqBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private long customerId;
	private List<CartItemBean> cartItemBeans;

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public List<CartItemBean> getCartItemBeans() {
		return cartItemBeans;
	}

	public void setCartItemBeans(List<CartItemBean> cartItemBeans) {
		this.cartItemBeans = cartItemBeans;
	}

}
