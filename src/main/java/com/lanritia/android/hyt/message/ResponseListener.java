/*
 * Callback that receives each user settings response, even a failed or null one.
 */
package com.lanritia.android.hyt.message;

import com.lanritia.android.hyt.domain.base.BaseRes;

public  interface ResponseListener {
	 void onResponse(BaseRes res);
}
