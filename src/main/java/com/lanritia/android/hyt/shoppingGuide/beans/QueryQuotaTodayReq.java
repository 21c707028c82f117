/*
 * Carries a daily quota query: the purchase amount, the ID card number, the card holder and the
 * series purchase key, each marked @Expose for Gson.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

public class QueryQuotaTodayReq extends BaseBean{
	/**
	 * amount is a boxed Double, so it stays null if never set.
	 */
	@Expose
	private Double amount;//本次购买金额
	@Expose
	private String idCardNum;//身份证号码
	@Expose
    private String idCardOwner;//证件持有人
    
    @Expose
	private String key;//系列购买关键字
    
	public String getIdCardNum() {
		return idCardNum;
	}
	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getIdCardOwner() {
		return idCardOwner;
	}
	public void setIdCardOwner(String idCardOwner) {
		this.idCardOwner = idCardOwner;
	}
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
    
}
