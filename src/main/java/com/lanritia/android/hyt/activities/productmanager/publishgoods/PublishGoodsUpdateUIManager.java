package com.lanritia.android.hyt.activities.productmanager.publishgoods;

/**
 * 用于更新UI相关操作的接口
 */
public interface PublishGoodsUpdateUIManager {
	/**
	 * showErrorMsg：扫码出现错误后，弹出提示框信息
	 * @param msg
	 */
	public void showErrorMsg(String msg);
	/**
	 * UpdateUI：作用于跳转到商品信息Activity
	 */
	public void UpdateUI();
	/**
	 * getGoodsItem：根据扫码来的条码信息，去请求后台，得到商品信息
	 * @param code
	 */
	public void getGoodsItem(String code);
	/**
	 * 扫码成功页面返回扫码页面后，应该继续从页面恢复扫描状态，不能挂起扫码状态。
	 */
	public void restoreScanScreen();
	
}
