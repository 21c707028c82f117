/*
 * Request with five plain string fields (mobileNo, region, customerCardCode, phoneNO and
 * exchangeCode), each set and read through its own accessor.
 */
package com.lanritia.android.hyt.domain.regpoint;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class MemberGetReq extends BaseReq {
	private String mobileNo; //电话号码
	private String region; //地区
	private String customerCardCode; //会员卡号
    /**
     * Separate from mobileNo, so setting one leaves the other unchanged.
     */
    private String phoneNO; //电话号码
    private String exchangeCode; //会员兑换码
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getCustomerCardCode() {
		return customerCardCode;
	}
	public void setCustomerCardCode(String customerCardCode) {
		this.customerCardCode = customerCardCode;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
    public String getPhoneNO() {
        return phoneNO;
    }
    /**
     * Named setPhone while the getter is getPhoneNO, so code that looks for setPhoneNO will not
     * find this setter.
     */
    public void setPhone(String phoneNO) {
        this.phoneNO = phoneNO;
    }
    public String getExchangeCode() {
        return exchangeCode;
    }
    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }
    
    
}
