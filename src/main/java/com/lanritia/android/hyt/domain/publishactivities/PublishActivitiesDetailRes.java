/*
 * Detail response for one publish activity. It holds the product name, activity ID, prices, target
 * and actual quantities, purchase totals, the purchase limit, the start and end times, the rebate
 * and an image URL. Every value is a String set and read through plain accessors, with no
 * computation or validation between them.
 */
package com.lanritia.android.hyt.domain.publishactivities;

import com.lanritia.android.hyt.domain.base.BaseRes;

public class PublishActivitiesDetailRes extends BaseRes{

	/**
	 * The fixed serialVersionUID keeps serialized copies readable across compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 3917714677638036792L;
	
	/**
	 *  String productName; // 产品名称
	    String activityId; // 活动ID
	    String baoyouPirce; // 到手价（返利后）：（活动）返多少钱
	    String initPrice; // （活动）发布时3个个记录前的售价（活动未报名时的售价）
	    String tuangouNum; // 目标量（发布时的打包（团购）数量）
	    String yishouNum; // 实际量（发布时打包（团购）实际达到数量）
	    String buyNum; // 购买量；（已查看）实际买了多少件
	    String buyMoney; // 购买总额；（计算）买了多少元
	    String limitNum;//限购
	    String startTime;//开始时间
	    String endTime;//结束时间
	    String backMoney;//返利（计算结果）
	 * 
	 */
	private String productName;
	private String activityId;
	/**
	 * The getter and setter repeat this exact spelling, and any mapping that matches by field or
	 * property name relies on it.
	 */
	private String baoyouPirce;
	private String initPrice;
	/**
	 * The target and actual quantities are strings, so any comparison between them needs parsing
	 * by the caller.
	 */
	private String tuangouNum;
	private String yishouNum;
	private String buyNum;
	/**
	 * buyMoney and backMoney are stored exactly as given; nothing in this class derives them from
	 * the quantities or prices.
	 */
	private String buyMoney;
	private String limitNum;
	private String startTime;
	private String endTime;
	private String backMoney;
	/**
	 * imageUrl is the only field not covered by the field notes above.
	 */
	private String imageUrl;

	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getBaoyouPirce() {
		return baoyouPirce;
	}
	public void setBaoyouPirce(String baoyouPirce) {
		this.baoyouPirce = baoyouPirce;
	}
	public String getInitPrice() {
		return initPrice;
	}
	public void setInitPrice(String initPrice) {
		this.initPrice = initPrice;
	}
	public String getTuangouNum() {
		return tuangouNum;
	}
	public void setTuangouNum(String tuangouNum) {
		this.tuangouNum = tuangouNum;
	}
	public String getYishouNum() {
		return yishouNum;
	}
	public void setYishouNum(String yishouNum) {
		this.yishouNum = yishouNum;
	}
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getBuyMoney() {
		return buyMoney;
	}
	public void setBuyMoney(String buyMoney) {
		this.buyMoney = buyMoney;
	}
	public String getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getBackMoney() {
		return backMoney;
	}
	public void setBackMoney(String backMoney) {
		this.backMoney = backMoney;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
}
