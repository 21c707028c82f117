/*
 * Fetches a store QR code image from the server, shows it, and then polls the server for a member
 * who has scanned it. onCreate requests the code. When the image finishes loading, a Timer
 * schedules a one-shot ShutDownTask at expiredTime and a repeating PeroidTimeTask that first runs
 * after 3000 ms and then every periodTime. Both requests go through HttpReqTask with a function id
 * that doRequest and handleResponse switch on. A successful status check stops the timer and opens
 * GetUserInfoByWeixinActivity with the member info. Expiry stops polling and offers to fetch a
 * fresh code.
 */
package com.lanritia.android.hyt.activities.card;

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
import com.lanritia.android.hyt.businesslayer.provider.CardProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.TerminalRelationMemberInfo;
import com.lanritia.android.hyt.domain.member.WeChatMemberCardRes;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Timer;
import java.util.TimerTask;

public class GiveOutCardByWeixinActivity extends BaseActivity implements HttpReqTaskLister{
	public static final String TAG="HytWeixinDispatchCardActivity";
	/**
	 * Function ids tag each BaseReq so that doWeiXinRequest and handleResponse can route the
	 * callbacks of this single listener.
	 */
	private final int GET_TOW_DIMENSIONAL_CODE = 1;
	private ImageView qrcodeimg;
	private TextView loadingtv;
	private View layout;
	private ImageLoader imageLoader;
	private final int CHECK_STATUS = 2;
	private Timer mTimer;
	/**
	 * Defaults in milliseconds. Both are replaced by the timeout and interval from the code
	 * response before the timer is scheduled.
	 */
	private long expiredTime = 10000;
	private long periodTime = 5000;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_out_card_by_weixin_activity);
		initImageLoader();
		initView();
		// The first fetch shows no progress dialog; only a refresh after expiry passes true and
		// shows one.
		sendGetTwoDimensionalCodeReq(false);
	}

	private void sendGetTwoDimensionalCodeReq(boolean isFresh){
		BaseReq req = new BaseReq();
		req.setFuntionId(GET_TOW_DIMENSIONAL_CODE);
		HttpReqTask task = new HttpReqTask(GiveOutCardByWeixinActivity.this, GiveOutCardByWeixinActivity.this);
		if(isFresh){
			task.displayProgressDialog(R.string.get_code_again,false);
		}
		task.execute(req);
	}
	
	private void initImageLoader(){
		ImageloaderUtil.initImageLoader(this.getApplicationContext());
		imageLoader=ImageLoader.getInstance();
	}
	
	
	private void initView(){
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(this.getResources().getString(R.string.send_card_by_weixin));
		qrcodeimg=(ImageView) this.findViewById(R.id.qrcodeimg);
		loadingtv=(TextView) this.findViewById(R.id.loadingtv);
		layout = this.findViewById(R.id.qrcode_scrollview);
	}
	
	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending shutdown and polling tasks so they stop once the activity is gone.
		if(mTimer!=null){
			mTimer.cancel();
			mTimer = null;
		}
	}
	private void sendCheckStatusReq(){
		BaseReq req = new BaseReq();
		req.setFuntionId(CHECK_STATUS);
		HttpReqTask task = new HttpReqTask(GiveOutCardByWeixinActivity.this, GiveOutCardByWeixinActivity.this);
		task.execute(req);
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		return doWeiXinRequest(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
			if(response!=null){
				// Routes on the function id carried back in the response, so each request type
				// reaches its own handler.
				switch (response.getFuntionId()) {
				case GET_TOW_DIMENSIONAL_CODE:
					getTwoDimensionalCoderResponse(response);
					break;
				case CHECK_STATUS:
					checkStatuTaskResponse(response);
					break;
				default:
					break;
				}
			}
			
	}
	
	
	private BaseRes doWeiXinRequest(BaseReq request){
		switch (request.getFuntionId()) {
		case GET_TOW_DIMENSIONAL_CODE:
			return CardProvider.getInstance(getApplicationContext()).getTwoDimensionalCode(request);
		case CHECK_STATUS:
			return CardProvider.getInstance(getApplicationContext()).getWeiXinMemberInfo(request);
		default:
			// An unknown id yields null, which handleResponse ignores.
			return null;
		}
	}
	private void checkStatuTaskResponse(BaseRes response){
		// Only code "100" is acted on. Any other status leaves polling running until the shutdown
		// task fires.
		if("100".equals(response.getCode())){
			WeChatMemberCardRes res = (WeChatMemberCardRes)response;
			TerminalRelationMemberInfo info = res.getTerminalRelationMemberInfo();
			// Stops polling before leaving, so no further status requests are sent.
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			Intent intent=new Intent(this,GetUserInfoByWeixinActivity.class);
			intent.putExtra("info", info);
			this.startActivity(intent);
			this.finish();
		}
	}
	
	
	
	private void getTwoDimensionalCoderResponse(BaseRes response){
		if("100".equals(response.getCode())){
			WeChatMemberCardRes res = (WeChatMemberCardRes)response;
			String imgUrl = res.getTerminalQuickMarkImgUrl();
			// Both values are parsed as millisecond strings. For example, an interval of "5000"
			// and a timeout of "60000" give polls at 3 s, 8 s, 13 s and so on, with expiry at 60
			// s.
			periodTime = Long.parseLong(res.getIntervalTime());
			expiredTime = Long.parseLong(res.getTimeOutMills());
			LogUtil2.logInfo(TAG,"门店二维码图片url == "+imgUrl);
			if(!TextUtils.isEmpty(imgUrl)){
				imageLoader.displayImage(imgUrl, qrcodeimg, new ImageLoadingListener() {
	                @Override
	                public void onLoadingStarted(String imageUri, View view) {
	                	LogUtil2.logInfo("devlog", "onLoadingStarted");
	                }

	                @Override
	                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	                	LogUtil2.logInfo("devlog", "onLoadingFailed");
	                	loadingtv.setText(getResources().getString(R.string.get_erweima_failure));
	                	
	                	// A failed load stops any timer still running from an earlier code.
	                	if (mTimer != null) {
							mTimer.cancel();
							mTimer = null;
						}
	                }

	                @Override
	                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
	                	LogUtil2.logInfo("devlog", "onLoadingComplete");
	                	layout.setVisibility(View.VISIBLE);
	                	loadingtv.setVisibility(View.GONE);
	                	
	                	// A refresh after expiry finds mTimer null, because ShutDownTask cleared
	                	// it, and creates a new Timer. This is needed because a cancelled
	                	// java.util.Timer rejects new tasks.
	                	if (mTimer == null) {
							mTimer = new Timer();
						}
						mTimer.schedule(new ShutDownTask(), expiredTime);// 设置定时关闭任务
						mTimer.schedule(new PeroidTimeTask(), 3000, periodTime);
	                }

	                @Override
	                public void onLoadingCancelled(String imageUri, View view) {
	                	LogUtil2.logInfo("devlog", "onLoadingCancelled");
	                }
	            });
			}else{
				loadingtv.setText(getResources().getString(R.string.get_erweima_failure));
			}
			
		}else{
			loadingtv.setText(getResources().getString(R.string.get_erweima_failure));
		}
	}
	
	/**
	 * One-shot expiry task. On the UI thread it cancels the timer, which also stops polling, and
	 * then offers a dialog whose confirm button requests a new code with a progress dialog.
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
					// Skips the dialog while the activity is finishing. Any exception from
					// building or showing the dialog is logged rather than thrown.
					if (!isFinishing()) {
						try {
							AlertDialog.Builder builder = new AlertDialog.Builder(GiveOutCardByWeixinActivity.this);
							builder.setMessage(GiveOutCardByWeixinActivity.this.getResources().getString(R.string.erweimaguoqi));
							builder.setPositiveButton(GiveOutCardByWeixinActivity.this.getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									sendGetTwoDimensionalCodeReq(true);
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
	/**
	 * Repeating poll. Each run hands sendCheckStatusReq to the UI thread, so every status task is
	 * created and started there.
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
