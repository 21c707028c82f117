/*
 * Kind of code entry, ADD or CHANGE; the row scan button sets CHANGE.
 */
package com.lanritia.android.hyt.point.beans;

public enum CodeType {
	ADD,CHANGE
}
