/*
 * Response listing BrandSaleGroup entries; groups stays null when the reply has no groups field.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandSaleGroup;

import java.util.List;

public class BrandSaleGroupProductRes extends BaseRes {
	private static final long serialVersionUID = -5688746578529042297L;
	@Expose
	private List<BrandSaleGroup> groups;

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this response.
	 */
	public List<BrandSaleGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<BrandSaleGroup> groups) {
		this.groups = groups;
	}

}
