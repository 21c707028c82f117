package com.lanritia.android.hyt.domain.guestororder.bean;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 品牌特卖活动
 */
public class BrandSaleAct implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose private String actCode;
	@Expose private String title;
	@Expose private String picUrl;

	public String getActCode() {
		return actCode;
	}

	public void setActCode(String actCode) {
		this.actCode = actCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
