/*
 * Receives refresh and enabled-state calls from PointOrder and PointScanController.
 */
package com.lanritia.android.hyt.point;

public interface PointRefreshListener {
    public void onRefresh();

    public void onSelectionChanged(boolean enabled);
}
