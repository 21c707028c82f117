package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 分享数据：链接、网络图片地址、图片（base64 或本地路径）、默认图标与渠道列表
 */
public class ShareBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String url;
	@Expose
	private String imageUrl;
	@Expose
	private String image;
	@Expose
	private int defaultIconId;
	@Expose
	private List<SharePlatForm> platforms;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getDefaultIconId() {
		return defaultIconId;
	}

	public void setDefaultIconId(int defaultIconId) {
		this.defaultIconId = defaultIconId;
	}

	public List<SharePlatForm> getPlatforms() {
		return platforms;
	}

	public void setPlatforms(List<SharePlatForm> platforms) {
		this.platforms = platforms;
	}

}
