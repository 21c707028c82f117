package com.lanritia.android.hyt.global.loginInfoUtil.emnus;

/**
 * 账号类型：经销商或终端（服务端值 "dealer"、"terminal"）
 */
public enum Account {
	DEALER("dealer"), TERMINAL("terminal");

	private final String type;

	Account(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
