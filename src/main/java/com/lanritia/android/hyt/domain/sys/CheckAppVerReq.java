/*
 * Request parameters for checking the app version: the client type code and whether the upgrade is
 * under gray-release control, plus properties inherited from BasePropertyReq.
 */
package com.lanritia.android.hyt.domain.sys;

import com.lanritia.android.hyt.domain.base.BasePropertyReq;

/**
 * 校验软件版本的参数 
 */
public class CheckAppVerReq extends BasePropertyReq{
    private int type;//客户端类型

	
	/**
	 * 是否是灰度控制升级
	 */
	private boolean isGrayUpgrade;
	
	public boolean isGrayUpgrade() {
		return isGrayUpgrade;
	}

	public void setGrayUpgrade(boolean isGrayUpgrade) {
		this.isGrayUpgrade = isGrayUpgrade;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
