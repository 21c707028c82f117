/*
 * Response with one charm summary, an O2oTerminalCharm read from the JSON field charmBean.
 */
package com.lanritia.android.hyt.domain.growUp;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.O2oTerminalCharm;

/**
 * 成长记录
 */
public class TerminalCharmRes extends BaseRes{

	
	private static final long serialVersionUID = 1L;
	@Expose
	private O2oTerminalCharm charmBean;
    
	/**
	 * The accessors use the O2oTerminalCharm name while the Gson field stays charmBean, so
	 * renaming the field changes which JSON key is read.
	 */
	public O2oTerminalCharm getO2oTerminalCharm() {
		return charmBean;
	}

	public void setO2oTerminalCharm(O2oTerminalCharm o2oTerminalCharm) {
		this.charmBean = o2oTerminalCharm;
	}

	@Override
	public String toString() {
		return "TerminalCharmRes [o2oTerminalCharm=" + charmBean + "]";
	}

}
