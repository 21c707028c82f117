/*
 * Shows a payment QR code for an order and polls the server until it reports the order paid.
 * onCreate reads the order code from the intent and, if present, requests the code's image URL.
 * HttpReqTask calls doRequest with each request and hands the result to handleResponse, which
 * routes it by function id. Once the image loads, a shared Timer schedules a one-shot expiry task
 * and a repeating status check. A success reply cancels the timer and opens the success screen
 * with the result; the timer is also cancelled on destroy, on image failure and on expiry.
 */
package com.lanritia.android.hyt.activities.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionReq;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionRes;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionResultReq;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionResultRes;
import com.lanritia.android.hyt.domain.collection.WeiXinCollectionProvider;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：微信收款
 */
public class WeiXinCollectionActivity extends BaseActivity implements
		HttpReqTaskLister {
	/**
	 * Intent extra keys; onCreate reads the order code under EXTRA_ORDER_CODE.
	 */
	public static String EXTRA_ORDER_PRICE = "weixin_order_price";
	public static String EXTRA_ORDER_CODE = "weixin_order_code";
	private ImageLoader imageLoader;
	private ImageView qrcode;
	private TextView loadingtv;
	private View layout;
	/**
	 * Sent with both the QR code request and every status check.
	 */
	private String mOrderCode = "";
	private String mOrderPrice;
	private TextView order_priceTv;
	/**
	 * Milliseconds until the code expires and between status checks, both copied from the code
	 * response and used as Timer delays.
	 */
	private long expiredTime;
	private long periodTime;
	/**
	 * Set to null after every cancel so the next image load creates a fresh Timer, because a
	 * cancelled Timer rejects new tasks.
	 */
	private Timer mTimer;
	/**
	 * Function ids set on each request and read back from the response; doRequest and
	 * handleResponse switch on them to pick the call and the handler.
	 */
	private final int GET_TOW_DIMENSIONAL_CODE = 1;
	private final int CHECK_STATUS = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixin_collection_activity);
		initImageLoader();
		mOrderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);
		initView();
		// Without an order code no request is sent, so the screen keeps its loading text and a
		// toast explains why.
		if (TextUtils.isEmpty(mOrderCode)) {
			Toast.makeText(this, "订单编号为空，无法生成二维码，请返回刷新再试", Toast.LENGTH_SHORT).show();
		} else {
			// The first load shows no progress dialog; the refresh after expiry passes true.
			sendGetTwoDimensionalCodeReq(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any pending expiry and polling tasks so they no longer run against this activity.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 获取二维码
	 * @param isDisplayProgress
	 */
	private void sendGetTwoDimensionalCodeReq(boolean isDisplayProgress) {
		GetWeiXinCollectionReq req = new GetWeiXinCollectionReq();
		req.setOrderCode(mOrderCode);
		req.setChannelType("0");
		req.setFuntionId(GET_TOW_DIMENSIONAL_CODE);
		HttpReqTask task = new HttpReqTask(this, this);
		if (isDisplayProgress) {
			task.displayProgressDialog(R.string.get_code_again, false);
		} 
		task.execute(req);
	}

	private void initView() {
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(getResources().getString(R.string.weixin_collection));
		qrcode = (ImageView) findViewById(R.id.qrcoode);
		loadingtv = (TextView) findViewById(R.id.loadingtv);
		layout = findViewById(R.id.total_layout);
		order_priceTv = (TextView) findViewById(R.id.order_price);
	}

	private void initImageLoader() {
		ImageloaderUtil.initImageLoader(this.getApplicationContext());
		imageLoader = ImageLoader.getInstance();
	}

	private void sendCheckStatusReq() {
		GetWeiXinCollectionResultReq req = new GetWeiXinCollectionResultReq();
		req.setOrderCode(mOrderCode);
		req.setFuntionId(CHECK_STATUS);
		HttpReqTask task = new HttpReqTask(this, this);
		task.execute(req);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes baseRes = null;
		switch (request.getFuntionId()) {
		case GET_TOW_DIMENSIONAL_CODE:
			baseRes = WeiXinCollectionProvider.getInstance(
					this.getApplicationContext()).getTwoDimensionalCode(request);
			break;
		case CHECK_STATUS:
			baseRes = WeiXinCollectionProvider.getInstance(
					this.getApplicationContext()).getScanQrCodeResult(request);
			break;
		}
		return baseRes;
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (response != null) {
			switch (response.getFuntionId()) {
			case GET_TOW_DIMENSIONAL_CODE:
				getTwoDimensionalCoderResponse(response);
				break;
			case CHECK_STATUS:
				checkStatuTaskResponse(response);
				break;
			}
		}
	}

	private void checkStatuTaskResponse(BaseRes response) {
		// Code "100" means paid; any other code leaves the timer running, so the next poll asks
		// again.
		if ("100".equals(response.getCode())) {
			GetWeiXinCollectionResultRes res = (GetWeiXinCollectionResultRes) response;
			// Cancel before leaving so no further polls or expiry dialog fire.
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, WeiXinPaySuccessActivity.class);
			intent.putExtra(WeiXinPaySuccessActivity.EXTRA_RES, res);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 处理获取二维码的响应
	 * @param response
	 */
	private void getTwoDimensionalCoderResponse(BaseRes response) {
		// Any code other than "100", or an empty URL, only shows the failure text and starts no
		// timer.
		if ("100".equals(response.getCode())) {
			GetWeiXinCollectionRes res = (GetWeiXinCollectionRes) response;
			String url = res.getUrl();
			periodTime = res.getIntervalTime();
			expiredTime = res.getTimeOutMills();
			mOrderPrice = res.getAmount();
			// The price is shown only when non-empty, otherwise the layout's text stays.
			if (!TextUtils.isEmpty(mOrderPrice)) {
				order_priceTv.setText(mOrderPrice);
			}
			LogUtil2.logInfo("weixin", "门店二维码图片url == " + url);
			LogUtil2.logInfo("weixin", "超时时间：" + expiredTime);
			if (!TextUtils.isEmpty(url)) {
				imageLoader.displayImage(url, qrcode,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								LogUtil2.logInfo("weixin", "onLoadingStarted");
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								LogUtil2.logInfo("weixin", "onLoadingFailed");
								loadingtv
										.setText(WeiXinCollectionActivity.this
												.getResources()
												.getString(
														R.string.get_erweima_failure));
								// Stops any timer left from an earlier load, since no code is on
								// screen to pay against.
								if (mTimer != null) {
									mTimer.cancel();
									mTimer = null;
								}
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								LogUtil2.logInfo("weixin", "onLoadingComplete");
								
								layout.setVisibility(View.VISIBLE);
								loadingtv.setVisibility(View.GONE);
								// Reuses the timer if one exists, otherwise creates one; it is
								// null after any cancel.
								if (mTimer == null) {
									mTimer = new Timer();
								}
								// Example: with a time-out of 120000 and an interval of 5000, the
								// expiry dialog fires after 120 s and status checks run at 3 s, 8
								// s, 13 s and so on until cancelled. The interval must be above
								// zero and the time-out not negative, or Timer.schedule throws.
								mTimer.schedule(new ShutDownTask(), expiredTime);
								mTimer.schedule(new PeroidTimeTask(), 3000, periodTime);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								LogUtil2.logInfo("weixin", "onLoadingCancelled");
							}
						});
			} else {
				loadingtv.setText(getResources().getString(
						R.string.get_erweima_failure));
			}
		} else {
			loadingtv.setText(getResources().getString(
					R.string.get_erweima_failure));
		}
	}

	/**
	 * Runs once when the code expires: on the UI thread it stops the timer and, unless the
	 * activity is finishing, asks the user to confirm fetching a new code, which resends the code
	 * request with a progress dialog.
	 */
	class ShutDownTask extends TimerTask {
		@Override
		public void run() {
			if (isFinishing()) {
				cancel();
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					if (!isFinishing()) {
						try {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									WeiXinCollectionActivity.this);
							builder.setMessage(getResources().getString(
									R.string.erweimaguoqi));
							builder.setPositiveButton(
									getResources().getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											sendGetTwoDimensionalCodeReq(true);
										}
									});
							builder.create().show();
						} catch (Exception e) {
							LogUtil2.logError(this.getClass(), e);
						}

					}
				}
			});
		}
	}

	/**
	 * Fires every periodTime ms on the Timer's own thread, so the status request is posted to the
	 * UI thread before it is sent.
	 */
	class PeroidTimeTask extends TimerTask {
		@Override
		public void run() {
			if (isFinishing()) {
				cancel();
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sendCheckStatusReq();
				}
			});

		}
	}
}
