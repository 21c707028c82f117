/*
 * Answers the encryption code. The page's argument, followed by &secretKey= and the login DES key,
 * is encoded with BitmapEncoder. The result goes to the page's success function as a single-quoted
 * string, on the UI thread. Other codes and an empty argument produce no callback.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.BitmapEncoder;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

/**
 * js交互加密模块处理类
 *
 */
public class EncryptionModuleHandler implements JsModuleHandler {
    @Override
    public void dispatch(int commandCode, final Activity activity,final YxtWebView webView, String json, final String successBack,
                         final String failBack) {
        switch (commandCode) {
            case JsCommandCodes.ENCRYPTION:
                if(!TextUtils.isEmpty(json)){
                    //解析json
                    String parseTemp;
                    // A JSON string such as "a=1" (quotes included) is used without its quotes.
                    // Any other argument loses only its first and last characters, so ["a=1"]
                    // becomes "a=1" with the quotes kept.
                    if(JSON.parse(json) instanceof String){
                        parseTemp = JSON.parse(json) + "&secretKey="+ LoginInfoStore.getInstance(activity).getDesKey();
                    }else{
                        parseTemp = json.substring(1, json.length()-1)
                                + "&secretKey="
                                + LoginInfoStore.getInstance(activity).getDesKey();
                    }
                    //对 str + &secretKey= + key 编码
                    final String signedValue = BitmapEncoder.encode(parseTemp);

                    LogUtil2.logDebug("H5Callback",signedValue);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            LogUtil2.logDebug("H5Callback",signedValue);
                            webView.loadUrl("javascript:" + successBack + "('" + signedValue + "')");
                        }
                    });

                }



        }
    }
}
