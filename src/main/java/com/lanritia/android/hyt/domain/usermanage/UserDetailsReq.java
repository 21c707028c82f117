package com.lanritia.android.hyt.domain.usermanage;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * Clerk details by id.
 */
public class UserDetailsReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	@Expose
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
