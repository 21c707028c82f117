package com.lanritia.android.hyt.bean.msg.sys;

import java.io.Serializable;

/**
 * Base of the selectable list items (shops, label/value pairs): the checked state a picker list
 * toggles and the item's position in the list it came from.
 */
public class BaseItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean checked;

	private int originPosition;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getOriginPosition() {
		return originPosition;
	}

	public void setOriginPosition(int originPosition) {
		this.originPosition = originPosition;
	}
}
