/*
 * Response extending BaseRes holding a single exposed URL; getSerialversionuid only returns the
 * class's serialization id constant, and toString echoes the URL.
 */
package com.lanritia.android.hyt.domain.commonhtmlUrl;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class CommonHtmlUrlRes extends BaseRes {
	private static final long serialVersionUID = -3074205844235808574L;
	@Expose
	private String url;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "CommonHtmlUrlRes [url=" + url + "]";
	}
	

}
