/*
 * Response extending BaseRes that carries one exposed URL string, read through getUrl and printed
 * by toString; the URL is null if the reply omits it.
 */
package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class RankInCityHtmlRes extends BaseRes {
	private static final long serialVersionUID = -2938285898278238099L;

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
		return "RankInCityHtmlRes [url=" + url + "]";
	}
}
