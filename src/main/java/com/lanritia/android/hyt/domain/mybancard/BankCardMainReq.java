/*
 * Bank card main request; all of its content comes from BaseReq.
 */
package com.lanritia.android.hyt.domain.mybancard;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class BankCardMainReq extends BaseReq {

}
