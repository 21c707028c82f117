/*
 * Response holding a list of CoverInfoBean entries under the activities field; the setter stores
 * the caller's list and the getter returns that same reference, with no copying or null handling.
 */
package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.login.CoverInfoBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class CoverRes extends BaseRes {
	private static final long serialVersionUID = 1L;
	
	@Expose
	private List<CoverInfoBean> activities;
	

	public List<CoverInfoBean> getActivities() {
		return activities;
	}

	public void setActivities(List<CoverInfoBean> activities) {
		this.activities = activities;
	}
}
