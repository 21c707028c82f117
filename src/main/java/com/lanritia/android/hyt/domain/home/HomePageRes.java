/*
 * Home page response that bundles the charm summary, a single activity, the city rank info, the
 * order info and a list of activities, each with a getter and setter.
 */
package com.lanritia.android.hyt.domain.home;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class HomePageRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private O2oTerminalCharm o2oTerminalCharm;
	/**
	 * activityInfo holds a single activity while activityInfos holds a list. They are filled from
	 * separate JSON fields, so either can be null on its own.
	 */
	@Expose
	private ActivityInfoBean activityInfo;
	@Expose
	private RankInCityInfoBean rankInCityInfo;
	@Expose
	private OrderInfoBean orderInfo;
	@Expose
	private List<ActivityInfoBean> activityInfos;

	public O2oTerminalCharm getO2oTerminalCharm() {
		return o2oTerminalCharm;
	}

	public void setO2oTerminalCharm(O2oTerminalCharm o2oTerminalCharm) {
		this.o2oTerminalCharm = o2oTerminalCharm;
	}

	public ActivityInfoBean getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(ActivityInfoBean activityInfo) {
		this.activityInfo = activityInfo;
	}

	public RankInCityInfoBean getRankInCityInfo() {
		return rankInCityInfo;
	}

	public void setRankInCityInfo(RankInCityInfoBean rankInCityInfo) {
		this.rankInCityInfo = rankInCityInfo;
	}

	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfoBean orderInfo) {
		this.orderInfo = orderInfo;
	}

	public List<ActivityInfoBean> getActivityInfos() {
		return activityInfos;
	}

	public void setActivityInfos(List<ActivityInfoBean> activityInfos) {
		this.activityInfos = activityInfos;
	}

	@Override
	public String toString() {
		// Prints only activityInfo, rankInCityInfo and orderInfo. The charm summary and the
		// activities list are left out, so they never show in printed output.
		return "HomePageRes [activityInfo=" + activityInfo
				+ ", rankInCityInfo=" + rankInCityInfo + ", orderInfo="
				+ orderInfo + "]";
	}

}
