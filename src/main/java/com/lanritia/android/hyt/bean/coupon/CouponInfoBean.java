/*
 * Ties one coupon code to the campaign and customer it belongs to, as a Gson-mapped,
 * Java-serializable object. Both ids are primitive longs, so they read as 0 rather than null when
 * the JSON omits them.
 */
package com.lanritia.android.hyt.bean.coupon;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CouponInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String couponCode;
	@Expose
	private long campaignId;
	@Expose
	private long customerId;
	
	public String getCouponCode() {
		return couponCode;
	}
	
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	
	public long getCampaignId() {
		return campaignId;
	}
	
	public void setCampaignId(long campaignId) {
		this.campaignId = campaignId;
	}
	
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
}
