/*
 * Response to publishing an event. The server returns the event id, the image URL, the creation
 * time and a share link, and each field is marked @Expose for Gson.
 */
package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class PromulgateEventRes extends BaseRes {

	@Expose
	private long actityId;// 活动Id
	
	@Expose
	private String actitysImageUrl;// 活动图片url
	
	@Expose
	private String createdTime;// 活动创建时间
	
	@Expose
	private String url;//活动分享链接
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getActityId() {
		return actityId;
	}

	/**
	 * Takes a boxed Long and unboxes it into the primitive field, so passing null throws a
	 * NullPointerException.
	 */
	public void setActityId(Long actityId) {
		this.actityId = actityId;
	}

	public String getActitysImageUrl() {
		return actitysImageUrl;
	}

	public void setActitysImageUrl(String actitysImageUrl) {
		this.actitysImageUrl = actitysImageUrl;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

}
