/*
 * Holds one recommended course for the home page as parsed by Gson: its section code and name,
 * course id and title, media type, image, attendance, sharing and advert fields, plus content and
 * share-content URLs. Each field carries @Expose and has a plain getter and setter, with no
 * parsing or validation. Numeric fields left out of the JSON stay 0, and string fields stay null.
 */
package com.lanritia.android.hyt.home.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

public class MerchantCourseHomeRecommendBean extends BaseBean{
	/**
	 * Kept as an int, so a missing key reads as 0, not as absent.
	 */
	@Expose
	private int collegeCode;          //专区code
	@Expose
	private String collegeName;       //专区名称
	/**
	 * The getter returns the raw text, and splitting on commas is left to the caller.
	 */
	@Expose
	private String collegeMenuUrl;    //专区菜单,用逗号分隔,例如：推荐课程,热门课程,美容技巧
	@Expose
	private long id;                  //课程id
	@Expose
	private String title;             //课程title
	/**
	 * The code is a String, so it must be compared with "0" or "1" as text, not as numbers.
	 */
	@Expose
	private String mediaType;         //0代表视频课程,1代表活动课程
	@Expose
	private String smallImageUrl;     //课程小图片
	/**
	 * A string as sent, and never parsed as a number here.
	 */
	@Expose
	private String totalAttend;       //报名参加人数
	/**
	 * Stored as raw text, and its format is not checked.
	 */
	@Expose
	private String createdTime;       //创建时间
	@Expose
	private String isShare;           //是否有分享
	@Expose
	private String shareCourseHeadImageUrl; //课程分享头图片
	@Expose
	private String summary;                //课程概述
	@Expose
	private String shareCourseTitle;       //课程分享title
	/**
	 * An int, unlike isShare, which is a String, so the two flags need different comparisons.
	 */
	@Expose
	private int isADCourse;                //是否广告
	@Expose
	private String shareCopywriting;       //广告-文案
	
	/**
	 * Both content URLs are plain strings with no processing in this class.
	 */
	@Expose
	private String contentUrl;
	@Expose
	private String contentShareUrl;
	
	public int getCollegeCode() {
		return collegeCode;
	}
	public void setCollegeCode(int collegeCode) {
		this.collegeCode = collegeCode;
	}
	public String getCollegeName() {
		return collegeName;
	}
	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}
	public String getCollegeMenuUrl() {
		return collegeMenuUrl;
	}
	public void setCollegeMenuUrl(String collegeMenuUrl) {
		this.collegeMenuUrl = collegeMenuUrl;
	}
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
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public String getSmallImageUrl() {
		return smallImageUrl;
	}
	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}
	public String getTotalAttend() {
		return totalAttend;
	}
	public void setTotalAttend(String totalAttend) {
		this.totalAttend = totalAttend;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public String getShareCourseHeadImageUrl() {
		return shareCourseHeadImageUrl;
	}
	public void setShareCourseHeadImageUrl(String shareCourseHeadImageUrl) {
		this.shareCourseHeadImageUrl = shareCourseHeadImageUrl;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getShareCourseTitle() {
		return shareCourseTitle;
	}
	public void setShareCourseTitle(String shareCourseTitle) {
		this.shareCourseTitle = shareCourseTitle;
	}
	public int getIsADCourse() {
		return isADCourse;
	}
	public void setIsADCourse(int isADCourse) {
		this.isADCourse = isADCourse;
	}
	public String getShareCopywriting() {
		return shareCopywriting;
	}
	public void setShareCopywriting(String shareCopywriting) {
		this.shareCopywriting = shareCopywriting;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public String getContentShareUrl() {
		return contentShareUrl;
	}
	public void setContentShareUrl(String contentShareUrl) {
		this.contentShareUrl = contentShareUrl;
	}
	
}
