package com.lanritia.android.hyt.player;

import java.io.Serializable;

/**
 * 直播回放的一段录像：名称、播放地址；selected 为列表中当前选中的一段（仅本地使用）
 */
public class RecordedUrlsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
