package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 意见反馈的一条回复
 */
public class FeedbackBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String replyer;
	@Expose
	private String replyContent;
	@Expose
	private String updateTime;

	public String getReplyer() {
		return replyer;
	}

	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
