/*
 * Request-code constants; REGPOINT_ORDER_REQUEST_CODE is REQUEST_CODE + 1, giving 101.
 */
package com.lanritia.android.hyt.activities.regpoint;

public class RegpointRequest {

	public final static int REQUEST_CODE = 100;

	public final static int REGPOINT_ORDER_REQUEST_CODE = REQUEST_CODE + 1;

	public final static int POINT_CODE = 11111;
}
