/*
 * Holds one brand sale activity as parsed by Gson, with plain getters and setters. It covers codes
 * and type, title and remarks, a picture URL, a group of share fields, detail links, a groupon
 * flag kept as text, and a terminal flag. Every field carries @Expose, so all of them take part
 * even when Gson is set to honor only exposed fields.
 */
package com.lanritia.android.hyt.home.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

public class BrandSaleActBean extends BaseBean {
	/**
	 * Each string field stays null when its key is absent from the JSON, and no accessor checks
	 * for that.
	 */
	@Expose
	private String  activityConfigCode;
	@Expose
	private String actType;
	@Expose
	private String actCode;
	@Expose
	private String title;
	@Expose
	private String remarks;
	@Expose
	private String picUrl;
	/**
	 * The five share fields are independent strings, and nothing here checks that they are set
	 * together.
	 */
	@Expose
	private String shareUrl;
	@Expose
	private String shareHeadImgUrl;
	@Expose
	private String shareContents;
	@Expose
	private String shareTitle;
	@Expose
	private String shareFriendsContents;
	@Expose
	private String detailUrl;
	@Expose
	private String hytDetailImgUrl;
	@Expose
	private String shareDocument;

	/**
	 * Kept as a String, so the server's text is stored as-is and callers must compare that text
	 * themselves.
	 */
	@Expose
	private String iscreateGroupon;
	/**
	 * With Gson's default naming, the JSON key is the field name isHasTerminal. A missing key
	 * leaves the flag false.
	 */
	@Expose
	private boolean isHasTerminal;

	public String getActivityConfigCode() {
		return activityConfigCode;
	}
	public void setActivityConfigCode(String activityConfigCode) {
		this.activityConfigCode = activityConfigCode;
	}
	public String getActType() {
		return actType;
	}
	public void setActType(String actType) {
		this.actType = actType;
	}
	public String getActCode() {
		return actCode;
	}
	public void setActCode(String actCode) {
		this.actCode = actCode;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getShareHeadImgUrl() {
		return shareHeadImgUrl;
	}
	public void setShareHeadImgUrl(String shareHeadImgUrl) {
		this.shareHeadImgUrl = shareHeadImgUrl;
	}
	public String getShareContents() {
		return shareContents;
	}
	public void setShareContents(String shareContents) {
		this.shareContents = shareContents;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareFriendsContents() {
		return shareFriendsContents;
	}
	public void setShareFriendsContents(String shareFriendsContents) {
		this.shareFriendsContents = shareFriendsContents;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getHytDetailImgUrl() {
		return hytDetailImgUrl;
	}
	public void setHytDetailImgUrl(String hytDetailImgUrl) {
		this.hytDetailImgUrl = hytDetailImgUrl;
	}
	
	public String getShareDocument() {
		return shareDocument;
	}
	public void setShareDocument(String shareDocument) {
		this.shareDocument = shareDocument;
	}
	public String getIscreateGroupon() {
		return iscreateGroupon;
	}
	public void setIscreateGroupon(String iscreateGroupon) {
		this.iscreateGroupon = iscreateGroupon;
	}
	/**
	 * The getter is named isHasTerminal, while the setter drops the prefix and is named
	 * setHasTerminal.
	 */
	public boolean isHasTerminal() {
		return isHasTerminal;
	}
	public void setHasTerminal(boolean isHasTerminal) {
		this.isHasTerminal = isHasTerminal;
	}
	
	
}
