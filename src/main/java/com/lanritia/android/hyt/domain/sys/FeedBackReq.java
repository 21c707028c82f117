package com.lanritia.android.hyt.domain.sys;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 意见反馈请求：反馈内容（最多 1000 字，界面已校验）
 */
public class FeedBackReq extends BaseReq {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
