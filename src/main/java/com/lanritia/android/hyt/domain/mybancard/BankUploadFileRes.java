/*
 * Reply to the bank card upload; it adds no fields to BaseRes.
 */
package com.lanritia.android.hyt.domain.mybancard;

import com.lanritia.android.hyt.domain.base.BaseRes;

public class BankUploadFileRes extends BaseRes {

}
