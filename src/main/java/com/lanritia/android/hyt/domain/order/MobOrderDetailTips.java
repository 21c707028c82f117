/*
 * Read-only holder of two popup tip strings that Gson fills; with no setters, values come only
 * from deserialization, and toString prints both.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;

public class MobOrderDetailTips {
	@Expose
	private String okPopupTip;
	@Expose
	private String cacelPopuTip;
	/**
	 * @return the okPopupTip
	 */
	public String getOkPopupTip() {
		return okPopupTip;
	}
	/**
	 * @return the cacelPopuTip
	 */
	public String getCacelPopuTip() {
		return cacelPopuTip;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "MobOrderDetailTips [okPopupTip=" + okPopupTip
				+ ", cacelPopuTip=" + cacelPopuTip + "]";
	}
	
	
}
