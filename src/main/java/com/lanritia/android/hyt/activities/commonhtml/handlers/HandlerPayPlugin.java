/*
 * Handles payment-related commands from the web page. dispatch logs the raw JSON and routes three
 * codes. PAY_CODE posts a scan-pay order and opens a capture or QR-code screen from the reply. PAY
 * hands payType and keyData to PayResultHandler and reports the outcome to the page, and
 * NAVIGATOR_LINK reports the network type. Replies load a "javascript:callback(args)" URL on the
 * UI thread, so callback must name a global JS function.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.EnvUtils;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.common.toast.ToastUtil;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.shoppingGuide.activities.SettlementPayCaptureActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.TwoDimensionalCodeForPayActivity;
import com.lanritia.android.hyt.shoppingGuide.beans.AliNormalPayReqBean;
import com.lanritia.android.hyt.shoppingGuide.beans.ScanPayOnlineResBean;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.JsonUtil;
import com.lanritia.android.hyt.util.pay.PayCallback;
import com.lanritia.android.hyt.util.pay.PayH5Bean;
import com.lanritia.android.hyt.util.pay.PayResultHandler;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

import org.json.JSONException;

public class HandlerPayPlugin implements JsModuleHandler {
    private final String tag = "HandlerPayPlugin";
    @Override
    public void dispatch(int requestCode, Activity activity, YxtWebView webView, String json, String callback, String fail_callback) {
        LogUtil2.logInfo(tag, "H5-json:" + json);
        switch (requestCode) {
            case JsCommandCodes.PAY_CODE:// 支付宝国际支付
                requestScanPayOrder( activity,json);
                break;
            case JsCommandCodes.PAY:// 发起支付
                startPayment(activity, webView, json, callback, fail_callback);
                break;
            case JsCommandCodes.NAVIGATOR_LINK:// 判断当前网络是什么类型
                sendNetworkType(activity, webView, json, callback, fail_callback);
                break;
            default:
                break;
        }
    }
    /**
     * Builds an AliNormalPayReqBean from the page JSON and posts it through RequestTask; doRequest
     * runs the POST and handleResponse acts on the reply. orderCode, customerId, paymentType and
     * totalPrice are final because the inner callbacks reuse them to start the next screen.
     */
    private void requestScanPayOrder(final Activity activity, String json){
        JSONObject jsonObject= JSON.parseObject(json);
        final String orderCode= jsonObject.getString("orderCode");
        final String customerId= jsonObject.getString("customerId");
        jsonObject.getIntValue("payType");
        Boolean isCrossBorder= jsonObject.getBoolean("isCrossBorder");
        final String totalPrice=jsonObject.getString("totalPrice");
        // fastjson's getIntValue yields 0 when paymentType is absent, so "0" is sent in that case.
        final String paymentType=jsonObject.getIntValue("paymentType")+"";
        BaseRequest request=new BaseRequest();
        String url= ServerUrls.getInstance().buildFullUrl(ServerUrls.aliIntlScanPayUrl);
        request.setUrl(url);
        AliNormalPayReqBean scanPayReqBean=new AliNormalPayReqBean();
        // A missing isCrossBorder is sent as false rather than null.
        scanPayReqBean.setIsCrossBorder(isCrossBorder==null?false:isCrossBorder);
        scanPayReqBean.setOrderCode(orderCode);
        scanPayReqBean.setTotalPrice(totalPrice);
        scanPayReqBean.setPaymentType(paymentType+"");
        request.setRequest(scanPayReqBean);
        new RequestTask(activity, new RequestHandler() {

            @Override
            public BaseResponse doRequest(BaseRequest request) {
                return RequestService.getInstance(activity).postRequest(request, ScanPayOnlineResBean.class);
            }

            @Override
            public void handleResponse(final BaseResponse response) {
                // A null response ends here with no message to the user or the page.
                if (response == null) {
                    return;
                }
                // Only code "100" counts as success; any other code shows the server's desc text
                // as a toast.
                if ("100".equals(response.getCode())) {
                    final ScanPayOnlineResBean payResponse = (ScanPayOnlineResBean) response.getResponse();
                    if (payResponse != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A showRrCode of 1 opens SettlementPayCaptureActivity. Any other
                                // value opens TwoDimensionalCodeForPayActivity with the QR URL and
                                // the server's polling total and interval.
                                if(payResponse.getShowRrCode()==1){
                                    SettlementPayCaptureActivity.start(activity,orderCode,paymentType,customerId,true);
                                }else{
                                    TwoDimensionalCodeForPayActivity.start(activity, payResponse.getQrCodeUrl(), orderCode,paymentType, totalPrice,
                                            payResponse.getPollTotalDate(), payResponse.getPollIntervalDate(), "", customerId,true);
                                }
                            }
                        });

                    }
                } else {
                    ToastUtil.showToast(activity,response.getDesc());
                }
            }
        }).execute(request);
    }

    /**
     * 回调参数 1：wifi，0：移动网络，2：其他
     */
    private void sendNetworkType(Activity mActivity, final YxtWebView webView, String json, final String callback, String fail_callback) {
        // Maps ConnectionUtil's type to the number passed to callback: "wifi" gives 1, "mobile"
        // gives 0, and anything else gives 2.
        if (ConnectionUtil.getNetworkType(mActivity).equals("wifi")) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callback + "(1)");
                }
            });
        } else if (ConnectionUtil.getNetworkType(mActivity).equals("mobile")) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callback + "(0)");
                }
            });
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callback + "(2)");
                }
            });
        }

    }

    private void startPayment(final Activity mActivity, final YxtWebView webView, String json, final String callback, final String fail_callback) {
        // payType and keyData must both be non-empty to start a payment. Otherwise the user sees a
        // toast, and fail_callback receives the same message.
        final PayH5Bean payBean = (PayH5Bean) JsonUtil.fromJson2(json, PayH5Bean.class);
        if (!TextHelper.isEmpty(payBean.getPayType()) && !TextHelper.isEmpty(payBean.getKeyData())) {

            // In debug builds the Alipay SDK is switched to its sandbox before the payment starts.
            if (LogUtil2.debug) {
                EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);// 支付宝沙箱环境
            }

            PayResultHandler resultHandler = new PayResultHandler(mActivity);
            resultHandler.pay(payBean.getPayType(), payBean.getKeyData());
            resultHandler.setPayCallback(new PayCallback() {

                @Override
                public void onPayResult(final Object obj) {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // 将支付类型和支付结果回传调用的h5页面
                            try {
                                // The result goes to callback as a literal object argument, e.g.
                                // callback({"payType":"x","payResult":...}), with payResult being
                                // whatever object PayResultHandler reported.
                                org.json.JSONObject jsonObject = new org.json.JSONObject();
                                jsonObject.put("payType", payBean.getPayType());
                                jsonObject.put("payResult", obj);
                                webView.loadUrl("javascript:" + callback + "(" + jsonObject.toString() + ")");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else {
            Toast.makeText(mActivity, "支付所需数据为空！", Toast.LENGTH_SHORT).show();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message is wrapped in single quotes so fail_callback receives it as a JS
                    // string.
                    webView.loadUrl("javascript:" + fail_callback + "('支付所需数据为空！')");
                }
            });
        }
    }

}
