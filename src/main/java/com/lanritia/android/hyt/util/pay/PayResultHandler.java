package com.lanritia.android.hyt.util.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lanritia.android.hyt.shoppingGuide.beans.TecentPayResBean;
import com.lanritia.android.hyt.wxapi.WeiXinPlatform;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

import java.util.Map;

/**
 * 发起 App 支付（支付宝 / 微信）并把结果交给 PayCallback。
 * 支付宝：PayTask.payV2 在子线程执行，结果回到主线程；微信：发出 PayReq，结果由 WXPayEntryActivity 带回，
 * 页面 onResume 时用 handlePayResult 交给发起支付时的回调（回调设在 pay 之后也能收到）。
 */
public class PayResultHandler {
	public static final String PAY_TYPE_ALIPAY = "alipay";
	public static final String PAY_TYPE_WECHAT = "wechat";

	/** 微信支付结果从另一个 Activity 返回，发起支付的回调需跨实例保存 */
	private static PayCallback pendingWechatCallback;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private PayCallback payCallback;
	private boolean wechatPending;

	public PayResultHandler(Context context) {
		this.context = context;
	}

	public void setPayCallback(PayCallback callback) {
		this.payCallback = callback;
		if (wechatPending) {
			pendingWechatCallback = callback;
		}
	}

	/**
	 * payType "alipay": keyData 为服务端签好的订单串；"wechat"/"weixin": keyData 为 TecentPayResBean 的 JSON。
	 */
	public void pay(String payType, String keyData) {
		if (PAY_TYPE_ALIPAY.equalsIgnoreCase(payType)) {
			payByAlipay(keyData);
		} else if (PAY_TYPE_WECHAT.equalsIgnoreCase(payType) || "weixin".equalsIgnoreCase(payType)) {
			pay(new Gson().fromJson(keyData, TecentPayResBean.class));
		} else {
			Toast.makeText(context, "不支持的支付方式：" + payType, Toast.LENGTH_SHORT).show();
		}
	}

	/** 微信 App 支付 */
	public void pay(TecentPayResBean bean) {
		if (bean == null) {
			return;
		}
		PayReq req = new PayReq();
		req.appId = TextUtils.isEmpty(bean.getAppId()) ? WeiXinPlatform.WX_APP_ID : bean.getAppId();
		req.partnerId = bean.getPartnerId();
		req.prepayId = bean.getPrepayId();
		req.packageValue = bean.getPackageValue();
		req.nonceStr = bean.getNonceStr();
		req.timeStamp = bean.getTimeStamp();
		req.sign = bean.getSign();
		wechatPending = true;
		pendingWechatCallback = payCallback;
		boolean sent = WeiXinPlatform.getInstance().getWXAPI(context.getApplicationContext()).sendReq(req);
		if (!sent) {
			Toast.makeText(context, "手机还没安装微信喔~", Toast.LENGTH_SHORT).show();
		}
	}

	private void payByAlipay(final String orderInfo) {
		if (!(context instanceof Activity)) {
			return;
		}
		final Activity activity = (Activity) context;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!"9000".equals(result.get("resultStatus")) && !TextUtils.isEmpty(result.get("memo"))) {
							Toast.makeText(context, result.get("memo"), Toast.LENGTH_SHORT).show();
						}
						if (payCallback != null) {
							payCallback.onPayResult(result);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 处理 WXPayEntryActivity 带回的 PayResp（Gson 序列化的 JSON），把 errCode 交给发起支付时设置的回调。
	 */
	public void handlePayResult(JSONObject payResult) {
		int errCode = payResult.optInt("errCode", -1);
		PayCallback callback = pendingWechatCallback != null ? pendingWechatCallback : payCallback;
		pendingWechatCallback = null;
		if (errCode != 0) {
			Toast.makeText(context, errCode == -2 ? "支付已取消" : "支付失败", Toast.LENGTH_SHORT).show();
		}
		if (callback != null) {
			callback.onPayResult(errCode);
		}
	}
}
