/*
 * RequestAsyncTask calls doRequest on its background thread and handleResponse on the UI thread
 * for results its code checks let through.
 */
package com.lanritia.android.hyt.asynctask;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 在后台与服务端交互时根据业务的逻辑来处理。
 */
public interface SimpleRequestHandler {
	/**
	 * 得到服务端响应结果后进行的处理
	 * 
	 * @param response
	 *            服务端响应的结果信息{@link BaseRes}
	 */
	public void handleResponse(BaseRes response);

	public BaseRes doRequest(BaseReq request);
}
