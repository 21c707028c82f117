package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 意见反馈回复列表
 */
public class FeedbackBeanRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private List<FeedbackBean> feedbackList;

	public List<FeedbackBean> getFeedbackList() {
		return feedbackList;
	}

	public void setFeedbackList(List<FeedbackBean> feedbackList) {
		this.feedbackList = feedbackList;
	}
}
