/*
 * Background colours that a task can pass to its progress dialog factory.
 */
package com.lanritia.android.hyt.asynctask;

public enum DialogBgColor {
    BLUE, GRAY
}
