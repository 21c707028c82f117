/*
 * Response listing the WeChat red packet items. The list has a getter and no setter.
 */
package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 获取微信红包
 */
public class WeixingRedpaceetListRes extends BaseRes {

	private static final long serialVersionUID = -1579172527864507121L;
	@Expose
	private List<RedpaperDetailsBean>redpaperDetails;

	/**
	 * Null when the response lacks redpaperDetails.
	 */
	public List<RedpaperDetailsBean> getRedpaperDetails() {
		return redpaperDetails;
	}

	
}
