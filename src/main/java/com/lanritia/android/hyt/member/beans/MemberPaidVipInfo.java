package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 付费会员信息; benefitCustomerFlag 1 = 付费会员
 */
public class MemberPaidVipInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private long customerId;
	@Expose
	private int benefitCustomerFlag;
	@Expose
	private String cardName;
	@Expose
	private String backgroundImageUrl;

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public int getBenefitCustomerFlag() {
		return benefitCustomerFlag;
	}

	public void setBenefitCustomerFlag(int benefitCustomerFlag) {
		this.benefitCustomerFlag = benefitCustomerFlag;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	public void setBackgroundImageUrl(String backgroundImageUrl) {
		this.backgroundImageUrl = backgroundImageUrl;
	}
}
