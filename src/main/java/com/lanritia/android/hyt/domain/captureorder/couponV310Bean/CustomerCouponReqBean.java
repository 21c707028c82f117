package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询顾客优惠券：顾客ID、门店编码、店员ID，以及要查的券类型（为空表示全部类型）。
 */
public class CustomerCouponReqBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long customerId;
	private String terminalCode;
	private String userId;
	private List<Integer> couponTypes;

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<Integer> getCouponTypes() {
		return couponTypes;
	}

	public void setCouponTypes(List<Integer> couponTypes) {
		this.couponTypes = couponTypes;
	}
}
