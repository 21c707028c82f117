package com.lanritia.android.hyt.shoppingGuide.beans;

import java.io.Serializable;

/**
 * 购买人身份证
 */
public class IdentityCardInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String idNumber;
	private String key;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
