package com.lanritia.android.hyt.showUITest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

/**
 * UI test 17 (WEBView图片上传测试): a page with a file input; the picked image goes back to the
 * page and is also shown below it.
 */
public class WebViewUploadActivity extends BaseActivity {

	private static final int REQUEST_PICK_IMAGE = 1;

	private static final String UPLOAD_PAGE = "<html><body><input type=\"file\" accept=\"image/*\"/></body></html>";

	@BindView(R.id.imageView3)
	ImageView imageView;

	private ValueCallback<Uri[]> filePathCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_upload_activity);
		ButterKnife.bind(this);
		setTopLabel("WEBView图片上传测试");
		WebView webView = (WebView) findViewById(R.id.webview_upload);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
					FileChooserParams params) {
				// Only one chooser at a time: an unanswered earlier one is cancelled.
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = callback;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
				return true;
			}
		});
		webView.loadData(UPLOAD_PAGE, "text/html", "UTF-8");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK_IMAGE || filePathCallback == null) {
			return;
		}
		Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
		filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
		filePathCallback = null;
		if (uri != null) {
			imageView.setImageURI(uri);
		}
	}
}
