/*
 * Response telling which brand memberships a customer has: two independent flags, both of which
 * may be true or false, plus the customer id. JSON is read by the field names with the is prefix,
 * while the setters drop that prefix.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 判断会员所属品牌的返回类
 * 
 */
public class IsSwisseBean extends BaseBean{
	// 返回值（true、false）
	@Expose
	private boolean isSwisseCustomer;
	// 用户id
	@Expose
	private long customerId;
	// 是否为另一品牌会员
	@Expose
	private boolean isBiostimeCustomer;

	
	/**
	 * 返回用户是否为该品牌会员
	 * @return True、False
	 */
	public boolean isSwisseCustomer() {
		// False when the response omits this flag.
		return isSwisseCustomer;
	}
	/**
	 * 设置用户是否为该品牌会员
	 * @param isSwisseCustomer
	 */
	public void setSwisseCustomer(boolean isSwisseCustomer) {
		this.isSwisseCustomer = isSwisseCustomer;
	}
	/**
	 * 获取用户id
	 * @return
	 */
	public long getCustomerId() {
		return customerId;
	}
	/**
	 * 设置用户id
	 * @param customerId
	 */
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	/**
	 * 判断是否为另一品牌的会员
	 * @return
	 */
	public boolean isBiostimeCustomer() {
		// Independent of isSwisseCustomer, so both can be true for the same customer.
		return isBiostimeCustomer;
	}
	/**
	 * 设置是否为另一品牌的会员
	 * @param isBiostimeCustomer
	 */
	public void setBiostimeCustomer(boolean isBiostimeCustomer) {
		this.isBiostimeCustomer = isBiostimeCustomer;
	}

	
}
