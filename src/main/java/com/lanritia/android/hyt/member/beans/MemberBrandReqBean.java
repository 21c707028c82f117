package com.lanritia.android.hyt.member.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 会员品牌请求信息实体
 * 
 */
public class MemberBrandReqBean extends BaseBean {
	// 品牌类型
	private int brandType;
	// 用户客户id号
	private long customerId;
	
	/**
	 * 获取品牌类型
	 * @return
	 */
	public int getBrandType() {
		// The brand type is an int code sent with the customer id.
		return brandType;
	}
	/**
	 * 设置品牌类型
	 * @param brandType
	 */
	public void setBrandType(int brandType) {
		this.brandType = brandType;
	}
	/**
	 * 获取用户客户id号
	 * @return
	 */
	public long getCustomerId() {
		// Identifies the customer whose brand is looked up.
		return customerId;
	}
	/**
	 * 设置用户客户id号
	 * @param customerId
	 */
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	

}
