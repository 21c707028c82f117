package com.lanritia.android.hyt.domain.coupon.bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券活动组: a named group of coupon definitions, the conditional ones first, then the plain ones.
 */
public class CouponCampaignGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String groupName;

	@Expose
	private List<CouponDefineBean> couponConditionLists;

	@Expose
	private List<CouponDefineBean> couponInfoLists;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<CouponDefineBean> getCouponConditionLists() {
		return couponConditionLists;
	}

	public void setCouponConditionLists(List<CouponDefineBean> couponConditionLists) {
		this.couponConditionLists = couponConditionLists;
	}

	public List<CouponDefineBean> getCouponInfoLists() {
		return couponInfoLists;
	}

	public void setCouponInfoLists(List<CouponDefineBean> couponInfoLists) {
		this.couponInfoLists = couponInfoLists;
	}
}
