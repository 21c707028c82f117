/*
 * Invoice query request; all of its content comes from BaseReq.
 */
package com.lanritia.android.hyt.domain.more;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class GetInvoiceReq extends BaseReq {

}
