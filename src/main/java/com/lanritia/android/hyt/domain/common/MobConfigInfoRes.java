package com.lanritia.android.hyt.domain.common;

import java.io.Serializable;

/**
 * 分享内容：链接、图片与三段文字（标题、内容、朋友圈内容）
 */
public class MobConfigInfoRes implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;
	private String imgUrl;
	private String content1;
	private String content2;
	private String content3;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getContent3() {
		return content3;
	}

	public void setContent3(String content3) {
		this.content3 = content3;
	}

	public MobConfigInfoRes() {
	}

	public MobConfigInfoRes(String url, String imgUrl, String content1, String content2) {
		this.url = url;
		this.imgUrl = imgUrl;
		this.content1 = content1;
		this.content2 = content2;
	}

}
