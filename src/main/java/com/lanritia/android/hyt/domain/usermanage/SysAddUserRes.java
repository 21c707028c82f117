/*
 * Response to registering a user: Gson fills the new user's id and the list of privilege modules,
 * and plain getters read them back.
 */
package com.lanritia.android.hyt.domain.usermanage;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * @ClassName: SysAddUserRes
 * @Description: 注册用户返回消息
 * 
 */
public class SysAddUserRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Expose
	private String id;// 用户id

	@Expose
	private List<LoginResModule> userPrivileges;

	public List<LoginResModule> getUserPrivileges() {
		return userPrivileges;
	}

	public void setUserPrivileges(List<LoginResModule> userPrivileges) {
		this.userPrivileges = userPrivileges;
	}

	/**
	 * Prints only the two fields declared in this class; anything inherited from BaseRes is left
	 * out.
	 */
	@Override
	public String toString() {
		return "SysAddUserRes [id=" + id + ", userPrivileges=" + userPrivileges
				+ "]";
	}



}
