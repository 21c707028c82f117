/*
 * Shows a payment QR code image for an order and polls the server for the payment result until it
 * settles or a countdown runs out. The static starter puts the image URL, order code, pay type,
 * amount, the timing values in seconds and an optional rate tip into the intent. onCreate reads
 * them back, fills the views, loads the image and starts two timers. One timer sends a pay-result
 * request per interval through HttpReqTask, which calls back doRequest and handleResponse on this
 * activity; the other counts down and shows a dialog on timeout. The timers and the latest request
 * are kept in fields so that back navigation, a settled result and onDestroy can stop them.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.GuestorOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.TaobaoPayResultReq;
import com.lanritia.android.hyt.domain.guestororder.TaobaoPayResultRes;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付二维码界面。
 * 
 */
public class TwoDimensionalCodeForPayActivity extends BaseActivity implements HttpReqTaskLister, ImageLoadingListener {

	/**
	 * Intent extra keys read back in initData; the two timing extras are in seconds.
	 */
	public static final String	TWO_DIMENSIONAL_CODE_IAMGE_URL		= "twoDimensionalCodeImageUrl";
	public static final String	ROOL_POLLED_ORDER_CODE				= "roolPolledOrderCode";
	public static final String	PAY_TYPE							= "pay_type";
	public static final String	PAY_MONEY							= "pay_money";
	public static final String	PAY_ROLL_POLLING_TIME				= "pay_roll_polling_time";
	public static final String	PAY_ROLL_POLLING_INTERVAL_TIME		= "pay_roll_polling_interval_time";
	public static final String	RATE_CHANGED_TIP					= "rate_changed_tip";

	/**
	 * Value of the pay-type extra that selects the first branch in initData; any other value, null
	 * included, gets the second branch.
	 */
	public static final String	PAY_TYPE_WEIXING					= "1";

	public static final String	PAY_TYPE_ZHIFUBAO					= "2";

	private ImageView			tdcImageView;
	private TextView			payTypeTextView;
	private TextView			payMoneyTextView;
	private TextView			payPromptTextView;
	private TextView			orderCodeTextView;

	private String				tdcUrl;
	private String				roolPolledOrderCode;
	private String				rateChangedTip;

	/**
	 * 可以等待的总时间(等待时间，到了会提示超时)
	 */
	private long				waittingTime						= 2;

	/**
	 * 轮询时间间隔
	 */
	private long				rollPollingIntervalTime				= 1;

	/**
	 * Both timer fields double as running flags: startAllTimer creates a timer only when its field
	 * is null, and stopAllTimer nulls each field after cancelling it.
	 */
	private Timer				roolPolledTimer;

	private Timer				waittingTimer;

	/**
	 * Latest polling request; the poll task reads it to skip a tick while it is unfinished, and
	 * onDestroy cancels it.
	 */
	private HttpReqTask			task;

