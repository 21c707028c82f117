/*
 * Hands report jobs to a single HttpRequestClient owned by this executor. execute rejects a null
 * job with an exception, silently drops a job whose URL or method is empty, and sends only POST
 * jobs, passing the job's URL, its entity and a callback created on that job.
 */
package com.albetor.sdk.report;

import android.text.TextUtils;

import org.apache.http.HttpEntity;

import com.albetor.sdk.http.HttpRequestClient;
import com.albetor.sdk.http.HttpResponseCallback;

public final class AsyncHttpExecutor {

	private static final String TAG = "AsyncHttpExecutor";

	private final HttpRequestClient executor;

	public AsyncHttpExecutor() {
		this.executor = new HttpRequestClient();
	}

	private void get(String url, HttpResponseCallback callback) {
		this.executor.get(url, callback);
	}

	private void post(String url, HttpEntity entity, HttpResponseCallback callback) {
		this.executor.post(null, url, entity, null, callback);
	}

	private static boolean isValid(BaseHttpJob job) {
		if (TextUtils.isEmpty(job.getUrl())) {
			return false;
		} else if (TextUtils.isEmpty(job.getMethod())) {
			return false;
		}
		return true;
	}

	public final void execute(BaseHttpJob task) {
		if (task == null) {
			throw new IllegalArgumentException("task can not be null");
		}
		if (!isValid(task)) {
			return;
		}
		// The check is exact and case-sensitive, so "post" or "GET" returns with no request and no
		// callback.
		if (!task.getMethod().equals("POST")) {
			return;
		}
		String url = task.getUrl();
		HttpEntity entity = task.getEntity();
		HttpResponseCallback handler = task.new TaskCallback((byte)0);
		this.post(url, entity, handler);
	}
}
