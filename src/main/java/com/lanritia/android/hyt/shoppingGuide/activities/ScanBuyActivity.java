/*
 * A PosterQRCodeActivity that only changes the screen title; its three other overrides just
 * delegate to the parent.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.os.Bundle;
import android.view.View;

/**
 * h5 支付页面二维码
 */
public class ScanBuyActivity extends PosterQRCodeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set after super.onCreate, so it replaces the parent's title.
        super.onCreate(savedInstanceState);
        setTopLabel("扫码购买");
    }

    @Override
    protected void doClickRightTextView() {
        super.doClickRightTextView();
    }

    @Override
    public void savePhoto(View view) {
        super.savePhoto(view);
    }

    @Override
    public void showPickerDialog() {
        super.showPickerDialog();
    }
}
