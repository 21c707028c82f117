package com.lanritia.android.hyt.util.pay;

/**
 * 支付结果回调：支付宝为 payV2 返回的结果 map，微信为 PayResp 的 errCode（0 成功，-1 失败，-2 取消）
 */
public interface PayCallback {
	void onPayResult(Object result);
}
