package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces;

/**
 * <p>
 * 组合单品礼品信息
 * </P>
 */
public interface GiftInterface {
	/**获取礼品名称**/
	public String getGiftName();
	/**获取礼品数量**/
	public String getGiftAmount();
	/**获取礼品编号**/
	public String getGiftID();
}
