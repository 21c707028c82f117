package com.lanritia.android.hyt.domain.publishactivities;

import com.google.gson.annotations.Expose;
import java.io.Serializable;
import java.util.List;

/**
 * 团购活动列表中的一项（也用于详情和再次发布）
 */
public class PublishActivitiesListItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String groupId;
	@Expose
	private String activityId;
	@Expose
	private String productName;
	@Expose
	private String status;
	@Expose
	private String scope;
	@Expose
	private String baoyouPrice;
	@Expose
	private String groupNum;
	@Expose
	private String limitNum;
	@Expose
	private String saleNum;
	@Expose
	private String buyPerson;
	@Expose
	private String countPrice;
	@Expose
	private String returnPrice;
	@Expose
	private String startTime;
	@Expose
	private String endTime;
	@Expose
	private String actDate;
	@Expose
	private String actStartDate;
	@Expose
	private String actEndDate;
	@Expose
	private String actMemo;
	@Expose
	private String memo;
	@Expose
	private String reason;
	@Expose
	private List<String> productSmallImagesUrl;
	@Expose
	private List<String> productBigImagesUrl;
	@Expose
	private List<GroupPurchaseProductBean> productList;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getBaoyouPrice() {
		return baoyouPrice;
	}

	public void setBaoyouPrice(String baoyouPrice) {
		this.baoyouPrice = baoyouPrice;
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

	public String getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public String getBuyPerson() {
		return buyPerson;
	}

	public void setBuyPerson(String buyPerson) {
		this.buyPerson = buyPerson;
	}

	public String getCountPrice() {
		return countPrice;
	}

	public void setCountPrice(String countPrice) {
		this.countPrice = countPrice;
	}

	public String getReturnPrice() {
		return returnPrice;
	}

	public void setReturnPrice(String returnPrice) {
		this.returnPrice = returnPrice;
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

	public String getActDate() {
		return actDate;
	}

	public void setActDate(String actDate) {
		this.actDate = actDate;
	}

	public String getActStartDate() {
		return actStartDate;
	}

	public void setActStartDate(String actStartDate) {
		this.actStartDate = actStartDate;
	}

	public String getActEndDate() {
		return actEndDate;
	}

	public void setActEndDate(String actEndDate) {
		this.actEndDate = actEndDate;
	}

	public String getActMemo() {
		return actMemo;
	}

	public void setActMemo(String actMemo) {
		this.actMemo = actMemo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<String> getProductSmallImagesUrl() {
		return productSmallImagesUrl;
	}

	public void setProductSmallImagesUrl(List<String> productSmallImagesUrl) {
		this.productSmallImagesUrl = productSmallImagesUrl;
	}

	public List<String> getProductBigImagesUrl() {
		return productBigImagesUrl;
	}

	public void setProductBigImagesUrl(List<String> productBigImagesUrl) {
		this.productBigImagesUrl = productBigImagesUrl;
	}

	public List<GroupPurchaseProductBean> getProductList() {
		return productList;
	}

	public void setProductList(List<GroupPurchaseProductBean> productList) {
		this.productList = productList;
	}

}
