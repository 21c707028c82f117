package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选券页的一个页签：页签名称和该页签包含的优惠券类型编码（如 [2, 5, 7]）。
 */
public class CouponTypesBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<Integer> types;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Integer> getTypes() {
		return types;
	}

	public void setTypes(List<Integer> types) {
		this.types = types;
	}
}
