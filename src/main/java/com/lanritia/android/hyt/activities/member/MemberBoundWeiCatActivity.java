/*
 * Shows a QR code that binds a member to WeChat, then polls the server until the binding result
 * arrives. getCodeImage sends a request with function id 1. doRequest routes each request by its
 * function id to the matching provider call. handleResponse loads the returned image with
 * ImageLoader, and once the image shows it schedules two tasks on mTimer: a one-off expiry task
 * and a repeating poll task. Each poll sends a function id 2 request. On success the screen moves
 * to MemberWeixinDataActivity; on other codes polling stops and a dialog lets the user resume it.
 * mTimer, task and the two intervals are shared between the callbacks and the timer tasks.
 */
package com.lanritia.android.hyt.activities.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDetailProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.BoudWeiCatReq;
import com.lanritia.android.hyt.domain.card.GetWeiXinQrcodeRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberBoundWeiXinLoadingRes;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 会员绑定微信页面
 */
public class MemberBoundWeiCatActivity extends BaseActivity implements HttpReqTaskLister{
	/**
	 * Intent key for the customer id, which is read again on every request and also forwarded to
	 * the next screen.
	 */
	public static final String COUTEMER_ID = "COUTEMERID";
	public static final String MEMBER_PHONE_NUM="MEMBER_PHONE_NUM";
	/**
	 * The two function ids tag each request so that doRequest and handleResponse can tell a QR
	 * code fetch from a poll.
	 */
	private final int LOAD_CODE_TASK_CODE = 1; // 加载图片请求值
	private final int BOYND_CODE_TASK_CODE = 2; // 扫码绑定请求值
	private ImageView codeImageView; // 二维码显示ImageView
	private HttpReqTask task;
	private TextView loadingCodeTextView;
	private ImageLoader imageLoader;// 图片加载类
	// 计时器主要负责二维码失效提醒，和轮询扫码结果的功能
	private Timer mTimer;
	/**
	 * Default lifetime of the code: 30 × 60 × 1000 = 1,800,000 ms. A non-empty timeOutMills from
	 * the server replaces it.
	 */
	private long expiredTime = 30 * 60 * 1000;
	/**
	 * Default poll interval of 5000 ms. A non-empty intervalTime from the server replaces it.
	 */
	private long periodTime = 5 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.member_bound_weicat_activity);// 设置页面布局
		super.setTopLabel("绑定微信"); // 设置顶部菜单
		super.setLeftButtonVisibility(View.VISIBLE);// 设置左边返回按钮可见
		initView(); // 初始化视图
		// 初始化ImageLoader
		ImageloaderUtil.initImageLoader(getApplicationContext());
		imageLoader = ImageLoader.getInstance();
		// The first load shows no progress dialog; the reload after expiry passes true.
		getCodeImage(false); // 获取二维码图片
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * 获取二维码图片
	 */
	private void getCodeImage(boolean isDisplayProgress) {
		// Each call replaces the field, so onDestroy can cancel only the most recent request.
		task = new HttpReqTask(this, this);
		BoudWeiCatReq req = new BoudWeiCatReq();
		req.setFuntionId(LOAD_CODE_TASK_CODE);
		req.setCustomerId(getIntent().getStringExtra(COUTEMER_ID));
		req.setMemberPhoneNum(getIntent().getStringExtra(MEMBER_PHONE_NUM));
		if(isDisplayProgress){
			task.displayProgressDialog(R.string.get_code_again, false); // 设置加载对话框显示内容;
		}
		task.execute(req); // 执行业务查询
	}

	/**
	 * 初始化视图上的按钮
	 */
	private void initView() {
		codeImageView = (ImageView) findViewById(R.id.qrcodeimg);
		loadingCodeTextView = (TextView) findViewById(R.id.loadingtv);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes response = null;
		switch (request.getFuntionId()) {
		case LOAD_CODE_TASK_CODE:
			// 获取图片URL
			response = MemberDetailProvider.getInstance(this)
					.getMemberBoundWeiCatURL(request);
			break;
		case BOYND_CODE_TASK_CODE:
			// 轮询查询轮训结果
			response = MemberDetailProvider.getInstance(this)
					.memberBoundLoadingWeicat(request);
			break;
		}
		return response;
	}

	@Override
	public void handleResponse(BaseRes response) {
		switch (response.getFuntionId()) {
		case LOAD_CODE_TASK_CODE:
			// 获取绑定二维码url地址
			if (!("100".equals(response.getCode()))) {
				makeText(response.getDesc());
			} else {
				GetWeiXinQrcodeRes res = (GetWeiXinQrcodeRes) response;
				// Each value is overridden only when the server sends a non-empty string;
				// otherwise the previous value is kept.
				if(!TextUtils.isEmpty(res.getIntervalTime())){
				  periodTime =	StringUtils.str2Long(res.getIntervalTime());
				}
				if(!TextUtils.isEmpty(res.getTimeOutMills())){
				  expiredTime = StringUtils.str2Long(res.getTimeOutMills());
				}
				String imgUrl = res.getQrcodeImgUrl();
				if (!TextUtils.isEmpty(imgUrl)) {
					// Timers are started only from the load-complete callback, so polling and the
					// expiry countdown begin only after the code is actually visible.
					imageLoader.displayImage(imgUrl, codeImageView,
							new ImageLoadingListener() {

								// 以下为图片加载前回调方法
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}

								// 图片加载失败回调
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									loadingCodeTextView
											.setText(getResources()
													.getString(
															R.string.get_erweima_failure)); // 获取二维码失败
									// A failed image load also stops any polling still running
									// from an earlier code.
									if (mTimer != null) {// 当获取二维码失败时，取消轮询查询任务
										mTimer.cancel();
										mTimer = null;
									}
								}

								// 加载成功回调
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									loadingCodeTextView
											.setVisibility(View.GONE);
									// 图片加载成功之后才开始计时
									if (mTimer == null) {
										mTimer = new Timer();
									}
									// With the defaults, expiry fires once at 1,800,000 ms, and
									// polling starts at 3000 ms and repeats every 5000 ms (at 3 s,
									// 8 s, 13 s and so on).
									mTimer.schedule(new ShutDownTask(),
											expiredTime);// 到期后提示二维码已过期，请从新获取
									mTimer.schedule(new PeroidTimeTask(), 3000,
											periodTime);// 阶段性的查询用户是否扫码结果延
								}

								// 图片取消加载回调
								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}

							});
				}
			}
			break;
		case BOYND_CODE_TASK_CODE:
			// 扫码绑定
			if (!("101".equals(response.getCode()))) {

				if (!"100".equals(response.getCode())) {
					// For any code other than "100" or "101", polling and expiry stop while the
					// dialog is open. Pressing its button schedules both again on a new Timer, so
					// the expiry window restarts in full.
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setMessage(response.getDesc());
					dialog.setNegativeButton("好的",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									// 点击确定重新赋值变量，并开始照常线程任务
									if (mTimer == null) {
										mTimer = new Timer();
									}
									mTimer.schedule(new ShutDownTask(),
											expiredTime);// 到期后提示二维码已过期，请从新获取
									mTimer.schedule(new PeroidTimeTask(), 3000,
											periodTime);// 阶段性的查询用户是否扫码结果延
								}
							});
					dialog.create().show();
				} else {
					// On "100" polling stops, the customer id and the returned profile fields go
					// to MemberWeixinDataActivity, and finish() removes this screen from the back
					// stack.
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					MemberBoundWeiXinLoadingRes loadingRes = (MemberBoundWeiXinLoadingRes) response;
					Intent intent = new Intent(this,
							MemberWeixinDataActivity.class);
					intent.putExtra(MemberWeixinDataActivity.MEMBER_CRM_ID,
							getIntent().getStringExtra(COUTEMER_ID));
					intent.putExtra(MemberWeixinDataActivity.MEMBER_IMG,
							loadingRes.getHeadImgUrl());
					intent.putExtra(MemberWeixinDataActivity.MEMBER_NAME,
							loadingRes.getName());
					intent.putExtra(MemberWeixinDataActivity.MEMBER_PHONENUM,
							loadingRes.getMobile());
					intent.putExtra(MemberWeixinDataActivity.MEMBER_UNION_ID,
							loadingRes.getUnionId());
					intent.putExtra(MemberWeixinDataActivity.MEMBER_OPEN_ID,
							loadingRes.getOpenId());
					startActivity(intent);
					finish();
				}
			}
			break;
		}
	}

	// 提醒任务。
	class ShutDownTask extends TimerTask {

		@Override
		public void run() {
			// Cancelling this task does not stop the runnable below from being posted; that
			// runnable checks isFinishing itself before showing a dialog.
			if (isFinishing()) {
				super.cancel();
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 终止循环
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					if (!isFinishing()) {
						// A failure while building or showing the dialog is only logged.
						try {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MemberBoundWeiCatActivity.this);
							builder.setMessage(getResources().getString(
									R.string.erweimaguoqi));
							builder.setPositiveButton(getResources()
									.getString(R.string.confirm),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Fetches a new code with a progress dialog; the
											// timers restart only once the new image loads.
											getCodeImage(true); // 获取二维码图片
										}
									});
							builder.create().show();
						} catch (Exception e) {
							LogUtil2.logError(getClass(), e);
						}
					}
				}
			});

		}

	}

	// 循环任务
	class PeroidTimeTask extends TimerTask {

		@Override
		public void run() {
			if (isFinishing()) {
				super.cancel();
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					task = new HttpReqTask(MemberBoundWeiCatActivity.this,
							MemberBoundWeiCatActivity.this);
					BoudWeiCatReq req = new BoudWeiCatReq();
					req.setFuntionId(BOYND_CODE_TASK_CODE);
					req.setCustomerId(getIntent().getStringExtra(COUTEMER_ID));
					req.setMemberPhoneNum(getIntent().getStringExtra(MEMBER_PHONE_NUM));
					task.execute(req); // 执行业务查询
				}
			});
		}

	}

}
