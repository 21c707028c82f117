/*
 * Holds one activity message read through Gson: an id, a title, an image link, content, a detail
 * link, a creation time, a recommend flag and a display date, each reached through plain getters
 * and setters. Every field carries @Expose, so a Gson instance that keeps only exposed fields
 * still maps all eight, and toString prints them together on one line.
 */
package com.lanritia.android.hyt.bean.event;

import com.google.gson.annotations.Expose;

public class MessageBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 活动ID
	 */
	@Expose
	private long actityId;

	/**
	 * 活动标题
	 */
	@Expose
	private String actitysTitle;

	/**
	 * 活动内容图片链接
	 */
	@Expose
	private String actitysImageUrl;

	/**
	 * 活动内容
	 */
	@Expose
	private String actitysContent;

	/**
	 * 活动详情
	 */
	@Expose
	private String detailUrl;

	/**
	 * 创建时间
	 */
	@Expose
	private String createdTime;
	/**
	 * 推荐类型
	 */
	@Expose
	private int isRecommend;
	/**
	 * 日期
	 */
	@Expose
	private String showTime;


	/**
	 * A message whose JSON left out the id reads back as 0, because Gson leaves an absent long
	 * field at its default value.
	 */
	public long getActityId() {
		return actityId;
	}

	public void setActityId(long actityId) {
		this.actityId = actityId;
	}

	public String getActitysImageUrl() {
		return actitysImageUrl;
	}

	public void setActitysImageUrl(String actitysImageUrl) {
		this.actitysImageUrl = actitysImageUrl;
	}

	public String getActitysTitle() {
		return actitysTitle;
	}

	public void setActitysTitle(String actitysTitle) {
		this.actitysTitle = actitysTitle;
	}

	public String getActitysContent() {
		return actitysContent;
	}

	public void setActitysContent(String actitysContent) {
		this.actitysContent = actitysContent;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * Returns 0 when the source JSON had no value for this field, since Gson leaves an absent int
	 * at its default; no range check is made here.
	 */
	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	/**
	 * Both showTime and createdTime are kept as the raw strings from the data, and nothing in this
	 * class parses or formats them.
	 */
	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	@Override
	public String toString() {
		// Joins all eight fields into one line in a fixed order, and any null string field appears
		// as the word null.
		return "NoticeBean [actityId=" + actityId
				+ ", actitysImageUrl=" + actitysImageUrl + ", actitysTitle="
				+ actitysTitle + ", actitysContent=" + actitysContent
				+ ", detailUrl=" + detailUrl + ", createdTime=" + createdTime
				+ ", isRecommend=" + isRecommend + ", showTime=" + showTime
				+ "]";
	}

}
