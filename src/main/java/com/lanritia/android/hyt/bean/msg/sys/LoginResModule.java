package com.lanritia.android.hyt.bean.msg.sys;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.ModuleInfo;
import com.lanritia.android.hyt.global.loginInfoUtil.interfaces.Competence;

import java.io.Serializable;

/**
 * 旧接口返回的功能模块（权限）：模块码 cd、名称 nm、上级模块码 pt
 */
public class LoginResModule implements Serializable, ModuleInfo, Competence {
	private static final long serialVersionUID = 1L;
	@Expose
	private String cd;
	@Expose
	private String nm;
	@Expose
	private String pt;

	public String getCd() {
		return cd;
	}

	public void setCd(String cd) {
		this.cd = cd;
	}

	public String getNm() {
		return nm;
	}

	public void setNm(String nm) {
		this.nm = nm;
	}

	public String getPt() {
		return pt;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	@Override
	public String getModulesCode() {
		return cd;
	}

	@Override
	public String getModulesName() {
		return nm;
	}

	@Override
	public String getParentsModulesCode() {
		return pt;
	}

	@Override
	public String toString() {
		return "LoginResModule [cd=" + cd + ", nm=" + nm + ", pt=" + pt + "]";
	}
}
