/*
 * Holds integer result codes for scan outcomes: RESULT_SCAN_OK 100, RESULT_SCAN_FAILED 101 and
 * RESULT_SCAN_OTHER 11111.
 */
package com.lanritia.android.hyt.activities.regpoint;

public class ScanResultCodes {
	public static final int RESULT_SCAN_OK = 100;
	public static final int RESULT_SCAN_FAILED = 101;
	public static final int RESULT_SCAN_OTHER = 11111;
}
