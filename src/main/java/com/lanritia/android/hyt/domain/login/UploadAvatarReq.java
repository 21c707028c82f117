/*
 * Request naming a terminal by its code and an image file by its name; unlike MobTerminalReq, it
 * carries no File object.
 */
package com.lanritia.android.hyt.domain.login;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class UploadAvatarReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	
	//终端号
	private String terminalCode;

	private String terminalIMGFileName; //文件名
	
	public String getTerminalCode() {
		return terminalCode;
	}

	/**
	 * The parameter is named tcd but sets terminalCode.
	 */
	public void setTerminalCode(String tcd) {
		this.terminalCode = tcd;
	}


	public String getTerminalIMGFileName() {
		return terminalIMGFileName;
	}

	public void setTerminalIMGFileName(String terminalIMGFileName) {
		this.terminalIMGFileName = terminalIMGFileName;
	}



}
