package com.lanritia.android.hyt.global.loginInfoUtil.emnus;

/**
 * 店铺渠道（服务端渠道编码 "01"、"02"、"03"）
 */
public enum Channel {
	BABY_SHOP("01"), GRUN_SHOP("02"), SUPERMAKET_SHOP("03");

	private final String code;

	Channel(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
