/*
 * Result callbacks for a request: success and failure both receive the BaseResponse, and onFinish
 * takes no arguments.
 */
package com.lanritia.android.hyt.activities.shopguide.interfaces;

import com.lanritia.android.hyt.domain.base.BaseResponse;

public interface LoadingResponseListener {
	public void onFinish();
	public void onSuccess(BaseResponse response);
	public void onFailure(BaseResponse response);
}
