/*
 * Two code actions: adding a new code or changing an existing one.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.enums;

public enum CodeType {
	ADD, CHANGE;
}
