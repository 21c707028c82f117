package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.shoppingGuide.beans.CartItemBean;
import java.util.List;

/**
 * 按手机号查询是否会员
 */
public class QueryIsMemberReq extends BaseReq {
	private static final long serialVersionUID = 1L;

	@Expose private String mobile;
	/** 购物车选中的商品 */
	@Expose private List<String> itemKeys;
	/** 商品页直接下单的商品 */
	@Expose private CartItemBean cartItemBean;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<String> getItemKeys() {
		return itemKeys;
	}

	public void setItemKeys(List<String> itemKeys) {
		this.itemKeys = itemKeys;
	}

	public CartItemBean getCartItemBean() {
		return cartItemBean;
	}

	public void setCartItemBean(CartItemBean cartItemBean) {
		this.cartItemBean = cartItemBean;
	}

}
