/*
 * Shows an H5 web page with a save-to-phone button and a share action in the title bar, built on
 * H5Activity's web view. Tapping save calls captureView to render the whole web view into a
 * bitmap. It then writes that bitmap as a PNG to a path from ImageStorage and broadcasts a media
 * scan for the new file. The right title button opens showPickerDialog, which checks that WeChat
 * is installed and then offers two WeChat picture targets in a SharePopup. ButterKnife.bind runs
 * before saveToPhonelayout is touched, because the bound fields stay null until then.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvovel.libshare.Weixin;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.handlers.HandlerShareModule;
import com.lanritia.android.hyt.domain.common.ShareBean;
import com.lanritia.android.hyt.domain.common.SharePlatForm;
import com.lanritia.android.hyt.util.SharePopup;
import com.lanritia.android.hyt.util.cache.ImageStorage;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PosterQRCodeActivity extends H5Activity {

    @BindView(R.id.saveToPhonelayout)
    LinearLayout saveToPhonelayout;

    @BindView(R.id.saveToPhoneBtn)
    Button button;

    /**
     * Path of the most recently saved poster; it stays empty until savePhoto reaches its storage
     * step.
     */
    private String photoPath = "";
    /**
     * Gates the success toast in savePhoto; nothing in this class changes it.
     */
    private boolean showSaveToast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setLeftButtonVisibility(View.VISIBLE);
        setTopLabel("活动推广");
        // Passing the same flag as value and mask switches on only the hardware-acceleration bit
        // and leaves the other window flags as they are.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Must come before the next line, or saveToPhonelayout would still be null there.
        ButterKnife.bind(this);

        saveToPhonelayout.setVisibility(View.VISIBLE);

        // The label becomes the share text; doClickRightTextView below is overridden to open the
        // share picker.
        setRightButtonString(R.string.share);
        setRightButtonVisibility(View.VISIBLE);
    }

    @Override
    protected void doClickRightTextView() {
        showPickerDialog();
    }

    /**
     * Captures the page before checking storage, so when external storage is not mounted the
     * capture is dropped and nothing is written or shown.
     */
    @OnClick(R.id.saveToPhoneBtn)
    public void savePhoto(View view) {
        Bitmap origin = captureView(webView);
        if (!ImageStorage.isExternalStorageMounted()) {
            return;
        }
        // Each save asks ImageStorage for a path and records it in photoPath, so the field always
        // names the latest attempt.
        String stopPicPath = ImageStorage.getInstance().buildPosterFilePath();
        photoPath = stopPicPath;
        // Parent directories must exist first, because createNewFile throws an IOException when
        // they are missing.
        ImageStorage.getInstance().createParentDirs(stopPicPath);
        File photoFile = new File(photoPath);
        try {
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
            FileOutputStream fileOS = new FileOutputStream(photoFile);
            // PNG is lossless, so compress ignores the quality value of 100.
            origin.compress(Bitmap.CompressFormat.PNG, 100, fileOS);
            fileOS.flush();
            fileOS.close();
            //save to local album
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // A file URI sent with ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index
            // the new PNG so it shows up in the gallery.
            Uri uri = Uri.fromFile(photoFile);
            intent.setData(uri);
            sendBroadcast(intent);
            if (showSaveToast)
                Toast.makeText(this, getResources().getString(R.string.posterQRCode), Toast.LENGTH_SHORT).show();
            // Turns off the drawing cache that captureView switched on.
            webView.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            // Any failure while creating, writing or broadcasting is only logged at info level,
            // and the user sees no toast.
            Log.i("PosterQRCodeActivity", e.toString());
        }
    }


    /**
     * Without WeChat it only shows a message. Otherwise it builds a ShareBean with exactly two
     * platform entries and hands it to a SharePopup, together with webView.
     */
    public void showPickerDialog() {
        if (!Weixin.checkWeixin(this)) {
            makeText(getResources().getString(R.string.dorvovel_no_weixin));
        } else {
            ShareBean shareBean = new ShareBean();
            List<SharePlatForm> platForms = new ArrayList<SharePlatForm>();
            platForms.add(new SharePlatForm("WEIXINPic", "发送给好友", ""));
            platForms.add(new SharePlatForm("WeiXinFriendSpacePic", "发送到朋友圈", ""));
            shareBean.setPlatforms(platForms);
            // Both callbacks are empty, so finishing or cancelling a share leaves this screen
            // unchanged.
            SharePopup mSharePopup = new SharePopup(this, shareBean, webView, new HandlerShareModule.ShareCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onCancel() {
                }

            });
            mSharePopup.show();
        }
    }

    /**
     * Returns null for a null view. Measuring with UNSPECIFIED in both directions makes the view
     * report its full content size instead of the screen size, and the layout call applies that
     * size. For example, a page 1080 wide and 5000 tall gives a 1080×5000 ARGB_8888 bitmap of
     * about 21.6 MB at 4 bytes per pixel.
     */
    public static Bitmap captureView(YxtWebView webView) {
        if (webView == null) {
            return null;
        }
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas bitCanvas = new Canvas(bitmap);
        Paint paint = new Paint();
        bitCanvas.drawBitmap(bitmap, 0, webView.getMeasuredHeight(), paint);

        // Renders the web view into the canvas that wraps the bitmap, so the bitmap returned below
        // holds the page.
        webView.draw(bitCanvas);

        bitCanvas.save();
        bitCanvas.restore();

        // Releases the cache built above; caching itself stays enabled until savePhoto turns it
        // off.
        webView.destroyDrawingCache();
        return bitmap;
    }
}
