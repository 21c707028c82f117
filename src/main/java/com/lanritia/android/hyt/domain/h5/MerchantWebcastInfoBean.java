package com.lanritia.android.hyt.domain.h5;

import java.io.Serializable;
import java.util.List;
import com.lanritia.android.hyt.player.RecordedUrlsBean;

/**
 * 直播课程信息（ServerUrls.queryWebcastInfoUrl）。webcastStatus：1 直播中（attendeeJoinRTMPUrl），2 未开始（bigImageUrl 封面），3 回放（recordedUrl / recordedUrls）
 */
public class MerchantWebcastInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String subject;
	private String startTime;
	private int webcastStatus;
	private String webcastStatusName;
	private String attendeeJoinRTMPUrl;
	private String bigImageUrl;
	private String smallImageUrl;
	private String recordedUrl;
	private List<RecordedUrlsBean> recordedUrls;
	private int visits;
	private String description;
	private String plan;
	private String speakerInfo;
	private int isShare;
	private String shareUrl;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getWebcastStatus() {
		return webcastStatus;
	}

	public void setWebcastStatus(int webcastStatus) {
		this.webcastStatus = webcastStatus;
	}

	public String getWebcastStatusName() {
		return webcastStatusName;
	}

	public void setWebcastStatusName(String webcastStatusName) {
		this.webcastStatusName = webcastStatusName;
	}

	public String getAttendeeJoinRTMPUrl() {
		return attendeeJoinRTMPUrl;
	}

	public void setAttendeeJoinRTMPUrl(String attendeeJoinRTMPUrl) {
		this.attendeeJoinRTMPUrl = attendeeJoinRTMPUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getRecordedUrl() {
		return recordedUrl;
	}

	public void setRecordedUrl(String recordedUrl) {
		this.recordedUrl = recordedUrl;
	}

	public List<RecordedUrlsBean> getRecordedUrls() {
		return recordedUrls;
	}

	public void setRecordedUrls(List<RecordedUrlsBean> recordedUrls) {
		this.recordedUrls = recordedUrls;
	}

	public int getVisits() {
		return visits;
	}

	public void setVisits(int visits) {
		this.visits = visits;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getSpeakerInfo() {
		return speakerInfo;
	}

	public void setSpeakerInfo(String speakerInfo) {
		this.speakerInfo = speakerInfo;
	}

	public int getIsShare() {
		return isShare;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
