/*
 * Response that carries a list of coupon campaign groups.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.coupon.bean.CouponCampaignGroupBean;

import java.util.List;

public class CouponCampaignGroupRes extends BaseRes{
	
	@Expose
	private List<CouponCampaignGroupBean> couponCampaignGroups;

	public List<CouponCampaignGroupBean> getCouponCampaignGroups() {
		return couponCampaignGroups;
	}

	public void setCouponCampaignGroups(
			List<CouponCampaignGroupBean> couponCampaignGroups) {
		this.couponCampaignGroups = couponCampaignGroups;
	}
	
}
