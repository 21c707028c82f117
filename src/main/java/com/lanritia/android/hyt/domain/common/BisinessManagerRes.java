/*
 * Response that carries one text field, content, on top of BaseRes. It has a getter but no setter,
 * so the value is only filled when the reply is mapped.
 */
package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class BisinessManagerRes extends BaseRes{
	private static final long serialVersionUID = 3927813548766684887L;

	@Expose
	private String content;

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		// Shows only content and omits the inherited fields.
		return "BisinessManagerRes [content=" + content + "]";
	}
	
}
