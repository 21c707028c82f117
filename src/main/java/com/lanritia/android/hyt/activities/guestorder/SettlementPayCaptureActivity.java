/*
 * Scan screen that reads a customer's payment code and charges the order whose code, pay type and
 * customer id arrive as intent extras. A decode goes through handleDecode to sendPayReq, which
 * runs an HttpReqTask with this activity as listener. doRequest picks the provider call by
 * function id, and handleResponse routes the reply to responseScanCodePay or
 * responseQueryPayResult. When the pay reply asks for polling, a Timer fires QueryPayResultTask,
 * which moves to the UI thread to call sendQueryPayResultReq until a reply stops polling or the
 * time budget runs out. mIntervalTime must be set by responseScanCodePay before
 * startQueryPayResultTask runs.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.GuestorOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultReq;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultRes;
import com.lanritia.android.hyt.domain.guestororder.ScanCodePayReq;
import com.lanritia.android.hyt.domain.guestororder.ScanCodePayRes;
import com.lanritia.android.hyt.domain.guestororder.bean.ScanCodePayResultBean;
import com.lanritia.android.hyt.unittest.GuestorOrderTest;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫描零售顾客付款码界面 <br/>
 * 此界面有如下两个任务: <br/>
 * 1.向服务端发送顾客付款码,并查询是否支付成功. <br/>
 * 2.显示零售支付结果.(当支付查询返回成功后,服务端返回支付结果供页面显示) <br/>
 * 
 */
public class SettlementPayCaptureActivity extends CommonCaptureActivity implements HttpReqTaskLister {
	private static final String EXTRA_ORDER_CODE = "order_code";
	private static final String EXTRA_PAY_TYPE = "pay_type";
	private static final String EXTRA_CUSTOMER_ID = "customer_id";
	public String mOrderCode;
	public String mPayType;
	public String mCustomerId;

	private Timer mTimer;
	/**
	 * Tags each request so doRequest and handleResponse can route it; the two ids must stay
	 * distinct.
	 */
	private final int PAY_FUNCTION_ID = 0x01;
	private final int QUERY_PAY_RESULT_FUNCTION_ID = 0x02;
	/**
	 * Seconds of polling counted so far; it grows by mIntervalTime on every timer tick, including
	 * ticks that send nothing.
	 */
	private long mPollTotalTime;
	/**
	 * Seconds between queries and the total budget in seconds, both taken from the pay reply and
	 * clamped in responseScanCodePay.
	 */
	private long mIntervalTime;
	private long mPollMaxTime;
	private QueryPayResultTask mQueryPayResultTask;
	private Dialog mProgressDialog;
	/** 是否向服务器发送了查询请求 */
	private boolean mIsQueryResultDoing;

	/**
	 * 主动激活页面
	 */
	public static void activeView(Activity currentAty, String orderCode, String payType, String customerId) {
		Intent it = new Intent(currentAty, SettlementPayCaptureActivity.class);
		it.putExtra(EXTRA_ORDER_CODE, orderCode);
		it.putExtra(EXTRA_PAY_TYPE, payType);
		it.putExtra(EXTRA_CUSTOMER_ID, customerId);
		currentAty.startActivity(it);
	}

