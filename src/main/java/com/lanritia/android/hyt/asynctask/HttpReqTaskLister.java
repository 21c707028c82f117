/*
 * Callbacks for HttpReqTask: doRequest runs on a background thread, handleResponse on the main
 * thread.
 */
package com.lanritia.android.hyt.asynctask;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * AsyncTask callbacks.
 *
 */
public interface HttpReqTaskLister {
	public BaseRes doRequest(BaseReq req);
	public void handleResponse(BaseRes res);
}
