/*
 * Response carrying one flag for whether the member's WeChat binding is in place, read by field
 * name isBindWechat from the exposed JSON.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 
 * @description:查询是否绑定微信返回来的信息实体
 *
 */
public class BindResultPollingResBean extends BaseBean{
	// 返回来的信息
	@Expose
	private boolean isBindWechat;

	/**
	 * 获取是否绑定微信信息
	 * @return
	 */
	public boolean isBindWechat() {
		// Defaults to false when the response leaves the flag out.
		return isBindWechat;
	}

	/**
	 * 设置是否绑定微信信息
	 * @param isBindWechat
	 */
	public void setBindWechat(boolean isBindWechat) {
		this.isBindWechat = isBindWechat;
	}

}
