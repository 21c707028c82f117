/*
 * Runs a QR scanning screen that collects distinct codes into a list and passes them, or a manual
 * entry request, to an H5 page. start puts mobile and customerId into the intent, and onCreate
 * reads them back and sets up the inherited scanner labels and buttons. Each decoded code goes
 * through onCodeResult to onCodeDecoded, which adds it unless it is already present and restarts
 * scanning after a delay. submitProducts and openManualInput both open the same H5 page with
 * mobile and customerId as parameters, then finish this activity.
 */
package com.lanritia.android.hyt.member.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.Result;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.regpoint.H5CommonCaptureActivity;
import com.lanritia.android.hyt.member.beans.SwisseReportCodeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwisseReportCaptureActivity extends H5CommonCaptureActivity {

    private static final String MOBILE_EXTRA = "mobile";

    private static final String CUSTOMER_ID_EXTRA = "customerId";

    private String mobile = "";

    private String customerId = "";

    /**
     * Codes accepted so far, in scan order; isCodeScanned keeps duplicates out, and the list's
     * size is shown on the right button.
     */
    private List<SwisseReportCodeBean> scannedCodes = new ArrayList<SwisseReportCodeBean>();

    public static void start(Activity context, String mobile, String customerId) {
        Intent intent = new Intent(context, SwisseReportCaptureActivity.class);
        intent.putExtra(MOBILE_EXTRA, mobile);
        intent.putExtra(CUSTOMER_ID_EXTRA, customerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTopLabel("扫码上报");
        setTipText("请扫描二维码");
        mobile = getIntent().getStringExtra(MOBILE_EXTRA);
        customerId = getIntent().getStringExtra(CUSTOMER_ID_EXTRA);
        setHintVisibility(View.VISIBLE);
        setRightButtonText("提交产品");
        setBottomButtonText("手动上报");
        // The right button submits the collected codes and the left button opens manual entry.
        setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitProducts();
            }
        });
        setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openManualInput();
            }
        });

    }

    @Override
    public void openManualInput() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("mobile", mobile);
        maps.put("customerId", customerId);
        // isDoIt is sent only on the manual path; submitProducts leaves it out and passes the
        // scanned codes as JSON instead.
        maps.put("isDoIt", "1");

        H5Activity.start(this,
                H5UrlUtil.getH5UrlWithTokenAndParams("/merchant_h5/store/swisseBorrowTool/swissTool.html", maps),  "", -1);

        // Finishing means that leaving the H5 page does not return to this scanner.
        finish();
    }

    @Override
    public void onCodeResult(Result result, Bitmap barcode) {
        // A null result is ignored, so no code is added and no restart is scheduled from here.
        if(null != result) {
            scanResult = result.getText();
            onCodeDecoded(scanResult);
        }
    }

    @Override
    public void onCodeDecoded(String code) {
        // Example: scanning A, then B, then A again adds two beans and sets the label to 提交产品(2);
        // the third scan only shows the duplicate message, and every scan schedules a restart.
        if( !isCodeScanned( code ) ) {
            makeText( "添加成功！请继续扫码" );
            scannedCodes.add( new SwisseReportCodeBean( code ) );
            setRightButtonText( "提交产品(" + scannedCodes.size() + ")" );
        }
        else {
            makeText( "当前码已存在，请重新扫码！" );
        }

        // Pause briefly, then resume scanning
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                restartScan();
            }
        }, 1500 );
    }

    public void submitProducts() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("mobile", mobile);
        maps.put("customerId", customerId);
        JSONObject jsonObject = new JSONObject();
        // fastjson serializes the bean list under a response key, giving one array entry per
        // distinct code; with no scans the array is empty.
        jsonObject.put( "response", scannedCodes );
        H5Activity.startWithSwisseReport(this,
                H5UrlUtil.getH5UrlWithTokenAndParams("/merchant_h5/store/swisseBorrowTool/swissTool.html", maps),
                -1, true, jsonObject.toJSONString());
        finish();
    }

    /**
     * Compares code with each bean's getNum() in order and stops at the first match; with an empty
     * list it returns false.
     */
    private boolean isCodeScanned(String code) {
        boolean flag = false;
        for(SwisseReportCodeBean bean : scannedCodes) {
            if(bean.getNum().equals(code)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

}
