/*
 * App QR code screen: tapping the share button decodes the bundled QR image and sends it to WeChat
 * as a picture.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvovel.libshare.Weixin;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

public class ShareAppActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        setTopLabel("App二维码");
        // Bound after setContentView so the share button is found in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.shareAppBtn)
    void shareAppBtn(View view) {
        Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.yxt_qrcode);
        // A new Weixin sender is created on each tap with the app id; nothing is cached between
        // shares.
        Weixin weixin = new Weixin(this, "WECHAT_APP_ID_PLACEHOLDER");
        weixin.sendPicture(pic, false);
    }
}
