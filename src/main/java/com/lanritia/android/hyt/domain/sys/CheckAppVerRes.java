package com.lanritia.android.hyt.domain.sys;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 检查客户端版本的返回：服务器版本号、安装包地址、更新说明、是否强制升级（1 是）
 */
public class CheckAppVerRes extends BaseRes {
	private static final long serialVersionUID = 1L;
	@Expose
	private String nver;
	@Expose
	private String appurl;
	@Expose
	private String ctnt;
	@Expose
	private int forceUpdateSoft;

	public String getNver() {
		return nver;
	}

	public void setNver(String nver) {
		this.nver = nver;
	}

	public String getAppurl() {
		return appurl;
	}

	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}

	public String getCtnt() {
		return ctnt;
	}

	public void setCtnt(String ctnt) {
		this.ctnt = ctnt;
	}

	public int getForceUpdateSoft() {
		return forceUpdateSoft;
	}

	public void setForceUpdateSoft(int forceUpdateSoft) {
		this.forceUpdateSoft = forceUpdateSoft;
	}
}