	/**
	 * rollPollingTime and rollpollingIntervalTiem are given in seconds, and initData multiplies
	 * them by 1000.
	 */
	public static void startActivity(Context ctx, String twoDimensionalCodeUrl, String orderCode, String payType, String payMoney,
			long rollPollingTime, long rollpollingIntervalTiem, String rateChangedTip) {
		Intent intent = new Intent(ctx, TwoDimensionalCodeForPayActivity.class);
		intent.putExtra(TWO_DIMENSIONAL_CODE_IAMGE_URL, twoDimensionalCodeUrl);
		intent.putExtra(ROOL_POLLED_ORDER_CODE, orderCode);
		intent.putExtra(PAY_TYPE, payType);
		intent.putExtra(PAY_MONEY, payMoney);
		intent.putExtra(PAY_ROLL_POLLING_TIME, rollPollingTime);
		intent.putExtra(PAY_ROLL_POLLING_INTERVAL_TIME, rollpollingIntervalTiem);
		intent.putExtra(RATE_CHANGED_TIP, rateChangedTip);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.two_dimensional_code_for_play_acticity_layout);
		super.setTopLabel("\u751f\u6210\u8ba2\u5355");
		initView();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so a non-empty rate tip is shown again each time the screen
		// returns to the front, for example after coming back from the pay status screen.
		showRateChangeTipDlg();
	}

	/**
	 * 弹出汇率更新提示框
	 */
	private void showRateChangeTipDlg() {
		if (!TextUtils.isEmpty(rateChangedTip)) {
			DialogUtils.showNormalDlg(this, "\u63d0\u793a",
					rateChangedTip,
					"\u77e5\u9053\u4e86", null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Timers are stopped before the task is cancelled, so no further poll can start a new
		// request afterwards.
		stopAllTimer();
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
			task = null;
		}
	}

	@Override
	public void doClickLeftBtn() {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// While the countdown timer exists, payment is treated as pending and leaving needs
		// confirmation. After a timeout or a settled result, stopAllTimer has nulled it, so back
		// finishes at once.
		if (waittingTimer != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("\u8ba2\u5355\u652f\u4ed8\u4e2d\uff0c\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f");
			builder.setNegativeButton("\u53d6\u6d88", null);
			builder.setPositiveButton("\u786e\u5b9a",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							stopAllTimer();
							finish();
						}
					});
			builder.create();
			builder.show();
		} else {
			finish();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		tdcImageView = (ImageView) findViewById(R.id.two_dimemsional_code_imageView);
		payTypeTextView = (TextView) findViewById(R.id.payTypeTextView);
		payMoneyTextView = (TextView) findViewById(R.id.payMoneyTextView);
		payPromptTextView = (TextView) findViewById(R.id.payPromptTextView);
		orderCodeTextView = (TextView) findViewById(R.id.orderCodeTextView);

	}

	private void initData() {
		rateChangedTip = getIntent().getStringExtra(RATE_CHANGED_TIP);
		tdcUrl = getIntent().getStringExtra(TWO_DIMENSIONAL_CODE_IAMGE_URL);
		roolPolledOrderCode = getIntent().getStringExtra(ROOL_POLLED_ORDER_CODE);
		// Converted to milliseconds; with no extra the default is 120 s, giving 120000 ms. Both
		// fields must be set here before startAllTimer, because each timer task copies or uses
		// them when it is created.
		waittingTime = getIntent().getLongExtra(PAY_ROLL_POLLING_TIME, 120) * 1000;
		rollPollingIntervalTime = getIntent().getLongExtra(PAY_ROLL_POLLING_INTERVAL_TIME, 1) * 1000;

		if (PAY_TYPE_WEIXING.equals(getIntent().getStringExtra(PAY_TYPE))) {
			payTypeTextView.setText("\u5fae\u4fe1\u652f\u4ed8");
			payTypeTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.weixin), null, null, null);
			payPromptTextView.setText("\u8bf7\u987e\u5ba2\u901a\u8fc7\u624b\u673a\u6d4f\u89c8\u5668\u6216\u5fae\u4fe1\u626b\u4e00\u4e0b\u4e8c\u7ef4\u7801\uff0c\u8fdb\u884c\u8ba2\u5355\u652f\u4ed8");
		} else {
			payTypeTextView.setText("\u652f\u4ed8\u5b9d");
			payTypeTextView
					.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zhifubao), null, null, null);
			payPromptTextView.setText("\u8bf7\u987e\u5ba2\u901a\u8fc7\u624b\u673a\u6d4f\u89c8\u5668\u6216\u652f\u4ed8\u5b9d\u626b\u4e00\u4e0b\u4e8c\u7ef4\u7801\uff0c\u8fdb\u884c\u8ba2\u5355\u652f\u4ed8");
		}
		// A missing amount extra is concatenated as the text "null".
		payMoneyTextView.setText("￥" + getIntent().getStringExtra(TwoDimensionalCodeForPayActivity.PAY_MONEY));
		orderCodeTextView.setText("\u8ba2\u5355\u7f16\u53f7\uff1a"
				+ roolPolledOrderCode);

		// This activity is the loading listener, so a failed load goes to onLoadingFailed for
		// retries.
		ImageLoader.getInstance().displayImage(tdcUrl, tdcImageView, this);
		startAllTimer();
	}

	/**
	 * Timer.schedule throws IllegalArgumentException for a non-positive period, so an interval
	 * extra of 0 fails when the poll timer is scheduled.
	 */
	private void startAllTimer() {
		if (roolPolledTimer == null) {
			roolPolledTimer = new Timer();
			// Polling starts one second after the screen opens and then repeats at the interval
			// from the intent. A run is skipped while the previous HttpReqTask is still running, so
			// at most one request is in flight and onDestroy can cancel it.
			roolPolledTimer.schedule(new RoolPolledTimerTask(), 1000, rollPollingIntervalTime);
		}

		if (waittingTimer == null) {
			waittingTimer = new Timer();
			// This ticks once per second after a one-second delay, and each tick takes 1000 ms off
			// the task's own copy of waittingTime.
			waittingTimer.schedule(new WaittingTimerTask(), 1000, 1000);
		}
	}

	private void stopAllTimer() {
		if (waittingTimer != null) {
			waittingTimer.cancel();
			waittingTimer = null;
		}

		if (roolPolledTimer != null) {
			roolPolledTimer.cancel();
			roolPolledTimer = null;
		}
	}

	/**
	 * 延迟任务等待定时器
	 * 
	 */
	class WaittingTimerTask extends TimerTask {
		/**
		 * Copied from waittingTime when startAllTimer builds the task. For example, 120000 reaches
		 * 0 after 120 ticks, so the timeout dialog appears on the 121st tick, about 121 s after
		 * start.
		 */
		private long	mWaittingTime	= waittingTime;

		@Override
		public void run() {
			// run executes on the Timer thread; cancelling here stops further runs once the
			// activity is finishing.
			if (TwoDimensionalCodeForPayActivity.this.isFinishing()) {
				cancel();
			}
			if (mWaittingTime <= 0) {
				// Stopping both timers first means the dialog is posted once and polling halts
				// while the user decides.
				stopAllTimer();
				// The dialog has to be built on the UI thread, so it is posted from the timer
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(TwoDimensionalCodeForPayActivity.this);
						builder.setMessage("\u7cfb\u7edf\u8d85\u65f6");
						builder.setPositiveButton("\u67e5\u770b\u8be6\u60c5",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Opens the status screen with only the order code, and
										// the timers stay stopped.
										PayStatusActivity.activeView(TwoDimensionalCodeForPayActivity.this, roolPolledOrderCode);
									}
								});
						builder.setNegativeButton("\u7ee7\u7eed\u7b49\u5f85",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										mWaittingTime = waittingTime;
										// stopAllTimer nulled both fields, so this creates fresh
										// timers and a new WaittingTimerTask that counts down
										// again from the full waittingTime.
										startAllTimer();
									}
								});
						builder.create();
						builder.show();
					}
				});
				return;
			}
			mWaittingTime -= 1000;
		}
	}

	/**
	 * 轮询任务定时器
	 * 
	 */
	class RoolPolledTimerTask extends TimerTask {

		@Override
		public void run() {
			// The field is read once into a local, so the null check and the status check see the
			// same task even if the field is replaced meanwhile.
			HttpReqTask previous = task;
			if (TwoDimensionalCodeForPayActivity.this.isFinishing()
					|| (previous != null && previous.getStatus() != AsyncTask.Status.FINISHED)) {
				return;
			}
			TaobaoPayResultReq req = new TaobaoPayResultReq();
			req.setOrderCode(roolPolledOrderCode);
			req.setCustomerId(ShoppingCardDataControler.getInstance().getCustomerInfoBean().getCustomerId());
			// A new HttpReqTask is built for each poll, because an AsyncTask can be executed only
			// once.
			task = new HttpReqTask(TwoDimensionalCodeForPayActivity.this, TwoDimensionalCodeForPayActivity.this);
			task.execute(new BaseReq[] { req });
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// HttpReqTask hands back the request built in RoolPolledTimerTask, and the provider
		// performs the pay-result query.
		return GuestorOrderProvider.getInstance(this).taobaoPayOnlinequeryLynxInternationalPayResult(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Responses with any other code are ignored, and polling continues on the next tick.
		if ("100".equals(response.getCode())) {
			TaobaoPayResultRes res = (TaobaoPayResultRes) response;
			// 轮询结束后停止计时并跳转到支付结果界面
			if (!res.isPoll()) {
				stopAllTimer();
				// The activity is not finished here, so it stays beneath the status screen.
				PayStatusActivity.activeView(this, res);
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// 加载失败时重新加载，次数记录在 view 的 tag 中，达到 3 次后提示失败
		if (view.getTag() == null) {
			view.setTag(1);
		}
		// Trace: the first failure sets the tag to 1, raises it to 2 and reloads; the second goes
		// from 2 to 3 and reloads; the third sees 3 and shows the message. The image is therefore
		// requested three times in all.
		int times = (Integer) view.getTag();
		// After the message no further reload is made, and the tag stays at 3 on this view.
		if (times >= 3) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					makeText("\u652f\u4ed8\u4e8c\u7ef4\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u8fd4\u56de\u518d\u8bd5\u6216\u54a8\u8be2\u5ba2\u670d");
				}
			});
		} else {
			times++;
			view.setTag(times);
			ImageLoader.getInstance().displayImage(imageUri, (ImageView) view, this);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
