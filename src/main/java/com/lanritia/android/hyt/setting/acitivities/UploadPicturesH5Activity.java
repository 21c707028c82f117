/*
 * Hosts a web page in a WebView with JavaScript on and lets the page upload one photo. When the
 * page opens a file picker, the chrome client stores the page's callback and starts a system image
 * picker. The picked content Uri is resolved to a file path through MediaStore. compressImage
 * writes a downsampled PNG beside the original, and that file's Uri goes back to the page. Each
 * result path that finds a pending callback answers it and then clears it. The page title becomes
 * the screen's top label.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.util.EmptyViewWebViewClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class UploadPicturesH5Activity extends BaseActivity {
    public static final String EXTRA_HTML_URL = "html_url";
    private WebView webView;
    private View progressLayout;
    private String htmlUrl;
    /**
     * Request code used to start the picker and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK = 10;

    /**
     * The page's callback pending between opening the picker and the result; null means nothing is
     * waiting. On newer WebViews it is an adapter over the array callback.
     */
    private ValueCallback<Uri> filePathCallback;

    /**
     * 开启上传图片H5
     */
    public static void start(Activity activity, String htmlUrl) {
        Intent intent = new Intent(activity, UploadPicturesH5Activity.class);
        intent.putExtra(UploadPicturesH5Activity.EXTRA_HTML_URL, htmlUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setLeftButtonVisibility(View.VISIBLE);
        super.setContentView(R.layout.upload_picture_h5_activity);
        initView();

        // The URL comes from the extra set by start; a launch without it leaves htmlUrl null.
        htmlUrl = getIntent().getStringExtra(UploadPicturesH5Activity.EXTRA_HTML_URL);
        webView.loadUrl(htmlUrl);
    }

    private void initView() {
        progressLayout = findViewById(R.id.progress_layout);
        webView = (WebView) findViewById(R.id.data_WebView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new EmptyViewWebViewClient(this, progressLayout));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                UploadPicturesH5Activity.this.setTopLabel(title);
            }


            // 网页选择文件时打开图片选择
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // The callback is stored before the picker launches, so the result handler can
                // answer it.
                filePathCallback = valueCallback;
                startActivityForResult(Intent.createChooser(createPickIntent(), "图片选择"), REQUEST_CODE_PICK);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback,
                                             WebChromeClient.FileChooserParams params) {
                // Adapts the array callback: a single Uri becomes a one-element array and null
                // stays null. Returning true tells the WebView that the callback will be answered.
                openFileChooser(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        callback.onReceiveValue(value == null ? null : new Uri[]{value});
                    }
                });
                return true;
            }
        });
    }

    /**
     * 创建选择照片的Intent
     */
    private Intent createPickIntent() {
        Intent picImage = new Intent(Intent.ACTION_GET_CONTENT);
        picImage.setType("image/*");
        return picImage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data, as when the picker is backed out of, still answers the pending
        // callback, and then returns.
        if (data == null) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK:
                switch (resultCode) {
                    case RESULT_OK:
                        handlePickResult(data);
                        break;
                    // A cancel that does carry data only shows a toast.
                    case RESULT_CANCELED:
                        Toast.makeText(getApplication(), "取消上传", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handlePickResult(Intent data) {
        if (filePathCallback == null) {
            // 没有等待结果的回调
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            ContentResolver contentResolver = getContentResolver(); // 获取contentResolver
            String[] columns = new String[]{
                    MediaStore.MediaColumns.DATA
            };
            // Only the DATA column is requested. Providers that do not expose it give index -1,
            // which leads to the null-path branch below.
            Cursor cursor = contentResolver.query(uri, columns, null, null, null); // 根据Uri获取对应的图片在数据库里面的信息

            // A missing or empty cursor answers the callback with null.
            if (cursor == null || !cursor.moveToFirst()) { // 移动到首位
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            int index = cursor.getColumnIndex(columns[0]);
            String path = index < 0 ? null : cursor.getString(index); // 获取图片路径

            // A missing or null path answers the callback with null, so the page stops waiting.
            if (path == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            File tmpFile = new File(path);

            // A decode or write failure returns null, and the page then receives null.
            File file = compressImage(tmpFile);

            uri = file == null ? null : Uri.fromFile(file); // 根据路径获取uri

            filePathCallback.onReceiveValue(uri); // 调用H5的选中照片接口
            filePathCallback = null;

        } else {
            // 先回调函数 否则h5会一直等待
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        }
    }

    /**
     * 解析并压缩图片文件
     */
    private File compressImage(File tmpFile) {
        // Downsamples so the decoded image is about 90dp on its larger side. For example, at
        // density 3 the limit is 270 px; a 4000x3000 image gives widthScale 14 and heightScale 11,
        // so the sample size is 14, which the decoder rounds down to 8.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BitmapFactory.Options ops = new BitmapFactory.Options();

        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tmpFile.getAbsolutePath(), ops);

        int imgWidth = ops.outWidth;
        int imgHeight = ops.outHeight;
        float maxWidth = metrics.density * 90.0F; //宽90dp
        float maxHeight = metrics.density * 90.0F; //高90dp

        int widthScale = (int) (imgWidth / maxWidth);
        int heightScale = (int) (imgHeight / maxHeight);
        int finalScale = widthScale >= heightScale ? widthScale : heightScale;
        // A scale of 0 or 1 means no downsampling, which happens for images smaller than twice the
        // limit.
        ops.inSampleSize = finalScale;
        ops.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(tmpFile.getAbsolutePath(), ops);
        if (bitmap == null) {
            return null;
        }

        // Written next to the source under the fixed name upload.png, replacing the file from an
        // earlier pick.
        File file = new File(tmpFile.getParentFile(), "upload.png");
        try {
            // PNG is lossless, so the quality value 50 is ignored. An unwritable directory throws
            // FileNotFoundException, and the method returns null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }
}
