/*
 * Request naming a customer and a brand type (0 or 1 per the field comment), with an optional
 * group id and campaign group id. The only constructor requires customerId and couponBrandType, so
 * the class has no no-argument constructor.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class FindMenberTerminalCouponReq extends BaseReq {
	
	/**
	 * 佣金顾客编号
	 */
	private String customerId; 
	
	/**
	 * 使用品牌 0=美意文，1=启韵
	 */
	private int couponBrandType;
	
	/**
	 * 当传入1时,进行积分兑换优惠券，此字段为上送的的优惠券类别组Id
	 */
	private String groupId;
	

	public String getCampaignGroupIdId() {
		return campaignGroupIdId;
	}

	public void setCampaignGroupIdId(String campaignGroupIdId) {
		this.campaignGroupIdId = campaignGroupIdId;
	}

	private String campaignGroupIdId;
	
	public FindMenberTerminalCouponReq(String customerId, int couponBrandType){
		this.customerId = customerId;
		this.couponBrandType = couponBrandType;
	}
	

	public String getCustomerId() {
		return customerId;
	}

	public int getCouponBrandType() {
		return couponBrandType;
	}

	/**
	 * Unboxes the Integer, so passing null throws NullPointerException; the int overload below
	 * makes the same assignment without unboxing.
	 */
	public void setCouponBrandType(Integer integer) {
		this.couponBrandType = integer;
	}
	
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	public void setCouponBrandType(int couponBrandType) {
		this.couponBrandType = couponBrandType;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	

}
