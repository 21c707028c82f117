/*
 * Carries a member's nickname, avatar image URL and numeric customer id, mapped by Gson and
 * Java-serializable. customerId is a primitive long and so is 0 when missing, while the two
 * strings stay null.
 */
package com.lanritia.android.hyt.bean.coupon;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CustInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 会员名称 **/
	@Expose
	private String custNickName;
	/** 会员图片url **/
	@Expose
	private String custImageUrl;
	/** 会员编号 **/
	@Expose
	private long customerId;
	
	public String getCustNickName() {
		return custNickName;
	}

	public void setCustNickName(String custNickName) {
		this.custNickName = custNickName;
	}

	public String getCustImageUrl() {
		return custImageUrl;
	}

	public void setCustImageUrl(String custImageUrl) {
		this.custImageUrl = custImageUrl;
	}
	
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	
}
