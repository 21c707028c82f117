package com.lanritia.android.hyt.domain.delivery;

import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * Reply of the delivery-setting update and remove actions; callers read only code and desc.
 */
public class GroupRes extends BaseRes {

	private static final long serialVersionUID = 1L;
}
