/*
 * Scans a customer's payment code with the inherited capture screen and sends it, with the order
 * code, pay type and customer id read from the launch intent, to the scan-pay endpoint.
 * handleDecode checks the network and calls requestScanPay. That method shows a progress dialog
 * the user cannot cancel and runs a RequestTask; the task's doRequest and handleResponse callbacks
 * are routed by function id 1 (pay) or 2 (query). When the pay response asks for polling, a Timer
 * runs pollPayResult on the UI thread. Polling ends when the server stops asking, when the time
 * budget runs out, or when the activity is destroyed. The elapsed, interval, total and querying
 * fields are shared between the timer ticks and the response handlers.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultReq;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultRes;
import com.lanritia.android.hyt.domain.guestororder.ScanCodePayReq;
import com.lanritia.android.hyt.domain.guestororder.ScanCodePayRes;
import com.lanritia.android.hyt.domain.guestororder.bean.ScanCodePayResultBean;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.dialog.DialogUtils;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SettlementPayCaptureActivity extends CommonCaptureActivity implements RequestHandler {

	/**
	 * Extra keys are shared between the two launch methods and onCreate, so a key has to change on
	 * both sides together.
	 */
	private static final String ORDER_CODE_EXTRA = "order_code";
	private static final String PAY_TYPE_EXTRA = "pay_type";
	private static final String CUSTOMER_ID_EXTRA = "customer_id";
	private static final String IS_FROM_H5_EXTRA = "isFromH5";

	public String orderCode;
	public String payType;
	public String customerId;

	/**
	 * doRequest switches on the literals 1 and 2, so these ids must keep those values or responses
	 * come back null.
	 */
	private final int scanPayFunctionId = 1;
	private final int queryPayFunctionId = 2;

	private Dialog progressDialog;
	/**
	 * Both values are in seconds and are clamped in handleScanPayResponse to a total of at least
	 * 30 and an interval of at least 2.
	 */
	private long pollTotalSeconds;
	private long pollIntervalSeconds;
	private long elapsedSeconds;
	/**
	 * Set while a query request is in flight so timer ticks do not stack requests; cleared by
	 * handleQueryResponse.
	 */
	private boolean querying;
	private Timer pollTimer;
	private PollTask pollTask;
	private boolean isFromH5;

	public static void start(Activity context, String orderCode, String payType,
							 String customerId, boolean isFromH5) {
		Intent intent = new Intent(context, SettlementPayCaptureActivity.class);
		intent.putExtra(ORDER_CODE_EXTRA, orderCode);
		intent.putExtra(PAY_TYPE_EXTRA, payType);
		intent.putExtra(CUSTOMER_ID_EXTRA, customerId);
		intent.putExtra(IS_FROM_H5_EXTRA, isFromH5);
		context.startActivity(intent);
	}

	/**
	 * No isFromH5 extra is put here, so onCreate reads false and confirming exit later opens
	 * TabsOfBottomActivity. If an instance is already on top, it gets onNewIntent instead of being
	 * recreated.
	 */
	public static void startClearTask(Activity context, String orderCode,
									  String payType, String customerId) {
		Intent intent = new Intent(context, SettlementPayCaptureActivity.class);
		intent.putExtra(ORDER_CODE_EXTRA, orderCode);
		intent.putExtra(PAY_TYPE_EXTRA, payType);
		intent.putExtra(CUSTOMER_ID_EXTRA, customerId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setOptionViewVisibility(0);
		super.setTopLabel("扫描顾客付款码");
		setOptionViewVisibility(8);
		setHintText("将二维码/条形码放入扫码框内，自动识别不安全链接，请放心扫码");
		orderCode = getIntent().getStringExtra(ORDER_CODE_EXTRA);
		payType = getIntent().getStringExtra(PAY_TYPE_EXTRA);
		customerId = getIntent().getStringExtra(CUSTOMER_ID_EXTRA);
		isFromH5 = getIntent().getBooleanExtra(IS_FROM_H5_EXTRA, false);
		progressDialog = DialogUtils.createProgressDialog(this, "正在支付,请耐心等待...");
		// The dialog can only be closed through dismissProgressDialog, which keeps the user from
		// acting while a pay request is running.
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so no tick calls pollPayResult after the activity is gone.
		stopPolling();
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always asks first through showExitDialog.
		showExitDialog();
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("订单支付中，确定要退出吗？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Unless the screen was opened from H5, confirming returns to the tab home and
				// clears the activities above it.
				if (!isFromH5) {
					Intent intent = new Intent(SettlementPayCaptureActivity.this, TabsOfBottomActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				finish();
			}
		});
		builder.create();
		builder.show();
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		super.handleDecode(rawResult, barcode);
		String authCode = getResultText();
		if (!ConnectionUtil.isNetworkAvailable(this)) {
			// Scanning resumes only when the user taps the dialog button, because showErrorDialog
			// restarts the preview from its click handler.
			showErrorDialog(getString(R.string.checkNetwork));
			return;
		}
		requestScanPay(authCode);
	}

	private void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A null or empty message falls back to the default rescan text.
		builder.setMessage(TextUtils.isEmpty(message) ? "扫码出错，请重新扫描。"
				: message);
		builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				restartPreview();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public BaseResponse doRequest(BaseRequest request) {
		int functionId = request.getFunctionId();
		BaseResponse response = null;
		switch (functionId) {
		case 1:
			response = RequestService.getInstance(this).postRequestWithClass(
					request, ScanCodePayRes.class);
			break;
		case 2:
			response = RequestService.getInstance(this).postRequestWithClass(
					request, QueryPayResultRes.class);
			break;
		}
		return response;
	}

	private void openResultPage(ScanCodePayResultBean bean) {
		GuestorOrderPayResultActivity.startScanCodeResult(this, bean,
				customerId);
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void handleScanPayResponse(BaseResponse baseResponse) {
		// "100" is the only success code; any other code ends the attempt with a failure dialog
		// that re-arms scanning on tap.
		if ("100".equals(baseResponse.getCode())) {
			ScanCodePayRes response = (ScanCodePayRes) baseResponse
					.getResponse();
			// isPoll false means the final result is already in this response, so the result page
			// opens at once.
			if (!response.isPoll()) {
				dismissProgressDialog();
				openResultPage(response.getBean());
			} else {
				pollIntervalSeconds = response.getPollIntervalDate();

				pollTotalSeconds = response.getPollTotalDate();

				// Example: a server interval of 1 and total of 10 become 2 and 30. Ticks then
				// query at elapsed 2, 4, up to 30, which is 15 ticks, and the 16th tick (elapsed
				// 32) times out.
				pollIntervalSeconds = pollIntervalSeconds >= 2 ? pollIntervalSeconds
						: 2;
				pollTotalSeconds = pollTotalSeconds >= 30 ? pollTotalSeconds
						: 30;

				elapsedSeconds = 0;
				startPolling();
			}
		} else {
			dismissProgressDialog();
			DialogUtils.showDialogCharSequence(this, R.string.tips, "支付失败，请重新扫码支付。",
					R.string.ok_i_got_it, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							restartPreview();
						}
					});
		}
	}

	private void handleQueryResponse(BaseResponse baseResponse) {
		// A response can arrive after the user confirmed exit; it is dropped then.
		if (isFinishing()) {
			return;
		}
		// Cleared on every answer, success or not, so the next tick may query again.
		querying = false;
		if ("100".equals(baseResponse.getCode())) {
			QueryPayResultRes response = (QueryPayResultRes) baseResponse
					.getResponse();
			// While the server still asks to poll, nothing happens here and the timer keeps
			// ticking.
			if (!response.isPoll()) {
				dismissProgressDialog();
				openResultPage(response.getBean());
				stopPolling();
			}
		} else {
			// On a non-success query only the dialog closes; the timer is not stopped, so later
			// ticks keep querying.
			dismissProgressDialog();
		}
	}

	@Override
	public void handleResponse(BaseResponse baseResponse) {
		if (baseResponse == null)
			return;
		switch (baseResponse.getFunctionId()) {
		case scanPayFunctionId:
			handleScanPayResponse(baseResponse);
			break;
		case queryPayFunctionId:
			handleQueryResponse(baseResponse);
			break;
		}
	}

	private void requestScanPay(String authCode) {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(
				"/merchant-server/merchant/scan/scanPay"));
		baseRequest.setFunctionId(scanPayFunctionId);
		ScanCodePayReq request = new ScanCodePayReq();
		request.setOrderCode(orderCode);
		request.setCustomerId(customerId);
		request.setPayType(payType);
		request.setAuthorizationCode(authCode);
		baseRequest.setRequest(request);
		RequestTask task = new RequestTask(this, this);
		// Shown before execute so the dialog is already up when the response handler dismisses it.
		progressDialog.show();
		task.execute(baseRequest);
	}

	private void pollPayResult() {

		// Elapsed grows by the interval on every tick, even ticks skipped because a query is
		// pending, so it counts scheduled time, not answered queries.
		elapsedSeconds = elapsedSeconds + pollIntervalSeconds;

		if (elapsedSeconds > pollTotalSeconds) {
			// Stopped before the dialog opens so no further ticks fire behind it.
			stopPolling();
			DialogUtils.showTwoButtonDialogCharSequence(this, R.string.tips, "系统超时",
					R.string.see_detail, R.string.waiting,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
							// Positive leaves for the order's result page; negative resets elapsed
							// and polls for another full total period.
							if (-1 == which) {
								dismissProgressDialog();
								GuestorOrderPayResultActivity.startPayResult(
										SettlementPayCaptureActivity.this, orderCode,
										payType, customerId);
								finish();
							} else if (-2 == which) {
								elapsedSeconds = 0;
								startPolling();
							}
						}
					});
		} else {
			// If the previous query has not answered yet, this tick sends nothing.
			if (!querying) {
				querying = true;
				BaseRequest baseRequest = new BaseRequest();
				baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(
						"/merchant-server/merchant/scan/queryScanPayResult"));
				baseRequest.setFunctionId(queryPayFunctionId);
				QueryPayResultReq request = new QueryPayResultReq();
				request.setOrderCode(orderCode);
				request.setCustomerId(customerId);
				request.setPayType(payType);
				baseRequest.setRequest(request);
				RequestTask task = new RequestTask(this, this);
				task.execute(baseRequest);
			}
		}
	}

	public void startPolling() {
		// A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped first and
		// new ones are created below.
		stopPolling();

		if (pollTimer == null) {
			pollTimer = new Timer();
		}

		if (pollTask == null) {
			pollTask = new PollTask();
		}

		// The first tick comes after 3 seconds, then one tick every interval seconds, with fixed
		// delay between runs.
		pollTimer.schedule(pollTask, 3 * 1000, pollIntervalSeconds * 1000);
	}

	public void stopPolling() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}

		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}
	}

	public class PollTask extends TimerTask {

		@Override
		public void run() {
			// Timer ticks run on the timer's own thread; posting to the UI thread keeps dialog
			// work and shared polling state on one thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pollPayResult();
				}
			});
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the preview restarts; the new intent's extras are not read, so orderCode, payType
		// and customerId keep their earlier values.
		restartPreview();
	}

}
