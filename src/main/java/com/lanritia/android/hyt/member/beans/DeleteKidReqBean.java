/*
 * Request to delete one kid, identified by its id together with the owning customer's phone
 * number.
 */
package com.lanritia.android.hyt.member.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 删除宝宝请求类
 *
 */
public class DeleteKidReqBean extends BaseBean{

	// 宝宝Id
	private long kidId;
	// 客户电话号码
	private String customerPhone;

	
	/**
	 * Defaults to 0 until set.
	 */
	public long getKidId() {
		return kidId;
	}
	public void setKidId(long kidId) {
		this.kidId = kidId;
	}
	
	public String getCustomerPhone() {
		return customerPhone;
	}
	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}
	
	
}
