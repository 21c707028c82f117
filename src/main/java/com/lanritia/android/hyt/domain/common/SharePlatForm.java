package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 分享渠道：类型（WEIXIN、WeiXinFriendSpace、WEIXINPic…）、标题、内容、链接、复制文案
 */
public class SharePlatForm implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String type;
	@Expose
	private String title;
	@Expose
	private String content;
	@Expose
	private String url;
	@Expose
	private String copyDetail;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCopyDetail() {
		return copyDetail;
	}

	public void setCopyDetail(String copyDetail) {
		this.copyDetail = copyDetail;
	}

	public SharePlatForm() {
	}

	public SharePlatForm(String type, String title, String content) {
		this.type = type;
		this.title = title;
		this.content = content;
	}

}
