/*
 * Shows a server-issued QR code for binding a customer's WeChat account, then polls the server
 * until the customer is bound or the code expires. onCreate and onRestart post a delayed message
 * to delayHandler, which calls requestQrCode. doRequest and handleResponse route each exchange by
 * function id. When the QR image finishes loading, an expiry task and a polling task are scheduled
 * on the shared timer field. Polling ends when binding succeeds (flag set, activity finished),
 * when a poll fails (error dialog, whose button restarts both tasks), or when the code expires
 * (dialog offering a new code). The timer is cancelled and nulled on stop, destroy and back
 * navigation.
 */
package com.lanritia.android.hyt.point.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.member.newmenberdata.BoudWeiCatReq;
import com.lanritia.android.hyt.domain.member.newmenberdata.BoudWeiCatRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberBoundWeiXinLoadingResYxt;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.PointCart;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定微信二维码界面
 * 
 */
public class ShowBindWechatCodeActivity extends BaseActivity implements RequestHandler {

	/**
	 * Holds both the expiry task and the polling task, so one cancel() stops both; it is set to
	 * null after every cancel so the next scheduling builds a new Timer.
	 */
	private Timer timer;// 不停的请求扫描结果定义的计时器

	private TextView loadingTextView;// 二维码显示成功与否的的提示信息
	private ImageView codeImageView;// 显示二维码
	private Button unUserCouponButton;

	private RequestAsyncTask requestTask;

	private String wechatId;// 微信号
	private String memberPhoneNum;// 会员的手机号
	private String customerId;// 顾客Id

	private ImageLoader imageLoader;
	/**
	 * Tags the request and is read back from the response in doRequest and handleResponse to pick
	 * the response class and the handling branch.
	 */
	private final int qrCodeFunctionId = 1;// 获取二维码的请求
	private final int bindCheckFunctionId = 2;// 绑定结果

	/**
	 * Default 30 * 60 * 1000 = 1,800,000 ms, replaced by the server's value once a QR code
	 * response succeeds.
	 */
	private long qrCodeTimeoutMillis = 30 * 60 * 1000;// 二维码多久后过期
	/**
	 * Default 5,000 ms, also replaced by the server's value before any polling is scheduled.
	 */
	private long pollIntervalMillis = 5 * 1000;// 间隔多久去请求一次结果

