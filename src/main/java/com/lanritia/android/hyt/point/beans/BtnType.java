/*
 * Chooses a row's action buttons: none, delete only, scan only, or both.
 */
package com.lanritia.android.hyt.point.beans;

public enum BtnType {
		NORMAL,
		DELETE,
		REPLACE,
		DELETE_AND_REPLACE
}