	/**
	 * 主动激活页面,已存在时复用该界面
	 */
	public static void activeView2(Activity currentAty, String orderCode, String payType, String customerId) {
		Intent it = new Intent(currentAty, SettlementPayCaptureActivity.class);
		it.putExtra(EXTRA_ORDER_CODE, orderCode);
		it.putExtra(EXTRA_PAY_TYPE, payType);
		it.putExtra(EXTRA_CUSTOMER_ID, customerId);
		// With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought forward, the
		// activities above it are finished, and it gets onNewIntent instead of onCreate, so these
		// extras are not read into the fields.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		currentAty.startActivity(it);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setButtonLayouVisilibity(View.VISIBLE);
		super.setTopLabel("扫描顾客付款码");
		setButtonLayouVisilibity(View.GONE);
		setMsgText("将二维码/条形码放入扫码框内，自动识别不安全链接，请放心扫码");
		mOrderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);
		mPayType = getIntent().getStringExtra(EXTRA_PAY_TYPE);
		mCustomerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
		mProgressDialog = DialogUtils.getSimpleDialog(this, "正在支付,请耐心等待...");
		// The user cannot cancel the dialog; it is shown in sendPayReq and closed only in the
		// failure, result and detail paths.
		mProgressDialog.setCancelable(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so no tick posts a query once the screen is gone.
		stopQueryPayResultTask();
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		super.handleDecode(result, barcode);
		// The authorization code is read after the base class has handled the decode; without a
		// connection, the user gets an error whose button restarts scanning instead of a request.
		String code = getCode();
		if (!ConnectionUtil.haveConnection(this)) {
			showErrorDialog(getString(R.string.check_network));
		} else {
			sendPayReq(code);
		}
	}

