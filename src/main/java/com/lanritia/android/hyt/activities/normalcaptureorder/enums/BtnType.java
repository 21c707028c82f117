/*
 * Four button modes: plain, delete, replace, or delete and replace together.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.enums;

public enum BtnType {
	NORMAL, DELETE, REPLACE, DELETE_AND_REPLACE;
}
