/*
 * Two static factories for payment test data; both ignore the given response and return null, so
 * callers must handle a null result.
 */
package com.lanritia.android.hyt.unittest;

import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultRes;
import com.lanritia.android.hyt.domain.guestororder.ScanCodePayRes;

public class GuestorOrderTest {

	public static ScanCodePayRes createScanCodePayTestData(BaseRes response) {
		return null;
	}
	
	public static QueryPayResultRes createQueryPayResultTestData(BaseRes response) {
		return null;
	}
}
