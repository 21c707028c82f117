/*
 * Holds a single exposed boolean, read through isBindWechat, that stays false when the JSON omits
 * it; by default Gson matches the JSON key isBindWechat by the field name, not by the getter.
 */
package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 会员绑微信 轮询状态
 */
public class MemberBoundWeiXinLoadingResYxt implements Serializable {
	private static final long serialVersionUID = -3599069359126576109L;
	@Expose
	private boolean isBindWechat;

	public boolean isBindWechat() {
		return isBindWechat;
	}

	public void setBindWechat(boolean isBindWechat) {
		this.isBindWechat = isBindWechat;
	}
}
