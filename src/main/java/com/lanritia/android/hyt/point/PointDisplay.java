/*
 * Read-only contract giving a title, subtitle and code for display.
 */
package com.lanritia.android.hyt.point;

public interface PointDisplay {
    public String getTitle();

    public String getSubtitle();

    public String getCode();
}
