package com.lanritia.android.hyt.global.loginInfoUtil.bean;

import com.lanritia.android.hyt.global.loginInfoUtil.contract.ContactInfo;

import java.io.Serializable;

/**
 * 店铺的上级账号（员工）：姓名和手机号
 */
public class User implements Serializable, ContactInfo {
	private static final long serialVersionUID = 1L;
	private String name;
	private String phoneNum;

	public User(ContactInfo info) {
		this.name = info.getName();
		this.phoneNum = info.getPhoneNum();
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
