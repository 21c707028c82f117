package com.lanritia.android.hyt.domain.publishactivities;

import java.util.List;

/**
 * 发布团购活动请求：在 PublishActivitiesAddBean 之外带商品、图片、起止时间和团购类型
 */
public class PublishActivitiesAddReq extends PublishActivitiesAddBean {

	private String spuId;
	private String groupId;
	private String groupType;
	private String startTime;
	private String endTime;
	private String smallImageUrl;
	private String productImageUrl;
	private List<String> URLs;

	public String getSpuId() {
		return spuId;
	}

	public void setSpuId(String spuId) {
		this.spuId = spuId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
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

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getProductImageUrl() {
		return productImageUrl;
	}

	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}

	public List<String> getURLs() {
		return URLs;
	}

	public void setURLs(List<String> URLs) {
		this.URLs = URLs;
	}

}
