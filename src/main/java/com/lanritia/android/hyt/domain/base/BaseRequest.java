package com.lanritia.android.hyt.domain.base;

import java.io.Serializable;

/**
 * 新接口的请求：完整地址、请求体（以 JSON 发送）和用于区分回调的 functionId
 */
public class BaseRequest<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private T request;
	private int functionId;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public T getRequest() {
		return request;
	}

	public void setRequest(T request) {
		this.request = request;
	}

	public int getFunctionId() {
		return functionId;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}
}
