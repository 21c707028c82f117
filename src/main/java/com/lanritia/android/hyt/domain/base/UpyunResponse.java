package com.lanritia.android.hyt.domain.base;

import com.google.gson.annotations.Expose;

/**
 * 又拍云上传的返回：code 为 "200" 表示成功，message 为说明
 */
public class UpyunResponse extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
