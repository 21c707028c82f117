/*
 * Shows a web page in a YxtWebView and lets the page drive native screen features through this
 * activity. The static start helpers put the URL, title resource and optional extras into the
 * Intent. onCreate registers with H5ActivityManager, binds the views, installs H5WebViewClient and
 * an H5Callback that shares this activity's handler, then loads the URL. Page scripts call the
 * public setters to change the top-bar buttons, the title, back handling and image picking. Picked
 * images come back through onActivityResult, are downscaled and either returned as base64 or
 * uploaded, and results reach the page side through resultCallback. The paused and
 * stoppedInBackground flags let onResume send the page a 'viewWillAppear' or an 'active' DOM
 * event.
 */
package com.lanritia.android.hyt.activities.commonhtml;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5ActivityListener;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5ActivityManager;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.activities.commonhtml.handlers.SpeechRecorder;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.common.toast.ToastUtil;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.base.UpyunResponse;
import com.lanritia.android.hyt.domain.h5.UpyunSignFileBean;
import com.lanritia.android.hyt.domain.h5.UpyunSignReqBean;
import com.lanritia.android.hyt.domain.h5.UpyunSignResBean;
import com.lanritia.android.hyt.domain.h5.UpyunUploadReqBean;
import com.lanritia.android.hyt.util.BitmapEncoder;
import com.lanritia.android.hyt.util.BitmapFileSaver;
import com.lanritia.android.hyt.util.FileUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtil;
import com.lanritia.android.hyt.util.pay.PayResultHandler;
import com.lanritia.android.hyt.widget.webview.YxtWebView;
import com.lanritia.android.hyt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示html5 webview页面
 */
public class H5Activity extends BaseActivity implements IWXAPIEventHandler, H5ActivityListener {

	private static final String TAG = "H5Activity";

	/**
	 * Bound by ButterKnife in initViews and set to null in onDestroy, which is why runJavaScript,
	 * onResume and onPause check it for null.
	 */
	@BindView(R.id.h5_webview)
	public YxtWebView webView;
	public static final String KEY_HTML_URL = "html_url";
	public static final String KEY_MENU_CODE = "menuCode";

	public static final String KEY_TITLE_RES_ID = "title_resid";
	/**
	 * Holds a JSON string; once a page finishes loading, onPageFinished hands it to the page's
	 * pushCar function.
	 */
	public static final String KEY_SHOPPING_ZONE_GROUPS = "shoppingZoneGroups";
	H5WebViewClient webViewClient;

	/**
	 * Receives picked-image data, upload results and product selections as JsonObject; the image
	 * paths in sendImageFromPath and the upload handlers check it for null before calling.
	 */
	public ResultCallback resultCallback;

	/**
	 * Stays -1 when the Intent carries no title resource; only positive ids set the label and
	 * pageTitle.
	 */
	private int titleResId;

	public interface ResultCallback {
		void onResult(JsonObject page);
	}

	private Intent pickerIntent;
	private String cameraImagePath;
	/**
	 * These constants are final with constant initialisers, so they can serve as case labels in
	 * onActivityResult even though the first two are instance fields.
	 */
	public final int REQUEST_PICK_ALBUM = 1;
	public final int REQUEST_CAPTURE_PHOTO = 2;
	public static final int REQUEST_SELECT_PRODUCT = 3;

	/**
	 * Names of page JS functions that the top-bar buttons call with "()" appended; filled by
	 * setTopTextButtons, setTopImageButtons and setAllTopButtons, and an empty value means the
	 * button falls back to native behaviour.
	 */
	private String leftButtonJs;
	private String rightButtonJs;
	private String leftButtonSecondaryJs;
	private String rightButtonSecondaryJs;

