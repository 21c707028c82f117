/*
 * Response to deleting a user; it declares no data fields, so every value comes from BaseRes.
 */
package com.lanritia.android.hyt.domain.usermanage;

import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * @ClassName: UserDeleteRes
 * @Description: 删除用户返回消息
 * 
 */
public class UserDeleteRes extends BaseRes {

	private static final long serialVersionUID = 1L;


}
