/*
 * Response holder for one customer's purchase activity: the first bought product, the last bought
 * product and the last exchanged product, each held as a MemberDynamicProductDetail.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SearchMemberDynamicResponseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	@Expose
	private Long customerId;// 客户ID
	@Expose
	private MemberDynamicProductDetail lastBought;// 最后购买的产品
	@Expose
	private MemberDynamicProductDetail lastExchanged;// 最后兑换的产品
	@Expose
	private MemberDynamicProductDetail firstBought;// 第一次购买的产品信息
	
	public Long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public MemberDynamicProductDetail getLastBought() {
		return lastBought;
	}
	public void setLastBought(MemberDynamicProductDetail lastBought) {
		this.lastBought = lastBought;
	}
	public MemberDynamicProductDetail getLastExchanged() {
		return lastExchanged;
	}
	public void setLastExchanged(MemberDynamicProductDetail lastExchanged) {
		this.lastExchanged = lastExchanged;
	}
	public MemberDynamicProductDetail getFirstBought() {
		return firstBought;
	}
	public void setFirstBought(MemberDynamicProductDetail firstBought) {
		this.firstBought = firstBought;
	}
}
