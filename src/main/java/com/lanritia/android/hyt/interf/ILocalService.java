/*
 * Hands a service the Context and Handler it works with.
 */
package com.lanritia.android.hyt.interf;

import android.content.Context;
import android.os.Handler;

public interface ILocalService {

	void setActivity(Context act);

	void setHandler(Handler handler);

}
