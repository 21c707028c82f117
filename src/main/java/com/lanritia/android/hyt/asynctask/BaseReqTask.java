package com.lanritia.android.hyt.asynctask;

import android.content.Context;

/**
 * 旧请求（BaseReq/BaseRes）的异步任务，即 RequestAsyncTask
 */
public class BaseReqTask extends RequestAsyncTask {

	public BaseReqTask(Context context, SimpleRequestHandler handler) {
		super(context, handler);
	}
}
