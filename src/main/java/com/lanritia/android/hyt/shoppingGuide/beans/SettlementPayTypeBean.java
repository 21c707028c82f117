package com.lanritia.android.hyt.shoppingGuide.beans;

import java.io.Serializable;

/**
 * 支付方式
 */
public class SettlementPayTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
