/*
 * Verifies a coupon holder's phone before redemption. The user asks for a code by SMS or by a
 * voice call and types it in; the code is then checked against the coupon code and customer id
 * read from the shared controller. Both network calls go through HttpReqTask with this activity as
 * listener, and the request's function id (1 for sending the code, 2 for checking it) steers both
 * doRequest and handleResponse. A successful SMS send starts a one-second Timer whose task posts
 * to TimeHandler, which counts 60 seconds down on the send button and re-enables it at zero. A
 * passed check opens the next screen according to coupon type and closes this one.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.CapturePointActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.Coupon;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CouponType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.coupon.ConponTestedReq;
import com.lanritia.android.hyt.domain.coupon.CouponvalidateSmsOrVoiceReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证手机号码
 * 
 */
@SuppressLint("HandlerLeak")
public class TestedCouponUserActivity extends BaseActivity implements
		HttpReqTaskLister {
	private TextView phomeNumTextView;
	private EditText testedNumEditText;
	private Button getTestedNumBut;
	private TextView callHYTTextView;
	private Button enterBut;
	/**
	 * Delivery mode, set by each send request. The check request reuses it as msgType, so a code
	 * sent by voice is checked as "voice".
	 */
	private boolean isSendBySMS = true;
	private SecurutyCouponCodeControler controler;
	/**
	 * Created in initData only when a controller exists; the countdown tasks post their ticks to
	 * it.
	 */
	private TimeHandler halder;
	private HttpReqTask task;

	/**
	 * Function ids that tag the two request kinds. doRequest and handleResponse switch on them to
	 * tell the calls apart.
	 */
	private final int GET_COUPON_TESTED = 1;
	private final int COUPON_VALIDATE_SMSORVOICE = GET_COUPON_TESTED + 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("验证手机号码");
		super.setContentView(R.layout.tested_coupon_user_activity);
		initView();
		initData();
	}

	@Override
	public void doClickLeftBtn() {
		// A GONE send button means the voice path was chosen. Back then returns the screen to SMS
		// mode (links shown, SMS hint) without leaving or resending; only a later back press
		// finishes through the base class.
		if (getTestedNumBut.getVisibility() == View.GONE) {
			getTestedNumBut.setVisibility(View.VISIBLE);
			callHYTTextView.setVisibility(View.VISIBLE);
			testedNumEditText.setHint("请输入短信验证码");
		} else {
			super.doClickLeftBtn();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.getTestedNum_Button:
			sendGetCouponTestedReq(true);
			break;
		case R.id.testedEnter_Button:
			if (controler != null) {
				// An empty code is rejected locally before any request is made.
				if (TextUtils.isEmpty(testedNumEditText.getText().toString())) {
					makeText("请输入验证码");
					return;
				}
				CouponvalidateSmsOrVoiceReq req = new CouponvalidateSmsOrVoiceReq();
				req.setFuntionId(COUPON_VALIDATE_SMSORVOICE);
				req.setCouponCode(controler.getCouponCode());
				req.setCustomerId(controler.getCustomerID());
				req.setVerificationCode(testedNumEditText.getText().toString());
				req.setMsgType(isSendBySMS ? "sms" : "voice");
				task = new HttpReqTask(TestedCouponUserActivity.this,
						TestedCouponUserActivity.this);
				task.execute(req);
			}
			break;
		case R.id.callHyt_TextView:
			sendGetCouponTestedReq(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a request that is still running and the countdown timer, so neither keeps going
		// after the screen is gone.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 发送获取验证码请求
	 * 
	 * @param isSendSMS
	 */
	private void sendGetCouponTestedReq(boolean isSendSMS) {

		// Without a controller nothing happens, since there is no customer or coupon to send for.
		if (controler != null) {
			isSendBySMS = isSendSMS;
			// Voice mode hides both send links, so only the back button (see doClickLeftBtn)
			// brings SMS mode back.
			getTestedNumBut.setVisibility(isSendBySMS ? View.VISIBLE
					: View.GONE);
			callHYTTextView.setVisibility(isSendBySMS ? View.VISIBLE
					: View.GONE);
			if (isSendBySMS) {
				phomeNumTextView.setText("已发送验证码至手机 "
						+ controler.getCustonmerPhoneNum());
			} else {
				phomeNumTextView.setText("已致电 "
						+ controler.getCustonmerPhoneNum() + "，请会员注意接听");
			}

			if (isSendBySMS) {
				testedNumEditText.setHint("请输入短信验证码");
			} else {
				testedNumEditText.setHint("请输入语音播报的验证码");
			}
			phomeNumTextView.setVisibility(View.VISIBLE);
			ConponTestedReq req = new ConponTestedReq();
			req.setCouponCode(controler.getCouponCode());
			req.setCustomerId(controler.getCustomerID());
			req.setMsgType(isSendBySMS ? "sms" : "voice");
			req.setFuntionId(GET_COUPON_TESTED);
			task = new HttpReqTask(TestedCouponUserActivity.this,
					TestedCouponUserActivity.this);
			task.execute(req);
		}
	}

	private void initData() {

		// The controller supplies the phone, customer id, coupon code and coupon. If it is null,
		// the rest of the setup is skipped.
		controler = (SecurutyCouponCodeControler) CaptureControl
				.getInstance();

		if (controler != null
				&& controler instanceof SecurutyCouponCodeControler) {
			phomeNumTextView.setVisibility(View.GONE);
			StringBuffer callHYTtext = new StringBuffer();
			callHYTtext
					.append("<font color='#999999'>商家中心致电会员，通过</font>");
			callHYTtext.append("<font color='#2882e6'>语音播报验证码</font>");
			callHYTTextView.setText(Html.fromHtml(callHYTtext.toString()));

			halder = new TimeHandler();
			Timer t = new Timer();
			// Shows the soft keyboard on the code field 100 ms after setup; this runs on the
			// Timer's own thread.
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) testedNumEditText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(testedNumEditText, 0);
				}
			}, 100);
		}
	}

	private void initView() {
		phomeNumTextView = (TextView) findViewById(R.id.memberPhoneNum_textView);
		callHYTTextView = (TextView) findViewById(R.id.callHyt_TextView);
		testedNumEditText = (EditText) findViewById(R.id.testedNum_TestView);
		getTestedNumBut = (Button) findViewById(R.id.getTestedNum_Button);
		enterBut = (Button) findViewById(R.id.testedEnter_Button);
		getTestedNumBut.setText("发送验证码");
		callHYTTextView.setOnClickListener(this);
		getTestedNumBut.setOnClickListener(this);
		enterBut.setOnClickListener(this);
	}

	/**
	 * Tick task: each run only posts the given message type to TimeHandler, which holds all
	 * countdown state.
	 */
	private class testedTimerTask extends TimerTask {
		private int type;

		public testedTimerTask(int type) {
			this.type = type;
		}

		@Override
		public void run() {
			halder.sendEmptyMessage(type);
		}

	}

	@SuppressLint("SimpleDateFormat")
	private class TimeHandler extends Handler {
		public static final int START = 1;
		public static final int CONTINUE = 2;
		/**
		 * True until the first tick of a countdown and set again after it ends, so only the first
		 * START of a run resets time to 60000 ms.
		 */
		private boolean isStart = true;
		private long time = 60000;
		/**
		 * Formats the remaining milliseconds as the seconds field; for example, 59000 becomes
		 * "59". Values stay below 60000 here.
		 */
		private SimpleDateFormat format = new SimpleDateFormat("ss");

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case START:
				// Every tick arrives as START. On the first tick, time is reset to 60000, isStart
				// is cleared, and CONTINUE drops time to 59000, so the button reads "(59)重新获取".
				// Later ticks skip the reset, so after 60 ticks time reaches 0 and the button is
				// restored.
				if (isStart) {
					time = 60000;
				}
				isStart = false;
				this.sendEmptyMessage(CONTINUE);
				break;
			case CONTINUE:
				time = time - 1000;
				displeyTesedNumBtn();
				break;
			}
		}

		private void displeyTesedNumBtn() {
			// While time is positive, the button is grey, unclickable and has no listener, so taps
			// cannot send another code.
			if (time > 0) {
				getTestedNumBut
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.but_bg_gray_normal));
				getTestedNumBut.setTextColor(getResources().getColor(
						R.color.white));
				getTestedNumBut.setText("(" + format.format(new Date(time))
						+ ")重新获取");
				getTestedNumBut.setClickable(false);
				getTestedNumBut.setOnClickListener(null);
			} else {
				getTestedNumBut
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.selector_common_v3_0_but_1));
				getTestedNumBut.setTextColor(getResources().getColor(
						R.color.white));
				getTestedNumBut.setText("重新获取");
				getTestedNumBut.setClickable(true);
				// Re-attaches the activity as listener, because the countdown branch removed it.
				getTestedNumBut
						.setOnClickListener(TestedCouponUserActivity.this);
				// Stopping the timer and setting isStart lets the next successful send restart the
				// countdown from 60 seconds.
				if (timer != null) {
					timer.cancel();
					timer = null;
					isStart = true;
				}
			}
		}
	}

	/**
	 * Countdown timer for the send button. It is replaced on each successful SMS send and
	 * cancelled when the countdown reaches zero or the screen is destroyed.
	 */
	private Timer timer;

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// Picks the provider call by function id; an id other than the two constants leaves the
		// result null.
		switch (request.getFuntionId()) {
		case GET_COUPON_TESTED:
			res = CouponProvider.getInstance(this).getConponTestedNum(request);
			break;
		case COUPON_VALIDATE_SMSORVOICE:
			res = CouponProvider.getInstance(this)
					.couponvalidateSmsOrVoice(request);
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		switch (response.getFuntionId()) {
		case GET_COUPON_TESTED:
			// Code "100" is treated as success; any other code shows the server's description.
			if (!"100".equals(response.getCode())) {
				makeText(response.getDesc());
			} else {
				// Only SMS sends start the countdown; after a voice call the send links stay
				// hidden.
				if (isSendBySMS) {
					callHYTTextView.setVisibility(View.VISIBLE);
					// A second successful send before the countdown ends cancels the old timer
					// before replacing the field, so only one timer posts ticks.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					timer.schedule(new testedTimerTask(TimeHandler.START), 1000,
							1000);
				}
			}
			break;
		case COUPON_VALIDATE_SMSORVOICE:
			if (!"100".equals(response.getCode())) {
				makeText(response.getDesc());
			} else {
				if (controler != null) {
					Coupon couponBean = controler.getCoupon();
					Intent intent;
					// The next step depends on coupon type: SHANG_JIA_JUAN goes to
					// SureJoinActivity, TI_HUO_JUAN to NewGetProductTicketVerificationActivity,
					// and any other type to CapturePointActivity. This screen finishes in every
					// branch.
					if (CouponType.SHANG_JIA_JUAN == couponBean.getCouponType()) {
						intent = new Intent(TestedCouponUserActivity.this,
								SureJoinActivity.class);
						startActivity(intent);
						finish();
					} else if (CouponType.TI_HUO_JUAN == couponBean
							.getCouponType()) {
						intent = new Intent(TestedCouponUserActivity.this,
								NewGetProductTicketVerificationActivity.class);
						startActivity(intent);
						finish();
					} else {
						intent = new Intent(TestedCouponUserActivity.this,
								CapturePointActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
			break;
		}
	}

}
