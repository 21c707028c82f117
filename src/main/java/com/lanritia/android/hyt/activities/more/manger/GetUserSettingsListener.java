/*
 * Callback through which GetUserSettingsReqManger passes each settings response onward.
 */
package com.lanritia.android.hyt.activities.more.manger;

import com.lanritia.android.hyt.domain.base.BaseRes;

public interface GetUserSettingsListener {
	public void responseGetUserSettings(BaseRes res);
}
