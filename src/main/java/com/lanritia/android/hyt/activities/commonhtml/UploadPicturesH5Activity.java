/*
 * Loads a page from a URL extra and answers the page's file-input requests with a downscaled copy
 * of an image picked from the gallery. Every chooser callback in the WebChromeClient stores its
 * ValueCallback in mUploadMessage and launches a system chooser for image content.
 * onActivityResult then resolves the picked content Uri to a file path through MediaStore,
 * handleFile shrinks the image and rewrites it as PNG, and the new file's Uri goes to the stored
 * callback. Each branch that answers the callback also clears it, so a stored callback is answered
 * at most once.
 */
package com.lanritia.android.hyt.activities.commonhtml;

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
import com.lanritia.android.hyt.util.MyWebViewClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class UploadPicturesH5Activity extends BaseActivity {

	public static final String HTML_URL = "html_url";

	private WebView webView;

	private View progress;
	
	private ValueCallback<Uri> mUploadMessage;
	private final static int FILECHOOSER_RESULTCODE = 10;
	
	private String url;
	
	/**
	 * Only the URL extra is set, and onCreate passes it straight to loadUrl.
	 */
	public static void activeView2(Activity activity, String url) {
		Intent it = new Intent(activity, UploadPicturesH5Activity.class);
		it.putExtra(HTML_URL, url);
		activity.startActivity(it);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.upload_picture_h5_activity);
		
		// Must run before loadUrl, because it binds webView and installs the clients that track
		// loading progress and page titles.
		initView();
		
		url = getIntent().getStringExtra(HTML_URL);
		webView.loadUrl(url);
	}

	
	
	private void initView() {
		progress = findViewById(R.id.progress_layout);
		
		webView = (WebView) findViewById(R.id.data_WebView);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条
		webView.getSettings().setJavaScriptEnabled(true);// 允许执行JS
		
		webView.setWebViewClient(new MyWebViewClient(this, progress));
		webView.setWebChromeClient(new WebChromeClient() {
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				setTopLabel(title);
			}

			// The three-, two- and one-argument forms all funnel into the one-argument version,
			// ignoring acceptType and capture.
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
				openFileChooser(uploadFile);
			}

			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
				openFileChooser(uploadFile);
			}

			// 保存回调并打开图片选择
			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				mUploadMessage = uploadFile;
				startActivityForResult(
						Intent.createChooser(createCameraIntent(), "图片选择"),
						FILECHOOSER_RESULTCODE);
			}

			@Override
			public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback,
					WebChromeClient.FileChooserParams params) {
				// Adapts the array-based callback to the single-Uri path: a picked file becomes a
				// one-element array, and no file becomes null. Returning true tells the WebView
				// that the chooser is handled and the callback will be answered.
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
	 * @Description Title:获取图库选择intent
	 */
	private Intent createCameraIntent() {
		Intent imageIntent = null;
			imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
			imageIntent.setType("image/*");
		return imageIntent;
	}

	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data intent, as when the picker is left without a choice, answers the callback
		// with null at once; the WebView waits for that answer before it offers the file input
		// again.
		if (data == null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
			return;
		}

		switch (requestCode) {
		case FILECHOOSER_RESULTCODE:
			// Only RESULT_OK for this request code reaches selectImg; a cancel only shows a toast.
			if (resultCode == RESULT_OK) {
				selectImg(data);
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(getApplication(), "取消上传", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private void selectImg(Intent data) {

		if (mUploadMessage == null)
			return;

		Uri result = data == null ? null : data.getData();

		if (result != null) {
			System.out.println("选择了图片------------------");
			
			ContentResolver resolver = getContentResolver();
			String[] imgProjection = { MediaStore.Images.Media.DATA };

			Cursor cursor = resolver.query(result, imgProjection, null, null, null);
			// An unreadable or empty cursor answers the callback with null instead of a path.
			if (cursor == null || !cursor.moveToFirst()) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
				return;
			}
			int imgColumn_index = cursor.getColumnIndex(imgProjection[0]);
			
			// Resolves the content Uri to a file path through the MediaStore DATA column. When
			// that column is missing or null, the callback is answered with null.
			String imgPath = imgColumn_index < 0 ? null : cursor.getString(imgColumn_index);
			
			System.out.println("imgPath = " + imgPath);
			
			if(imgPath!=null){
				File originFile = new File(imgPath);
				File handleFile = handleFile(originFile);
				
				// handleFile returns null when the image cannot be decoded or the output file
				// cannot be opened, and the page then receives null.
				result = handleFile == null ? null : Uri.fromFile(handleFile);
				
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			} else {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}

		} else{
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}

	}
	
	
	private File handleFile(File file){
		DisplayMetrics dMetrics = getResources().getDisplayMetrics();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; //只读取图片尺寸
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		
		System.out.println("  imageWidth = " + imageWidth +" imageHeight = "+imageHeight);
		
		// Scales toward about 90 dp on the larger side. Example: at density 2.0 the divisor is
		// 180, so a 3000x2000 image gives samples 16 and 11, uses 16 and decodes to about 187x125.
		// Images under 90 dp give 0, which BitmapFactory treats as 1, so they are kept at full
		// size.
		int widthSample = (int) (imageWidth / (90 * dMetrics.density));
		int heightSample = (int) (imageHeight/ (90 * dMetrics.density));
		
		System.out.println("widthSample = " + widthSample +" heightSample = "+heightSample);
		
		int sample = (widthSample>heightSample) ? widthSample : heightSample ;
		
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		
		Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (newBitmap == null) {
			return null;
		}
		
		System.out.println("newBitmap.size = " + newBitmap.getRowBytes() * newBitmap.getHeight());
		
		// The output is always named upload.png beside the original, so each upload overwrites the
		// previous one in that folder. PNG is lossless, so the quality value 50 has no effect.
		File handleFile = new File(file.getParentFile(), "upload.png");
		try {
			boolean flag = newBitmap.compress(Bitmap.CompressFormat.PNG, 50, new FileOutputStream(handleFile));
			
			if(flag){
				System.out.println("保存图片成功");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		
		return handleFile;
	}

}
