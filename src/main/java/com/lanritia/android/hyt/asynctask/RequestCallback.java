package com.lanritia.android.hyt.asynctask;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;

/**
 * RequestTask 的回调，可处理新请求（BaseRequest/BaseResponse）或旧请求（BaseReq/BaseRes）：实现者只需实现
 * 自己使用的一组方法，RequestTask 按所执行请求的类型调用对应的一组。
 */
public interface RequestCallback extends RequestHandler<BaseRequest, BaseResponse>, SimpleRequestHandler {

	@Override
	default BaseResponse doRequest(BaseRequest request) {
		return null;
	}

	@Override
	default void handleResponse(BaseResponse response) {
	}

	@Override
	default BaseRes doRequest(BaseReq request) {
		return null;
	}

	@Override
	default void handleResponse(BaseRes response) {
	}
}
