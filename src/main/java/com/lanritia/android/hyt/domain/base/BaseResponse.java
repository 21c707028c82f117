package com.lanritia.android.hyt.domain.base;

import java.io.Serializable;

/**
 * 新接口的响应：{"code","desc","response","seqNo"}；functionId 由客户端从请求复制
 */
public class BaseResponse<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String desc;
	private T response;
	private int functionId;
	private String seqNo;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public T getResponse() {
		return response;
	}

	public void setResponse(T response) {
		this.response = response;
	}

	public int getFunctionId() {
		return functionId;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}
}
