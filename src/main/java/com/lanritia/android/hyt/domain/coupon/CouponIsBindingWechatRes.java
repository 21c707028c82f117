/*
 * Response with two flags for a coupon: whether it is bound to WeChat and whether it is closed.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class CouponIsBindingWechatRes extends BaseRes {
	
	/**
	 * Each primitive boolean reads false when the reply leaves it out, so a missing entry looks
	 * like "not bound" or "not closed".
	 */
	@Expose
	private boolean isBindingWechat;

	@Expose
	private boolean isClosed;

	public boolean isBindingWechat() {
		return isBindingWechat;
	}

	public void setBindingWechat(boolean isBindingWechat) {
		this.isBindingWechat = isBindingWechat;
	}

	public boolean isClosed() {
		return isClosed;
	}

	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

}