	private void showErrorDialog(String errorMsg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				this);
		// A null or empty message falls back to the generic scan error text; the dialog is not
		// cancelable, so its button is the only way back to scanning.
		dialog.setMessage(TextUtils.isEmpty(errorMsg) ? "扫码出错，请重新扫描。" : errorMsg);
		dialog.setNegativeButton("好的", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				restartScanScreen();
			}
		});
		dialog.setCancelable(false);
		dialog.create().show();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case PAY_FUNCTION_ID:
			res = GuestorOrderProvider.getInstance(this).scanCodePay(request);
			break;
		case QUERY_PAY_RESULT_FUNCTION_ID:
			res = GuestorOrderProvider.getInstance(this).queryPayResultReq(request);
			break;
		default:
			break;
		}
		return res;
	}

	private void goToPayResultPage(ScanCodePayResultBean bean) {
		Intent intent = new Intent(this, GuestorOrderPayResultActivity.class);
		intent.putExtra("ScanCodePayResultBean", bean);
		startActivity(intent);
	}

	private void closeProgressDialog() {
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void responseScanCodePay(BaseRes response) {
		long minIntervalTime = 2;
		GuestorOrderTest.createScanCodePayTestData(response);
		// Any code other than "100" counts as failure: the progress dialog closes and the button
		// restarts scanning.
		if (!"100".equals(response.getCode())) {
			closeProgressDialog();
			DialogUtils.showNormalDlg(this, R.string.tips, "支付失败，请重新扫码支付。",
					R.string.ok_i_got_it, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							restartScanScreen();
						}
					});
		} else {
			ScanCodePayRes res = (ScanCodePayRes) response;
			if (!res.isPoll()) {
				closeProgressDialog();
				goToPayResultPage(res.getBean());
			} else {
				mIntervalTime = res.getPollIntervalDate();
				mPollMaxTime = res.getPollTotalDate();
				// Both values are clamped: a reply with interval 1 and total 20 becomes interval 2
				// and budget 30, so 15 ticks run and the 16th pushes the total to 32 and times
				// out.
				mIntervalTime = mIntervalTime >= minIntervalTime ? mIntervalTime : minIntervalTime;
				mPollMaxTime = mPollMaxTime >= 30 ? mPollMaxTime : 30;
				mPollTotalTime = 0;
				startQueryPayResultTask();
			}
		}
	}

	private void responseQueryPayResult(BaseRes response) {
		// Replies that arrive while the activity is finishing are ignored.
		if (isFinishing()) {
			return;
		}
		mIsQueryResultDoing = false;
		GuestorOrderTest.createQueryPayResultTestData(response);
		// On failure the message is shown and the dialog closed, but the timer keeps running, so
		// later ticks keep querying until the budget runs out.
		if (!"100".equals(response.getCode())) {
			makeText(response.getDesc());
			closeProgressDialog();
		} else {
			// A success reply that still asks for polling changes nothing here; the next tick
			// queries again.
			QueryPayResultRes res = (QueryPayResultRes) response;
			if (!res.isPoll()) {// 无需继续轮询，跳到支付结果页面
				closeProgressDialog();
				goToPayResultPage(res.getBean());
				stopQueryPayResultTask();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleResponse(BaseRes response) {
		if (response != null) {
			switch (response.getFuntionId()) {
			case PAY_FUNCTION_ID:
				responseScanCodePay(response);
				break;
			case QUERY_PAY_RESULT_FUNCTION_ID:
				responseQueryPayResult(response);
				break;
			default:
				break;
			}
		}
	}

	private void sendPayReq(String authorizationCode) {
		ScanCodePayReq req = new ScanCodePayReq();
		req.setFuntionId(PAY_FUNCTION_ID);
		req.setOrderCode(mOrderCode);
		req.setCustomerId(mCustomerId);
		req.setPayType(mPayType);
		req.setAuthorizationCode(authorizationCode);
		HttpReqTask task = new HttpReqTask(this, this);
		mProgressDialog.show();
		task.execute(req);
	}

	private void sendQueryPayResultReq() {
		// Time is charged before the check, so the tick that pushes the total above mPollMaxTime
		// sends no query.
		mPollTotalTime += mIntervalTime;
		if (mPollTotalTime > mPollMaxTime) {
			stopQueryPayResultTask();
			// Polling is stopped while this dialog waits: the positive button opens the result
			// page for the order and finishes this screen, and the negative one resets the counter
			// and polls again with the same interval, keeping the progress dialog up.
			DialogUtils.showNormalDlg(this, R.string.tips, "系统超时",
					R.string.see_detail, R.string.waiting, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (DialogInterface.BUTTON_POSITIVE == which) {
								closeProgressDialog();
								// 看详情
								GuestorOrderPayResultActivity.activeView(SettlementPayCaptureActivity.this,
										mOrderCode, mPayType, mCustomerId);
								finish();
							} else if (DialogInterface.BUTTON_NEGATIVE == which) {
								// 继续等待
								mPollTotalTime = 0;
								startQueryPayResultTask();
							}
						}
					});
			return;
		}
		// Only one query is in flight at a time; a tick that finds the previous reply still
		// pending only counts time.
		if (!mIsQueryResultDoing) {
			mIsQueryResultDoing = true;
			QueryPayResultReq req = new QueryPayResultReq();
			req.setFuntionId(QUERY_PAY_RESULT_FUNCTION_ID);
			req.setOrderCode(mOrderCode);
			req.setCustomerId(mCustomerId);
			req.setPayType(mPayType);
			HttpReqTask task = new HttpReqTask(this, this);
			task.execute(req);
		}
	}

	public class QueryPayResultTask extends TimerTask {

		@Override
		public void run() {
			// Timer runs tasks on its own thread, so the work is posted to the UI thread, where
			// the fields and dialogs are used.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sendQueryPayResultReq();
				}
			});
		}
	}

	public void startQueryPayResultTask() {
		// A cancelled Timer or TimerTask cannot be scheduled again, so start always stops first
		// and then builds a fresh timer and task.
		stopQueryPayResultTask();
		if (null == mTimer) {
			mTimer = new Timer();
		}
		if (null == mQueryPayResultTask) {
			mQueryPayResultTask = new QueryPayResultTask();
		}
		// The first query goes out 3 seconds after start, then every mIntervalTime seconds; with
		// interval 2 that is at 3 s, 5 s, 7 s and so on.
		mTimer.schedule(mQueryPayResultTask, 3000, mIntervalTime * 1000);
	}

	public void stopQueryPayResultTask() {
		if (null != mTimer) {
			// Both are nulled after cancelling so startQueryPayResultTask creates new ones; when
			// nothing is running this does nothing.
			mTimer.cancel();
			mTimer = null;
		}
		if (null != mQueryPayResultTask) {
			mQueryPayResultTask.cancel();
			mQueryPayResultTask = null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance goes back to scanning; the order fields keep the values read in
		// onCreate.
		restartScanScreen();
	}
}
