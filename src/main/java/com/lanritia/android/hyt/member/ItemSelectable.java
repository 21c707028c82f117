/*
 * Lets a caller ask whether the item at a given index may be selected.
 */
package com.lanritia.android.hyt.member;

public interface ItemSelectable {
	public boolean isSelectable(int index);
}
