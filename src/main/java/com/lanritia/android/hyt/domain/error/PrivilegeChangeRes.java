/*
 * Response to a privilege change, holding the list of LoginResModule entries read from the server
 * reply.
 */
package com.lanritia.android.hyt.domain.error;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 提权的响应对象。
 */

public class PrivilegeChangeRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private List<LoginResModule> modules;


	public List<LoginResModule> getModules() {
		return modules;
	}


	/**
	 * Prints only modules; fields inherited from BaseRes are left out of the text.
	 */
	@Override
	public String toString() {
		return "PrivilegeChangeRes [modules=" + modules + "]";
	}
	
	
}
