/*
 * Points-mall redemption scanner built on H5CommonCaptureActivity: it replaces the title and tip
 * after the parent's setup and logs an analytics event. A decoded QR text is sent as the code
 * parameter of the tokenised verification H5 URL, and manual input opens the tokenised input page;
 * both paths finish the scanner.
 */
package com.lanritia.android.hyt.activities.regpoint;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.util.AnalyticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分商城：积分核销扫描
 *
 */
public class PointsMallVerificationCaptureActivity extends H5CommonCaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopLabel("扫描核销码");
        setTipText("请扫描核销二维码");
        setTipVisibility(View.VISIBLE);
        AnalyticsUtil.trackEvent("dhhxsm");
    }

    @Override
    public void openManualInput() {
        String url = H5UrlUtil.getH5UrlWithToken(H5UrlUtil.POINTS_VERIFICATION_INPUT_URL);
        AnalyticsUtil.trackEvent("dhhxsdsm");
        H5Activity.start(this, url,"",R.string.manual_operation);
        finish();
    }
    @Override
    public void onCodeResult(Result result, Bitmap bitmap) {
        // Does not call super, so the parent's handling is skipped; code is set from the result
        // text here before it is used.
        if (result != null) {
            code = result.getText();
            onCodeDecoded(code);
        }
    }

    @Override
    public void onCodeDecoded(String code) {
        Map<String,String> urlParams = new HashMap<>();
        urlParams.put("code",code);
        String url = H5UrlUtil
                .getH5UrlWithTokenAndParams(H5UrlUtil.POINTS_VERIFICATION_URL,
                        urlParams);
        H5Activity.start(this, url,"",-1);
        finish();
    }
}
