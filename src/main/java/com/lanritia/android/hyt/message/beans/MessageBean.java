package com.lanritia.android.hyt.message.beans;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统消息列表的一条消息（系统推送或意见反馈回复）
 */
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String createdTime;
	private String sm;
	private String contentUrl;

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

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime == null ? null
				: new SimpleDateFormat("yyyy-MM-dd HH:mm").format(createdTime);
	}

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
