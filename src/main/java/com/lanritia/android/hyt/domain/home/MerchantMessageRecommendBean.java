/*
 * Gson-mapped message or banner entry carrying an id, title, body, links, image URLs, creation
 * time and share flag, plus one local-only image field. It has plain accessors only: createdTime
 * stays a raw string and isShare a raw int, so any parsing or flag interpretation happens in
 * callers.
 */
package com.lanritia.android.hyt.domain.home;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MerchantMessageRecommendBean implements Serializable {
	
	private static final long serialVersionUID = -6918704583559787273L;
	@Expose
	private long id;
	@Expose
	private String title;
	@Expose
	private String content;
	@Expose
	private String contentUrl;
	@Expose
	private String bannerImgUrl;
	@Expose
	private String shareImgUrl;
	@Expose
	private String createdTime;
	/**
	 * Int flag, not boolean; the values it may take are not defined in this class.
	 */
	@Expose
	private int isShare;
	@Expose
	private String contentShareUrl;
	
	private int defaultImg = -1;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public String getBannerImgUrl() {
		return bannerImgUrl;
	}
	public void setBannerImgUrl(String bannerImgUrl) {
		this.bannerImgUrl = bannerImgUrl;
	}
	public String getShareImgUrl() {
		return shareImgUrl;
	}
	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public int getIsShare() {
		return isShare;
	}
	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}
	public String getContentShareUrl() {
		return contentShareUrl;
	}
	public void setContentShareUrl(String contentShareUrl) {
		this.contentShareUrl = contentShareUrl;
	}
	public int getDefaultImg() {
		return defaultImg;
	}
	public void setDefaultImg(int defaultImg) {
		this.defaultImg = defaultImg;
	}

}
