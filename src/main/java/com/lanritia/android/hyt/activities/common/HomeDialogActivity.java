/*
 * Shows a web page in a square, dialog-style window built on H5Activity, with the top bar hidden.
 * Callers start it with startHomeDialog, passing the URL and optionally whether a touch outside
 * the window may close it. The setupWebView override sizes the window and wires up the web view
 * client and callback, and the loadInitialUrl override loads the URL.
 */
package com.lanritia.android.hyt.activities.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.widget.webview.YxtWebViewClient;

public class HomeDialogActivity extends H5Activity {

    public static final String EXTRA_HTML_URL = "html_url";

    public static final String EXTRA_CAN_CLOSE = "canClose";

    protected String url = "";
    private boolean canClose = true;

    public static void startHomeDialog(Context context, String url) {
        Intent intent = new Intent(context, HomeDialogActivity.class);
        intent.putExtra(EXTRA_HTML_URL, url);
        context.startActivity(intent);
    }

    /**
     * canClose is only written by this overload; the other one leaves the extra absent, so the
     * default of true applies.
     */
    public static void startHomeDialog(Context context, String url, boolean canClose) {
        Intent intent = new Intent(context, HomeDialogActivity.class);
        intent.putExtra(EXTRA_HTML_URL, url);
        intent.putExtra(EXTRA_CAN_CLOSE, canClose);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setupWebView() {
        topView.setVisibility(View.GONE);

        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is the screen width minus twice the d18 dimension, and the height copies it.
        // For example, a 1080 px wide screen with d18 at 36 px gives a 1008 by 1008 window.
        p.width = (int) (d.getWidth() - getResources().getDimension(R.dimen.d18) * 2); // 宽度
        p.height = p.width;// 高度等于宽度
        getWindow().setAttributes(p); // 设置生效

        // When canClose is false, touching outside the window no longer finishes the activity.
        canClose = getIntent().getBooleanExtra(EXTRA_CAN_CLOSE, true);
        setFinishOnTouchOutside(canClose);

        webView.setWebViewClient(new YxtWebViewClient(this));
        H5Callback mCallBack = new H5Callback(webView, this, new Handler());
        webView.setmCallBack(mCallBack);
    }


    @Override
    protected void loadInitialUrl() {
        url = getIntent().getStringExtra(EXTRA_HTML_URL);
        // A missing or empty URL loads nothing and only shows a toast asking the user to go back.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            makeText("界面调用异常，请返回再试！");
        }

    }

}