	/**
	 * Gets null when a pick is cancelled or fails, so whoever waits on it is released;
	 * clearFilePathCallback also drops the reference.
	 */
	private ValueCallback<Uri> filePathCallback;
	/**
	 * Also runs the page's title-colour call (message 0 from BrowserModuleHandler): colours the
	 * title text and the top bar with the given "#rrggbb" values.
	 */
	public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Returning false for any other what value lets the Handler fall through to its own
			// handleMessage.
			if (msg.what != 0) {
				return false;
			}
			String titleColor = msg.getData().getString("titleColor");
			String background = msg.getData().getString("titleBackgroundColor");
			// Color.parseColor throws on an unknown value; if titleColor is bad the background is
			// never applied, because both calls share one try.
			try {
				if (!TextUtils.isEmpty(titleColor)) {
					((TextView) findViewById(R.id.base_title_tv)).setTextColor(Color.parseColor(titleColor));
				}
				if (!TextUtils.isEmpty(background)) {
					getTpoView().setBackgroundColor(Color.parseColor(background));
				}
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "bad title colour: " + titleColor + " / " + background);
			}
			return true;
		}
	});

	/**
	 * 5 * 1024 = 5120; passed as the limit to both calculateSampleSize and scaleBitmap for every
	 * picked image.
	 */
	private static final int MAX_BITMAP_BYTES = 5 * 1024;

	/**
	 * GONE rather than INVISIBLE, so the bar also stops taking layout space.
	 */
	public void hideTopView(boolean b) {
		topView.setVisibility(View.GONE);
	}

	private String menuCode;

	/**
	 * Read from the Intent in loadInitialUrl and reported through getH5ActivityURL.
	 */
	protected String h5Url;

	/**
	 * Set from the title resource in initViews and replaced whenever the page calls setTitleText.
	 */
	private String pageTitle;

	/**
	 * Set by the page (JS 80804): the back key and top-left button then send the page a
	 * 'backbutton' event instead of closing it.
	 */
	private boolean interceptBack = false;

	public void setInterceptBack(boolean interceptBack) {
		this.interceptBack = interceptBack;
	}

	/**
	 * JS 80609: picks an image from the given source (0 chooser, 1 camera, 2 album).
	 */
	public void setRightItemStyle(int index) {
		pickImageFrom(index);
	}

	/**
	 * JS 80810: picks an image from the given source for the business module, for upload.
	 */
	public void setNavigationModule(int index, String module) {
		pickImageWithModule(index, module);
	}

	/**
	 * With a module the picked image is uploaded and the callback gets the server result;
	 * without, the callback gets the image data.
	 */
	public void setWithModule(boolean withModule) {
		setUploadToServer(withModule);
	}

	@Override
	public String getH5ActivityClassName() {
		// Uses the runtime class, so a subclass reports its own simple name to H5ActivityManager.
		return getClass().getSimpleName();
	}

	@Override
	public String getH5ActivityURL() {
		return h5Url;
	}

	@Override
	public String getH5ActivityTitle() {
		return pageTitle;
	}

	public String getMenuCode() {
		return menuCode;
	}

	/**
	 * The extras written here are read back in initViews (title, menu code) and loadInitialUrl
	 * (URL).
	 */
	public static void start(Activity act, String url, String menuCode, int titleResId) {
		Intent intent = new Intent(act, H5Activity.class);
		intent.putExtra(KEY_HTML_URL, url);
		intent.putExtra(KEY_TITLE_RES_ID, titleResId);
		intent.putExtra(KEY_MENU_CODE, menuCode);
		act.startActivity(intent);
	}

	/**
	 * When true, onPageFinished parses extraCodes as a JSON object and passes it to the page's
	 * takeJson function.
	 */
	private boolean fromSwisseReport;

	private String extraCodes;

	/**
	 * Sets no menu code, so getMenuCode returns null for pages opened this way.
	 */
	public static void startWithSwisseReport(Activity act, String url, int titleResId, boolean fromSwisseReport,
			String extra) {
		Intent intent = new Intent(act, H5Activity.class);
		intent.putExtra(KEY_HTML_URL, url);
		intent.putExtra(KEY_TITLE_RES_ID, titleResId);
		intent.putExtra("fromSwisseReport", fromSwisseReport);
		intent.putExtra("codes", extra);
		act.startActivity(intent);
	}

	/**
	 * The groups string must be valid JSON, since onPageFinished parses it before calling pushCar.
	 */
	public static void startWithShoppingZones(Activity act, String url, int titleResId, String shoppingZoneGroups) {
		Intent intent = new Intent(act, H5Activity.class);
		intent.putExtra(KEY_SHOPPING_ZONE_GROUPS, shoppingZoneGroups);
		intent.putExtra(KEY_HTML_URL, url);
		intent.putExtra(KEY_TITLE_RES_ID, titleResId);

		act.startActivity(intent);
	}

	/**
	 * The report flag and codes are read before the load starts, so they are ready when
	 * onPageFinished runs. An empty URL only shows a message; the activity stays open with a blank
	 * page.
	 */
	protected void loadInitialUrl() {
		fromSwisseReport = getIntent().getBooleanExtra("fromSwisseReport", false);
		extraCodes = getIntent().getStringExtra("codes");
		h5Url = getIntent().getStringExtra(KEY_HTML_URL);
		if (TextUtils.isEmpty(h5Url)) {
			makeText("界面调用异常，请返回再试！");
		} else {
			webView.loadUrl(h5Url);
		}
	}

	/**
	 * Same extras as start, but accepts any Context.
	 */
	public static void startFromContext(Context context, String url, String menuCode, int titleResId) {
		Intent intent = new Intent(context, H5Activity.class);
		intent.putExtra(H5Activity.KEY_HTML_URL, url);
		intent.putExtra(H5Activity.KEY_TITLE_RES_ID, titleResId);
		intent.putExtra(H5Activity.KEY_MENU_CODE, menuCode);
		context.startActivity(intent);
	}

	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		// Registration comes before initViews; onDestroy removes it again, so the manager only
		// ever holds a live activity.
		H5ActivityManager.getInstance(this).registerListener(this);
		initViews();
	}

	@BindView(R.id.layout)
	public RelativeLayout layout;
	@BindView(R.id.video_view)
	public FrameLayout videoview;

	protected void initViews() {
		// setContentView has to come before ButterKnife.bind, or the @BindView fields would stay
		// null.
		this.setContentView(R.layout.h5_activity);
		ButterKnife.bind(this);
		setTopLeftTextViewVisibility(View.VISIBLE);
		// Translucent pixel format and hardware acceleration are set on the window before the
		// WebView loads anything.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		menuCode = getIntent().getStringExtra(KEY_MENU_CODE);
		titleResId = getIntent().getIntExtra(KEY_TITLE_RES_ID, -1);
		if (titleResId > 0) {
			setTopLabel(titleResId);
			pageTitle = getString(titleResId);
		}
		// The client and callback are installed before loadInitialUrl, so the first load already
		// goes through H5WebViewClient.
		setupWebView();
		loadInitialUrl();
	}

	@SuppressLint({ "InlinedApi", "SetJavaScriptEnabled" })
	@SuppressWarnings("deprecation")
	protected void setupWebView() {
		webViewClient = new H5WebViewClient(this);
		webView.setWebViewClient(webViewClient);
		// The handler was created on the thread that built the activity, the main thread, so
		// colour messages that H5Callback sends through it change views on that thread.
		webView.setmCallBack(new H5Callback(webView, this, handler));
	}

	public ResultCallback getResultCallback() {
		return resultCallback;
	}

	public void setResultCallback(ResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	/**
	 * Fires the page-ready event and the optional data pushes after each load, opens tel: links in
	 * the dialer, and refuses pages whose SSL check fails.
	 */
	protected class H5WebViewClient extends WebViewClient {

		private Context context;

		public H5WebViewClient(Context context) {
			this.context = context;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil2.logError("hyt", "deviceready webviewClient");
			// This runs after every finished load, including navigations inside this WebView, so
			// the page gets 'deviceready', pushCar and takeJson again each time.
			view.loadUrl("javascript:document.dispatchEvent(function(){var ev=document.createEvent('HTMLEvents');ev.initEvent('deviceready',false,false);return ev;}());void(0)");

			if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_SHOPPING_ZONE_GROUPS))) {
				// The groups are parsed and written back out so the page receives a JSON literal;
				// for example '[{"id":1}]' becomes "javascript:pushCar([{"id":1}])".
				Object groups = JSON.parse(getIntent().getStringExtra(KEY_SHOPPING_ZONE_GROUPS));
				webView.loadUrl("javascript:pushCar(" + JSON.toJSONString(groups) + ")");
			}
			if (fromSwisseReport) {
				com.alibaba.fastjson.JSONObject json = JSON.parseObject(extraCodes);
				// String concatenation calls the JSON object's toString, which writes it out as
				// JSON text.
				webView.loadUrl("javascript:takeJson(" + json + ")");
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, final SslError error) {
			// Cancelling stops the load, so a page whose certificate fails validation shows
			// nothing.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			LogUtil2.logDebug("HYT", url);
			// tel: links start ACTION_CALL straight away; returning true keeps the WebView from
			// loading them, while returning false lets it load every other URL itself.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				startActivity(intent);
				return true;
			}
			return false;
		}

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

	}

	@Override
	public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:

			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:

			break;
		default:
			break;
		}
	}

	/**
	 * 0 opens the chooser dialog, 1 the camera, 2 the gallery; any other index does nothing.
	 */
	public void pickImageFrom(int index) {
		if (index == 0)
			showPickerDialog();
		else if (index == 1)
			openCamera();
		else if (index == 2)
			openGallery();
	}

	/**
	 * pickImageWithModule overwrites this, and the value persists for later picks;
	 * sendImageFromPath swaps an empty value for "hytApp".
	 */
	private String businessModule = "feedback"; // 默认为反馈的图片上传

	public void pickImageWithModule(int index, String module) {
		this.businessModule = module;
		if (index == 0)
			showPickerDialog();
		else if (index == 1)
			openCamera();
		else if (index == 2)
			openGallery();
	}

	/**
	 * Persists until changed, so every later pick keeps uploading or keeps returning base64.
	 */
	private boolean uploadToServer = false; // 是否上传图片到服务器

	public void setUploadToServer(boolean uploadToServer) {
		this.uploadToServer = uploadToServer;
	}

	/**
	 * In the dialog, item 0 is the album and item 1 the camera, the reverse of index 1 (camera)
	 * and 2 (album) in pickImageFrom. Cancelling it releases filePathCallback.
	 */
	private void showPickerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setOnCancelListener(new DialogCancelListener());
		builder.setTitle("请选择操作");
		builder.setItems(new String[] { "相册", "拍照" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0)
					openGallery();
				else
					openCamera();
			}
		});
		builder.show();
	}

	/**
	 * Any exception while building or starting the capture intent shows a permission hint and
	 * releases the waiting file callback.
	 */
	private void openCamera() {
		try {
			pickerIntent = BitmapFileSaver.createCameraIntent();
			startActivityForResult(pickerIntent, REQUEST_CAPTURE_PHOTO);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请去\"设置\"中开启本应用的相机和图片媒体访问权限", Toast.LENGTH_SHORT).show();

			clearFilePathCallback();
		}
	}

	/**
	 * Same failure handling as openCamera, with a message that asks only for the media permission.
	 */
	private void openGallery() {
		try {

			pickerIntent = BitmapFileSaver.createPickImageIntent();
			startActivityForResult(pickerIntent, REQUEST_PICK_ALBUM);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();

			clearFilePathCallback();
		}
	}

	/**
	 * The reference is cleared after delivering null, so a second cancel or failure does not call
	 * it again.
	 */
	private void clearFilePathCallback() {
		if (filePathCallback != null) {
			filePathCallback.onReceiveValue(null);
			filePathCallback = null;
		}
	}

	private class DialogCancelListener implements DialogInterface.OnCancelListener {
		public void onCancel(DialogInterface dialog) {
			clearFilePathCallback();
		}
	}

	@SuppressWarnings("deprecation")
	private void clearCookies(Context context) {
		// The X5 CookieSyncManager needs createInstance before getInstance; sync pushes the
		// removal of every cookie out to storage.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Stops voice playback and unregisters first, then clears cookies, destroys the WebView and
	 * sets it to null so queued runJavaScript posts skip it, resets the resume flags and deletes
	 * the voice folder.
	 */
	@Override
	protected void onDestroy() {
		SpeechRecorder.getInstance().stopPlayRecord();
		H5ActivityManager.getInstance(this).unRegisterListener(this);
		super.onDestroy();

		clearCookies(this);

		if (webView != null) {
			webView.destroyWebView();
			webView = null;
		}

		paused = false;
		stoppedInBackground = false;

		FileUtil.delete(FileUtil.getRootDir() + "/voice/");
		Log.d(TAG, "H5Activity.finish");

	}

	/**
	 * Worked through the lifecycle: onPause sets paused, and onStop sets stoppedInBackground when
	 * the app is no longer visible. Returning from another screen of this app gives paused=true,
	 * stopped=false, so onResume sends 'viewWillAppear'. Returning from the background gives both
	 * true, so it sends 'active'. The first onResume after creation sees paused=false and sends
	 * nothing.
	 */
	private boolean paused = false;
	private boolean stoppedInBackground = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}

		Log.e("H5Activity", "i am back");
		if (paused && !stoppedInBackground) {
			Log.e("H5Activity", "i am back from 1");
			paused = false;

			this.runJavaScript("javascript:document.dispatchEvent(function(){var ev=document.createEvent('HTMLEvents');ev.initEvent('viewWillAppear',false,false);return ev;}());void(0)");
		}

		if (paused && stoppedInBackground) {
			Log.e("H5Activity", "i am back from 2");
			paused = false;
			stoppedInBackground = false;

			this.runJavaScript("javascript:document.dispatchEvent(function(){var ev=document.createEvent('HTMLEvents');ev.initEvent('active',false,false);return ev;}());void(0)");
		}

		// The static flag is cleared before the result is handled, so one WeChat payment result is
		// processed once; a payResult that is not valid JSON is only logged.
		if (WXPayEntryActivity.ISREPLYFROMWXPAY) {
			WXPayEntryActivity.ISREPLYFROMWXPAY = false;
			// 微信支付后回来要做的事
			try {
				JSONObject payResultObj = new JSONObject(WXPayEntryActivity.payResult);

				new PayResultHandler(getApplicationContext()).handlePayResult(payResultObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		// onPause is only passed to the WebView on API level 11 and above.
		if (webView != null && Build.VERSION.SDK_INT >= 11) {
			webView.onPause();
		}

		paused = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!isAppVisibleNow()) {
			// isAppVisibleNow separates leaving for the background from being covered by another
			// screen of this app.
			stoppedInBackground = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 点击返回按钮
			// The back key and onBackPressed both go to doClickLeftBtn, so back behaviour is
			// decided in one place.
			doClickLeftBtn();
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	}

	private void finishPage() {
		finish();
	}

	@Override
	public void doClickLeftBtn() {
		hideSoftKeyboadWhenClickBack();
		if (!TextUtils.isEmpty(leftButtonJs)) {
			runJavaScript("javascript:" + leftButtonJs + "()");
		} else if (interceptBack) {
			runJavaScript("javascript:document.dispatchEvent(function(){var ev=document.createEvent('HTMLEvents');ev.initEvent('backbutton',false,false);return ev;}());void(0)");
		} else {
			finishPage();
		}
	}

	@Override
	public void doClickLeftBtn1() {
		hideSoftKeyboadWhenClickBack();
		if (!TextUtils.isEmpty(leftButtonSecondaryJs)) {
			runJavaScript("javascript:" + leftButtonSecondaryJs + "()");
		} else {
			finishPage();
		}
	}

	@Override
	protected void doClickRightTextView() {
		// The base class handles the click first; the page JS, if set, runs after it.
		super.doClickRightTextView();
		if (!TextUtils.isEmpty(rightButtonJs)) {
			runJavaScript("javascript:" + rightButtonJs + "()");
		}
	}

	@Override
	protected void doClickRightTextView1() {
		super.doClickRightTextView1();
		if (!TextUtils.isEmpty(rightButtonSecondaryJs)) {
			runJavaScript("javascript:" + rightButtonSecondaryJs + "()");
		}
	}

	@Override
	protected void doClickRightImageView() {
		// Shares rightButtonJs with the right text button, so whichever setter ran last decides
		// what either right button calls.
		super.doClickRightImageView();
		if (!TextUtils.isEmpty(rightButtonJs)) {
			runJavaScript("javascript:" + rightButtonJs + "()");
		}
	}

	/**
	 * Script calls are posted to the UI thread so callers on any thread can use them. Calls after
	 * onDestroy find webView null and do nothing, and exceptions are only printed.
	 */
	public void runJavaScript(final String script) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (webView != null && script != null) {
						webView.loadUrl(script);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * pageTitle is updated on the UI thread together with the label, so getH5ActivityTitle reports
	 * the title last shown.
	 */
	public void setTitleText(final String title) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				pageTitle = title;
				setTopLabel(title);
			}
		});
	}

	@Override
	public void finshH5Activity() {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, including a cancelled camera or gallery, returns before the switch
		// and before the pay_result check.
		if (resultCode != Activity.RESULT_OK) {
			if (filePathCallback != null)
				filePathCallback.onReceiveValue(null);
			return;
		}

		switch (requestCode) {
		case REQUEST_PICK_ALBUM:
			// The gallery URI is turned into a file path; only an existing file is decoded and
			// sent, with EXIF rotation applied.
			String path = StorageUtil.getPathFromUri(this, data.getData());
			if (new File(path).exists()) {
				sendImageFromPath(path, true);
			}
			break;
		case REQUEST_CAPTURE_PHOTO:
			try {
				// The capture path is obtained again from StorageUtil rather than taken from the
				// result Intent; nothing is sent unless that file exists.
				cameraImagePath = StorageUtil.createCameraImagePath();
				if (new File(cameraImagePath).exists()) {
					sendImageFromPath(cameraImagePath, true);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// The product screen returns "spu" (0 when absent) and "terminalCode", which reach
		// resultCallback as spu and tmsCode.
		case REQUEST_SELECT_PRODUCT: {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				long spu = bundle.getLong("spu", 0);
				String tmsCode = bundle.getString("terminalCode");
				JsonObject customerInfo = new JsonObject();
				customerInfo.addProperty("spu", spu);
				customerInfo.addProperty("tmsCode", tmsCode);
				if (resultCallback != null) {
					resultCallback.onResult(customerInfo);
				}
			}
		}
			break;
		}
		// Checked after the switch for every request code, so any OK result that carries a
		// "pay_result" extra goes through this block.
		if (data != null && data.getExtras() != null) {
			String result = data.getExtras().getString("pay_result");
			/* result 对应的值可以是：success， fail，cancel */
			if (TextUtils.isEmpty(result)) {
				return;
			} else if (result.equalsIgnoreCase("success")) {
				if (data.hasExtra("result_data")) {
					String result_data = data.getExtras().getString("result_data");
					try {
						JSONObject resultJson = new JSONObject(result_data);
						String sign = resultJson.getString("sign");
						String dataOrg = resultJson.getString("data");
					} catch (JSONException ignore) {
					}
				}
				// 支付成功
			} else if (result.equalsIgnoreCase("fail")) {
				// 支付失败
			} else if (result.equalsIgnoreCase("cancel")) {
				// 支付取消

			}
		}
	}

	/**
	 * Decodes from a content URI without reading EXIF data, then sends only the format and the
	 * base64 data. Unlike sendImageFromPath, it calls resultCallback without a null check.
	 */
	public void sendImageFromUri(Uri imageUri, final boolean rotate) {

		InputStream input = null;
		Bitmap nativeBitmap = null;
		try {
			input = StorageUtil.openInputStream(this, imageUri);
			int fileLength = 0;
			// available() gives the stream's byte estimate used for sampling; a 2,000,000-byte
			// file is measured against the 5120-byte limit to pick inSampleSize.
			fileLength = input.available();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = BitmapFileSaver.calculateSampleSize(fileLength, MAX_BITMAP_BYTES);
			nativeBitmap = BitmapFactory.decodeStream(input, null, opt);
			if (nativeBitmap == null)
				return;

			LogUtil2.logInfo("info", "options.inSampleSize:" + opt.inSampleSize + ",nativeBitmap.getWidth()"
					+ nativeBitmap.getWidth() + " ,nativeBitmap.getHeight()" + nativeBitmap.getHeight());
			nativeBitmap = BitmapFileSaver.scaleBitmap(nativeBitmap, MAX_BITMAP_BYTES);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null)
					input.close();
			} catch (IOException e) {
			}
		}

		if (nativeBitmap == null) {
			LogUtil2.logError(getClass(), "Bitmap is null");
			return;
		}

		String base64 = BitmapEncoder.encodeToBase64(nativeBitmap);
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("picFormat", "jpg");
		jsonObject.addProperty("picData", base64);
		resultCallback.onResult(jsonObject);
		nativeBitmap.recycle();
	}

	/**
	 * Filled from the first Upyun signature and sent as the url once that upload succeeds.
	 */
	String uploadedUrl = "";

	public void sendImageFromPath(final String imagePath, final boolean rotate) {
		LogUtil2.logError("pic", imagePath);
		InputStream input = null;
		Bitmap nativeBitmap = null;
		ExifInterface exifInfo = null;
		int orientation = ExifInterface.ORIENTATION_UNDEFINED;
		try {
			exifInfo = new ExifInterface(imagePath);
			orientation = exifInfo.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			input = new FileInputStream(imagePath);
			int fileLength = 0;
			fileLength = input.available();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = BitmapFileSaver.calculateSampleSize(fileLength, MAX_BITMAP_BYTES);
			nativeBitmap = BitmapFactory.decodeStream(input, null, opt);
			if (nativeBitmap == null)
				return;

			LogUtil2.logInfo("info", "options.inSampleSize:" + opt.inSampleSize + ",nativeBitmap.getWidth()"
					+ nativeBitmap.getWidth() + " ,nativeBitmap.getHeight()" + nativeBitmap.getHeight());
			nativeBitmap = BitmapFileSaver.scaleBitmap(nativeBitmap, MAX_BITMAP_BYTES);
			if (rotate)
				nativeBitmap = BitmapFileSaver.rotateBitmap(orientation, nativeBitmap, true);

		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (input != null)
					input.close();
			} catch (IOException e) {
			}
		}

		if (nativeBitmap == null) {
			LogUtil2.logError(getClass(), "Bitmap is null");
			return;
		}

		String base64 = BitmapEncoder.encodeToBase64(nativeBitmap);
		String saveImagePath = "file://" + imagePath;
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("picFormat", "jpg");
		jsonObject.addProperty("picData", base64);
		jsonObject.addProperty("picPath", saveImagePath);
		// The ".png" ending makes saveBitMapToFile write PNG at quality 100; it returns null if
		// saving fails.
		String filePathTmp = saveBitMapToFile(this, System.currentTimeMillis() + ".png", nativeBitmap);
		if (uploadToServer) {// 上传图片到服务器
			if (TextUtils.isEmpty(businessModule)) {
				businessModule = "hytApp";
			}
			// Upload results arrive later through uploadFileToOss's handler, not through the JSON
			// built above.
			uploadFileToOss(businessModule, filePathTmp);
		} else {
			if (resultCallback != null) {
				resultCallback.onResult(jsonObject);
			}
		}

		// The JSON holds base64 text, so recycling after the callback does not change what was
		// sent.
		nativeBitmap.recycle();

	}

	/**
	 * Returns the full path, or null when the context, bitmap or name is missing or writing
	 * throws. For example "123.png" goes to <external storage>/MyFile/123.png when storage is
	 * mounted, otherwise to <files dir>/MyFile/123.png. An existing file is not rewritten, but its
	 * path is still returned.
	 */
	public String saveBitMapToFile(Context context, String filename, Bitmap bm) {
		FileOutputStream fos = null;

		if (null == context || null == bm) {
			return null;
		}

		if (TextUtils.isEmpty(filename)) {
			return null;
		}

		String filepath = null;
		File bitmapfile = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyFile"
						+ File.separator + filename;

				File upLoadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyFile" + File.separator);
				if (!upLoadFile.exists()) {
					upLoadFile.mkdirs();
				}

			} else {
				filepath = context.getFilesDir().getAbsolutePath() + File.separator + "MyFile" + File.separator
						+ filename;
				File upLoadFile = new File(
						context.getFilesDir().getAbsolutePath() + File.separator + "MyFile" + File.separator);
				if (!upLoadFile.exists()) {
					// A single mkdir is enough here because getFilesDir already returns an
					// existing directory.
					upLoadFile.mkdir();
				}
			}

			bitmapfile = new File(filepath);
			if (!bitmapfile.exists()) {
				fos = new FileOutputStream(bitmapfile);
				if (filename.endsWith(".jpg")) {
					bm.compress(Bitmap.CompressFormat.JPEG, 75, fos);
				} else {
					bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
				}
				fos.flush();
			}

		} catch (Exception e) {
			return null;
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (Exception ex) {
				}
			}
		}

		return filepath;
	}

	/**
	 * Sends the file as multipart field "file", with the module code as the request body. A
	 * response code of "100" gives resultCallback code, message and the returned URL as text; any
	 * other code shows the description as a toast.
	 */
	private void uploadFileToOss(final String code, String filePath) {
		final String[] fileNames = new String[] { "file" };
		final File[] files = new File[] { new File(filePath) };
		RequestTask task = new RequestTask(this, new RequestHandler() {
			public BaseResponse doRequest(BaseRequest req) {
				return RequestService.getInstance(H5Activity.this).postFileRequest(req, fileNames, files,
						String.class);
			}

			public void handleResponse(BaseResponse response) {
				if ("100".equals(response.getCode())) {
					final JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("code", response.getCode());
					jsonObject.addProperty("message", response.getDesc());
					jsonObject.addProperty("url", String.valueOf(response.getResponse()));
					if (resultCallback != null) {
						resultCallback.onResult(jsonObject);
					}
				} else {
					ToastUtil.showToast(H5Activity.this, response.getDesc());
				}
			}
		});
		BaseRequest req = new BaseRequest();
		req.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-system/api/mkt/system/oss/upload"));

		req.setRequest(code);
		// The loading indicator is shown before execute, so it covers the whole request.
		task.showLoading();
		task.execute(req);
	}

	/**
	 * 使用又拍对文件进行上传, 里里暂时废弃, 使用OSS对文件上传
	 */
	private void uploadViaUpyun(String code, final String filePath) {
		// Works in two requests: first it asks the server to sign one file entry named
		// "/temp_big_pic.png" for the module, then it uploads the local file with the first
		// signature's authorization and policy. Only response code "200" from the second request
		// reaches resultCallback, carrying uploadedUrl. With an empty signature list, the upload
		// goes out without them and uploadedUrl keeps its old value.
		BaseRequest baseReq = new BaseRequest();
		baseReq.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.upyunSignatureUrl));
		UpyunSignReqBean req = new UpyunSignReqBean();
		req.setBusinessModule(code);
		req.setSourceSystem("merchant");
		UpyunSignFileBean unSignFileBean = new UpyunSignFileBean();
		unSignFileBean.setId("1");
		unSignFileBean.setName("/temp_big_pic.png");
		List<UpyunSignFileBean> fileNames = new ArrayList<UpyunSignFileBean>();
		fileNames.add(unSignFileBean);
		req.setFileNames(fileNames);
		baseReq.setRequest(req);
		new RequestTask(this, new RequestHandler() {
			@Override
			public BaseResponse doRequest(BaseRequest req) {
				return RequestService.getInstance(H5Activity.this).postRequestWithClass(req,
						UpyunSignResBean.class);
			}

			@Override
			public void handleResponse(BaseResponse response) {
				if (response == null) {
					return;
				}
				String code = response.getCode();
				if (!"100".equals(code)) {
					H5Activity.this.makeText(response.getDesc());
				} else {
					UpyunSignResBean signResBean = (UpyunSignResBean) response.getResponse();
					if (signResBean == null) {
						return;
					}
					final UpyunUploadReqBean upyunUploadReq = new UpyunUploadReqBean();
					upyunUploadReq.setFile(new File(filePath));
					if (signResBean.getSigns().size() > 0) {
						upyunUploadReq.setAuthorization(signResBean.getSigns().get(0).getAuthorization());
						upyunUploadReq.setPolicy(signResBean.getSigns().get(0).getPolicy());
						uploadedUrl = signResBean.getSigns().get(0).getUrl();
					}
					new RequestAsyncTask(H5Activity.this, new SimpleRequestHandler() {

						@Override
						public BaseRes doRequest(BaseReq baseReq) {
							UpyunUploadReqBean req = (UpyunUploadReqBean) baseReq;
							return OrderBusiness.getInstance(H5Activity.this).uploadFileToUpyun(req, req.getFile());
						}

						@Override
						public void handleResponse(BaseRes resBean) {
							if (resBean == null) {
								return;
							}
							if ("200".equals(resBean.getCode())) {
								UpyunResponse upyunResponse = (UpyunResponse) resBean;
								final JsonObject jsonObject = new JsonObject();
								jsonObject.addProperty("code", upyunResponse.getCode());
								jsonObject.addProperty("message", upyunResponse.getMessage());
								jsonObject.addProperty("url", uploadedUrl);
								if (resultCallback != null) {
									resultCallback.onResult(jsonObject);
								}
								LogUtil2.logDebug("hyt", resBean.toString());
							}
						}
					}).execute(upyunUploadReq);
				}
			}
		}).execute(baseReq);
	}

	/**
	 * A side changes only when its text or JS is non-empty, so passing both empty keeps that
	 * button as it was. Passing text with empty JS clears the JS, and the button then falls back
	 * to native behaviour (interceptBack or finishing on the left).
	 */
	public void setTopTextButtons(final String leftText, final String leftJs, final String rightText,
			final String rightJs) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(leftText) || !TextUtils.isEmpty(leftJs)) {
					leftButtonJs = leftJs;
					H5Activity.super.setTopLeftTextView(leftText);
				}
				if (!TextUtils.isEmpty(rightText) || !TextUtils.isEmpty(rightJs)) {
					rightButtonJs = rightJs;
					H5Activity.super.setRightTextViewString(rightText);
				}
			}
		});
	}

	/**
	 * Writes the same leftButtonJs and rightButtonJs as the text variant, so the last call decides
	 * what the buttons run.
	 */
	public void setTopImageButtons(final String leftImage, final String leftJs, final String rightImage,
			final String rightJs) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(leftImage) || !TextUtils.isEmpty(leftJs)) {
					leftButtonJs = leftJs;
					H5Activity.super.setTopLeftImage(leftImage);
				}
				if (!TextUtils.isEmpty(rightImage) || !TextUtils.isEmpty(rightJs)) {
					rightButtonJs = rightJs;
					H5Activity.super.setTopRightImage(rightImage);
				}
			}
		});
	}

	/**
	 * Covers the primary pair plus a secondary pair stored in leftButtonSecondaryJs and
	 * rightButtonSecondaryJs, with the same rule that a side is skipped when both its label and
	 * its JS are empty.
	 */
	public void setAllTopButtons(final String leftText, final String leftJs, final String rightText,
			final String rightJs, final String leftText1, final String leftJs1, final String rightText1,
			final String rightJs1) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(leftText) || !TextUtils.isEmpty(leftJs)) {
					leftButtonJs = leftJs;
					H5Activity.super.setTopLeftTextView(leftText);
				}
				if (!TextUtils.isEmpty(rightText) || !TextUtils.isEmpty(rightJs)) {
					rightButtonJs = rightJs;
					H5Activity.super.setRightTextViewString(rightText);
				}
				if (!TextUtils.isEmpty(leftText1) || !TextUtils.isEmpty(leftJs1)) {
					leftButtonSecondaryJs = leftJs1;
					H5Activity.super.setLeftTextViewString1(leftText1);
				}
				if (!TextUtils.isEmpty(rightText1) || !TextUtils.isEmpty(rightJs1)) {
					rightButtonSecondaryJs = rightJs1;
					H5Activity.super.setRightTextViewString1(rightText1);
				}
			}
		});
	}
}
