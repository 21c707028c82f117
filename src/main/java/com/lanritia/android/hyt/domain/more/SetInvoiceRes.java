/*
 * Reply to an invoice setting call; it adds nothing to BaseRes.
 */
package com.lanritia.android.hyt.domain.more;

import com.lanritia.android.hyt.domain.base.BaseRes;

public class SetInvoiceRes extends BaseRes {

	private static final long serialVersionUID = 1L;

}
