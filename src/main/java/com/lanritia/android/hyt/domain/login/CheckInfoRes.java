/*
 * Response that adds one boolean completion flag to BaseRes, marked for Gson and read through
 * isbCompleted.
 */
package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class CheckInfoRes extends BaseRes {
    
	@Expose
    private boolean bCompleted;

	public boolean isbCompleted() {
		return bCompleted;
	}

	public void setbCompleted(boolean bCompleted) {
		this.bCompleted = bCompleted;
	}

	
}
