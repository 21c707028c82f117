package com.lanritia.android.hyt.domain.base;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 基础响应信息（旧表单接口 "mobResponse" 中的 code 与 desc）
 */
public class BaseRes implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 对应请求的接口ID，由客户端从请求复制
	 */
	private int funtionId;

	@Expose
	private String code;
	@Expose
	private String desc;
	/**
	 * 服务端回传的请求流水号
	 */
	@Expose
	private String tsno;

	public int getFuntionId() {
		return funtionId;
	}

	public void setFuntionId(int funtionId) {
		this.funtionId = funtionId;
	}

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

	public String getTsno() {
		return tsno;
	}

	public void setTsno(String tsno) {
		this.tsno = tsno;
	}
}
