/*
 * Success and failure callbacks that carry a BaseResponse. PageFragment implements this interface
 * to receive the category list.
 */
package com.lanritia.android.hyt.activities.shopguide.interfaces;

import com.lanritia.android.hyt.domain.base.BaseResponse;

public interface ResponseListener {
	public void onSuccess(BaseResponse response);
	public void onFailure(BaseResponse response);
}
