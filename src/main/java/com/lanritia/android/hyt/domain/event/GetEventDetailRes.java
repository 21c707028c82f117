package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 活动详情：content 为活动的HTML内容
 */
public class GetEventDetailRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