	private PointOrder pointManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_bind_wechat_code_activity);

		ModuleChangeNotifier.getInstance(this).addListener(this);		

		setTopLabel("优惠券");
		setLeftButtonVisibility(View.VISIBLE);
		setTopCoverageViewVisibility(View.GONE);

		ImageLoaderHelper.init(this);

		imageLoader = ImageLoader.getInstance();
		initViews();

		// The first QR request is made 2,000 ms after creation; delayHandler ignores the message's
		// what value.
		delayHandler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	}
	
	@Override
	public void doClickLeftBtn() {
		// Stops the timer and any pending task before leaving, so no poll or expiry dialog fires
		// after the user navigates back.
		cancelTasks();
		super.doClickLeftBtn();
	}


	public void cancelTasks(){
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (null != requestTask) {
			if (!requestTask.isCancelled()) {
				requestTask.cancel(true);
			}
		}
	}
	
	private void initViews() {

		// Extras are copied only when non-empty, so otherwise customerId and memberPhoneNum stay
		// null and customerId is sent as null in the requests.
		if(TextHelper.isNotEmpty(getIntent().getStringExtra("customerId"))){
 			customerId = (getIntent().getStringExtra("customerId"));
		}
		if(TextHelper.isNotEmpty(getIntent().getStringExtra("memberPhoneNum"))){
			memberPhoneNum = (getIntent().getStringExtra("memberPhoneNum"));
		}
		loadingTextView = (TextView) findViewById(R.id.loadingTextView);
		codeImageView = (ImageView) findViewById(R.id.codeImageView);
		unUserCouponButton = (Button) findViewById(R.id.unUserCouponBtn);
		unUserCouponButton.setOnClickListener(this);
	}

	

	@Override
	public BaseResponse doRequest(BaseRequest baseRequest) {
		// Unknown function ids fall through the switch and return null.
		BaseResponse baseResponse = null;
		switch (baseRequest.getFunctionId()) {
		case qrCodeFunctionId:// 获取二维码
			baseResponse = RequestService.getInstance(this).postRequest(baseRequest, BoudWeiCatRes.class);
			break;
		case bindCheckFunctionId:// 定时绑定结果时间到了
			baseResponse = RequestService.getInstance(this).postRequest(baseRequest, MemberBoundWeiXinLoadingResYxt.class);
			break;
		}

		return baseResponse;
	}

	/**
	 * 页面从后台唤醒时
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop cancelled the timer, so returning to the page fetches a fresh QR code after 2 s
		// rather than resuming the old countdown.
		delayHandler.sendEmptyMessageDelayed(0, 2000);
	}

	private Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Always a first-time request, so no loading dialog is shown.
			requestQrCode(false);
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Stops expiry and polling while the page is not visible.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (null != requestTask) {
			if (requestTask.isCancelled()) {
				requestTask.cancel(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (null != requestTask) {
			if (requestTask.isCancelled()) {
				requestTask.cancel(true);
			}
		}
	}

	@Override
	public void handleResponse(BaseResponse response) {
		switch (response.getFunctionId()) {
		case qrCodeFunctionId:// 获取二维码返回的数据
			// The code is concatenated into a string so it compares with "100", the success code,
			// whatever type getCode returns.
			if (!"100".equals("" + response.getCode())) {
				makeText(response.getDesc());
			} else {
				BoudWeiCatRes res = (BoudWeiCatRes) response.getResponse();
				// These three values must be stored before onLoadingComplete schedules the tasks,
				// which read them.
				pollIntervalMillis = res.getIntervalTime();
				qrCodeTimeoutMillis = res.getTimeOutMills();
				wechatId = res.getWechatId();

				String qrcodeUrl = res.getQrCodeUrl();
				if (!TextUtils.isEmpty(qrcodeUrl)) {
					imageLoader.displayImage(qrcodeUrl, codeImageView, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String paramString, View paramView) {

						}

						@Override
						public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
							loadingTextView.setVisibility(View.GONE);

							// 显示二维码之后，设置二维码过期的定时任务(不管有没有被扫描，到点了都变成过期状态)
							if (timer == null) {
								// A cancelled java.util.Timer rejects new tasks, so a fresh one is
								// created whenever the field was nulled.
								timer = new Timer();
							}

							// One-shot expiry after qrCodeTimeoutMillis; polling starts 3,000 ms
							// later and repeats every pollIntervalMillis. With defaults, polls run
							// at 3 s, 8 s, 13 s and so on until expiry at 1,800 s.
							timer.schedule(new QrCodeExpiredTask(), qrCodeTimeoutMillis);
							// 一直去不断的请求结果
							timer.schedule(new PollBindResultTask(), 3 * 1000, pollIntervalMillis);
						}

						@Override
						public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {
							// On image failure, the message replaces the loading text and nothing
							// is retried automatically.
							loadingTextView.setText(getApplicationContext().getResources()
									.getString(R.string.get_erweima_failure));
							// 图片加载失败，停止发送扫描结果定时任务
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
						}

						@Override
						public void onLoadingCancelled(String paramString, View paramView) {

						}
					});
				}
			}

			break;
		case bindCheckFunctionId:// 查询会员绑定结果

			// A failed poll stops both tasks and shows the server's message. Pressing the button
			// reschedules them, so the expiry countdown restarts from the full timeout.
			if (!"100".equals("" + response.getCode())) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage(response.getDesc());
				alert.setNegativeButton("好的", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// 设置二维码过期的定时任务
						if (timer == null) {
							timer = new Timer();
						}
						timer.schedule(new QrCodeExpiredTask(), qrCodeTimeoutMillis);// 时间一到即可过期
						timer.schedule(new PollBindResultTask(), 3 * 1000, pollIntervalMillis);// 定时请求扫描结果
					}
				});
				alert.create().show();
				// Returns directly, skipping the break.
				return;
			} else {

				MemberBoundWeiXinLoadingResYxt bindWechatResInfo = (MemberBoundWeiXinLoadingResYxt) response.getResponse();
				// A null payload is ignored and polling continues on the next tick.
				if (bindWechatResInfo == null)
					return;
				boolean isBindWechat = bindWechatResInfo.isBindWechat();
				// When not yet bound, nothing changes and the repeating task keeps polling.
				if (isBindWechat) {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					// This sets a static flag on NewMemberDetailActivity; the flag is never cleared
					// here.
					NewMemberDetailActivity.isBindWeixin = true;
					// Stopping the timer first keeps a late tick from posting another request.
					finish();
				}
			}

			break;

		}
	}

	/**
	 * 请求二维码图片 isAgain: false：首次进入请求，true:过期重新请求
	 * 
	 */
	private void requestQrCode(boolean isAgain) {
		// 拿到顾客Id，去请求二维码信息
		BaseRequest baseRequest = new BaseRequest();
		// Only customerId is sent; the response supplies the image URL, wechatId and both timing
		// values.
		baseRequest
				.setUrl(ServerUrls.getInstance().buildFullUrl(
						"/merchant-server/merchant/member/searchQrCodeUrlOfBindingWechat"));
		baseRequest.setFunctionId(qrCodeFunctionId);

		BoudWeiCatReq req = new BoudWeiCatReq();
		req.setCustomerId(customerId);
		baseRequest.setRequest(req);

		// A new task per call, built with this activity twice; its result returns through
		// doRequest and handleResponse.
		RequestTask requestTask = new RequestTask(this, this);
		if (isAgain) {
			// Only re-requests after expiry show a loading dialog.
			requestTask.showLoadingDialog(R.string.get_code_again, false);
		}
		requestTask.execute(baseRequest);
	}

	/**
	 * 会员绑定结果查询的定时器
	 */
	class PollBindResultTask extends TimerTask {
		@Override
		public void run() {

			if (isFinishing()) {
				// cancel() stops later runs of this task only; the current run still posts its
				// request.
				cancel();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseRequest baseRequest = new BaseRequest();
					// Built on the UI thread and sends the wechatId from the QR response along
					// with customerId.
					baseRequest
							.setUrl(ServerUrls
									.getInstance()
									.buildFullUrl("/merchant-server/merchant/member/searchResultAfterScanningQrCodeToBindWechat"));
					baseRequest.setFunctionId(bindCheckFunctionId);

					BoudWeiCatReq req = new BoudWeiCatReq();
					req.setCustomerId(customerId);
					req.setWechatId(wechatId);
					baseRequest.setRequest(req);

					RequestTask requestTask = new RequestTask(ShowBindWechatCodeActivity.this, ShowBindWechatCodeActivity.this);
					requestTask.execute(baseRequest);
				}
			});

		}
	}

	/**
	 * 二维码过期计数器（到了时间即显示过期的状态）
	 * 
	 */
	class QrCodeExpiredTask extends TimerTask {
		@Override
		public void run() {

			if (isFinishing()) {
				cancel();
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Expiry cancels the whole timer, which also ends polling for the expired
					// code.
					if (timer != null) {
						timer.cancel();// 结束定时, 过期后 不需要再运行
						timer = null;
					}

					// Showing a dialog on a finishing activity is skipped.
					if(isFinishing()){
						return;
					}
					try{
					AlertDialog.Builder myBuilder = new AlertDialog.Builder(ShowBindWechatCodeActivity.this);
					myBuilder.setMessage(getApplicationContext().getResources().getString(R.string.erweimaguoqi));
					myBuilder.setPositiveButton(
							getApplicationContext().getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// Fetches a new code with a loading dialog; its successful
									// load schedules fresh expiry and polling tasks.
									requestQrCode(true);// 请求二维码
								}
							});

					myBuilder.create().show();
					}catch(Exception e){
						// Any failure while building or showing the dialog is only logged.
						LogUtil2.logError(getClass(), e);
					}
				}
			});
	
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.unUserCouponBtn:
		
		
			// Replaces the current point order with a new cart before filling in the shop details
			// from the launching intent's extras.
			PointOrder.setCurrent(PointCart.createCart());
			pointManager=PointOrder.getCurrent();
			pointManager.setShopInfo(getIntent().getStringExtra("customerId"), getIntent().getStringExtra("coutemerName"), getIntent().getStringExtra("memberPhoneNum"));
			Intent intent = new Intent(ShowBindWechatCodeActivity.this,
					CapturePointActivity.class);
			startActivity(intent);
			break;
		}
	}

}
