package com.lanritia.android.hyt.domain.home;

import java.io.Serializable;
import com.google.gson.annotations.Expose;

/**
 * 首页活动（广告）信息：活动id、首页小图、轮播图及详情地址
 */
public class ActivityInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String activityId;
	@Expose
	private String homeSmallUrl;
	@Expose
	private String homeUrl;
	@Expose
	private String detailUrl;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getHomeSmallUrl() {
		return homeSmallUrl;
	}

	public void setHomeSmallUrl(String homeSmallUrl) {
		this.homeSmallUrl = homeSmallUrl;
	}

	public String getHomeUrl() {
		return homeUrl;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

}
