package com.lanritia.android.hyt.exchange.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

// 邮寄兑换的请求体: the member, the delivery address and the products
public class RoutineExchangeReqBean extends BaseBean {

	private long addressId;
	private long customerId;
	private List<RoutineExchangeProductBean> products;

	public long getAddressId() {
		return addressId;
	}

	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public List<RoutineExchangeProductBean> getProducts() {
		return products;
	}

	public void setProducts(List<RoutineExchangeProductBean> products) {
		this.products = products;
	}
}
