// Stand-in for the Alipay SDK's PayTask. The served aar's PayTask pays through Alipay's servers
// (mclient.alipay.com / wappaygw.alipay.com, or the Alipay app) and blocks until that answers, so it
// cannot run here. This one answers "not paid" (resultStatus 4000) unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public static final String NOT_PAID = "4000";

	private static volatile String resultStatus = NOT_PAID;
	private static volatile String result = "";

	public PayTask(Activity activity) {
	}

	/** Test hook: the answer every later payV2 gives, e.g. "9000" for paid; null restores "not paid". */
	public static void setAnswer(String status, String resultJson) {
		resultStatus = status == null ? NOT_PAID : status;
		result = resultJson == null ? "" : resultJson;
	}

	public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("resultStatus", resultStatus);
		answer.put("result", result);
		answer.put("memo", NOT_PAID.equals(resultStatus) ? "订单支付失败" : "");
		return answer;
	}
}
