package com.lanritia.android.hyt.bean.msg.sys;

import java.io.Serializable;

/**
 * Base of the selectable list items (shops, label/value pairs): the checked state a picker list
 * toggles and the item's position in the list it came from.
 */
public class BaseItem implements Serializable {

	private static final long serialVersionUID = 1L;

	protected boolean isChecked;

	private int originPosition;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}

	public int getOriginPosition() {
		return originPosition;
	}

	public void setOriginPosition(int originPosition) {
		this.originPosition = originPosition;
	}
}
