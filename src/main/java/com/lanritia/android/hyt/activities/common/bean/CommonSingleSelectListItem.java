package com.lanritia.android.hyt.activities.common.bean;

import java.io.Serializable;

/**
 * 单选列表（CommonSingleSelectActivity）的一项：显示名称和取值
 */
public class CommonSingleSelectListItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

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
}
