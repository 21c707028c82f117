package com.lanritia.android.hyt.activities.common.bean;

import java.io.Serializable;

/**
 * One row of CommonMultiSelectActivity: the label shown, the value sent, and whether it is ticked.
 */
public class CommonMultiSelectListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private boolean checked;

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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
