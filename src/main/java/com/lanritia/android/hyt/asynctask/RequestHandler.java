/*
 * Typed handler pair: doRequest turns a BaseRequest into a BaseResponse and handleResponse
 * consumes it, as loginBySelf uses with RequestTask.
 */
package com.lanritia.android.hyt.asynctask;

import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;

public interface RequestHandler<P extends BaseRequest, R extends BaseResponse> {
	/**
	 * 得到服务端响应结果后进行的处理
	 * 
	 * @param response
	 *            服务端响应的结果信息{@link BaseResponse}
	 */
	public void handleResponse(R response);

	public R doRequest(P request);
}
