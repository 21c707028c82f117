/*
 * Marks something as goods, a gift or points.
 */
package com.lanritia.android.hyt.point.beans;

public enum PersentType {
	GOODS,GIFT,POINT
}
