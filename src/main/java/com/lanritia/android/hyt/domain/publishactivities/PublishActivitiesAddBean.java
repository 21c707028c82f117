/*
 * Request object carrying the values used to add a publish activity. Every field is a String,
 * stored and returned unchanged by its getter and setter pair, with no parsing or validation in
 * between.
 */
package com.lanritia.android.hyt.domain.publishactivities;

import com.lanritia.android.hyt.domain.base.BaseReq;

import java.io.Serializable;

/**
 * Declared Serializable with a fixed serialVersionUID, so serialized copies stay readable after
 * compatible changes such as adding a field.
 */
public class PublishActivitiesAddBean extends BaseReq implements Serializable{
	private static final long serialVersionUID = 1923458238595632042L;
	
	private String skuId;
	private String productName;
	/**
	 * Prices, counts and the date are kept as text, so an empty or non-numeric value passes
	 * through this bean unchecked.
	 */
	private String price;
	private String packagePrice;
	private String groupNum;
	private String limitNum;
	private String actDate;
	private String actMemo;
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getGroupNum() {
		return groupNum;
	}
	public void setGroupNum(String groupNum) {
		this.groupNum = groupNum;
	}
	public String getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}
	public String getActDate() {
		return actDate;
	}
	public void setActDate(String actDate) {
		this.actDate = actDate;
	}
	public String getActMemo() {
		return actMemo;
	}
	public void setActMemo(String actMemo) {
		this.actMemo = actMemo;
	}
	public String getSkuId() {
		return skuId;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	
}
