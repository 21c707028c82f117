/*
 * Login request holding operator, password, device info, password length and a mixed-password
 * flag, with no Gson annotations and no validation.
 */
package com.lanritia.android.hyt.domain.login;

import java.io.Serializable;

public class LoginReqBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String operator;// 用户名
	private String password;// 密码
	private DeviceBean device;// 机器信息
	/**
	 * Boxed Integer, so it stays null when no length is supplied, unlike the primitive flag below,
	 * which defaults to false.
	 */
	private Integer passwordLength;

	private boolean isMixPassword;
	
	public Integer getPasswordLength() {
		return passwordLength;
	}

	public void setPasswordLength(Integer passwordLength) {
		this.passwordLength = passwordLength;
	}

	/**
	 * Read through getIsMixPassword but written through setMixPassword, so bean-style
	 * introspection sees two different property names.
	 */
	public boolean getIsMixPassword() {
		return isMixPassword;
	}

	public void setMixPassword(boolean isMixPassword) {
		this.isMixPassword = isMixPassword;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public DeviceBean getDevice() {
		return device;
	}

	public void setDevice(DeviceBean device) {
		this.device = device;
	}

}
