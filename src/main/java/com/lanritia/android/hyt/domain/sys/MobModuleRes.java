/*
 * Response whose only data of its own is a list of LoginResModule entries, filled by Gson through
 * the exposed modules field; the getter returns that list itself.
 */
package com.lanritia.android.hyt.domain.sys;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class MobModuleRes extends BaseRes {

	@Expose
	private List<LoginResModule> modules;

	public void setModules(List<LoginResModule> modules) {
		this.modules = modules;
	}

	public List<LoginResModule> getModules() {
		return modules;
	}

}
