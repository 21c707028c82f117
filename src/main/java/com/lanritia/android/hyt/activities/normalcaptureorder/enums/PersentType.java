/*
 * Three kinds of present: goods, gift or points, with no attached data.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.enums;

public enum PersentType {
	GOODS, GIFT, POINT;
}
