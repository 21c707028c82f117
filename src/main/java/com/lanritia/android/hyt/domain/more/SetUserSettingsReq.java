/*
 * Request extending BaseReq that pairs a settings code with a switchAttr value for changing one
 * user option.
 */
package com.lanritia.android.hyt.domain.more;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class SetUserSettingsReq extends BaseReq {

	private String codes;
	String switchAttr;

	/**
	 * The accessor names say code but read and write the field codes.
	 */
	public String getCode() {
		return codes;
	}

	public void setCode(String code) {
		this.codes = code;
	}

	public String getSwitchAttr() {
		return switchAttr;
	}

	public void setSwitchAttr(String switchAttr) {
		this.switchAttr = switchAttr;
	}

}
