package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 配送小票: html content; sign 1 = a signature is required.
 */
public class OrderBillRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String content;
	@Expose
	private int sign;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}
}
