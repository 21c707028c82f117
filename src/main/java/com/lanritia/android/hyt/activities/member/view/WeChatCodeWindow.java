/*
 * Popup that shows a WeChat binding QR code for a customer and polls the server until the binding
 * completes. showAsDropDown shows the window and starts a load request, which HttpReqTask runs
 * through doRequest and hands to handleResponse. Once the image loads, a shared Timer gets a
 * one-shot expiry task and a repeating poll task, using interval and timeout values the server may
 * override. Poll results either keep waiting, open MemberWeixinDataActivity and close the window,
 * or pause polling behind an alert. Dismissing, a failed image load, a successful binding and
 * expiry each cancel the Timer, and dismiss also cancels the latest task.
 */
package com.lanritia.android.hyt.activities.member.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.MemberWeixinDataActivity;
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
 * 显示微信二维码Window
 * 
 *
 */
public class WeChatCodeWindow extends PopupWindow implements View.OnClickListener,HttpReqTaskLister{
	
	/**
	 * Polling interval and QR lifetime in milliseconds, by default 5 s and 30 min; a successful
	 * load response may replace either.
	 */
	private long periodTime = 5000L;
	private long expiredTime = 1800000L;
	
	/**
	 * Created lazily when scheduling and nulled whenever cancelled, because a cancelled Timer
	 * rejects new tasks; the null checks depend on this.
	 */
	private Timer mTimer;
	
	private View showAddView;
	
	private TextView loadingTextView;
	private ImageView codeImageView;
	
	private Context mContext;

	private HttpReqTask task;
	
	private String coutemerId;
	private String memberPhoneNum;
	
	// 加载预置的验证码二维码
	private final int LOAD_CODE_TASK_CODE = 1;
	// 轮询绑定状态
	private final int BOYND_CODE_TASK_CODE = 2;
	
	private BaseActivity mActivity;
	
	private ImageLoader imageLoader;
	
	public WeChatCodeWindow(Context context, String coutemerId ,String memberPhoneNum ,View showAddView) {
		super(context);
		this.mContext = context;
		this.coutemerId = coutemerId;
		this.memberPhoneNum = memberPhoneNum;
		this.showAddView = showAddView;
		// Response handling, both timer tasks and the top cover all go through mActivity, so the
		// window relies on a BaseActivity context.
		if (context instanceof BaseActivity) {
			this.mActivity = (BaseActivity)context;
		}
		ImageloaderUtil.initImageLoader(context.getApplicationContext());
		imageLoader = ImageLoader.getInstance();
		initView();
	}

	@Override
	public void dismiss() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		super.dismiss();
	}
	
	@SuppressLint("InflateParams")
	private void initView(){
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.wechat_code_popupwindow_layout, null);
		setContentView(contentView);
		setFocusable(false);
		// 设置弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mediumwindowbg));
		loadingTextView = (TextView)getContentView().findViewById(R.id.loadingTextView);
		codeImageView = (ImageView)getContentView().findViewById(R.id.codeImageView);
		getContentView().findViewById(R.id.deleteTextView).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deleteTextView:
			dismiss();
			break;

		default:
			break;
		}
	} 
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		
		BaseRes response = null;
		
		// The function id set on the request chooses the provider call; an unknown id returns
		// null.
		switch (request.getFuntionId()) {
		case LOAD_CODE_TASK_CODE:
			response = MemberDetailProvider.getInstance(mContext).getMemberBoundWeiCatURL(request);
			break;
		case BOYND_CODE_TASK_CODE:
			response = MemberDetailProvider.getInstance(mContext).memberBoundLoadingWeicat(request);
			break;
		}
		return response;
	}

	@Override
	public void handleResponse(BaseRes response) {
		switch (response.getFuntionId()) {
		case LOAD_CODE_TASK_CODE:
			// For the load request, "100" means success; any other code has its description passed
			// to mActivity.makeText and starts no polling.
			if ("100".equals(response.getCode())) {
				GetWeiXinQrcodeRes res = (GetWeiXinQrcodeRes)response;
				if (!TextUtils.isEmpty(res.getIntervalTime())) {
					// Server-supplied values only affect timers scheduled after this point, which
					// happens once the image finishes loading.
					periodTime = StringUtils.str2Long(res.getIntervalTime()) ;
				}
				if (!TextUtils.isEmpty(res.getTimeOutMills())) {
					expiredTime = StringUtils.str2Long(res.getTimeOutMills());
				}
				String imgUrl = res.getQrcodeImgUrl();
				if (!TextUtils.isEmpty(imgUrl)) {
					imageLoader.displayImage(imgUrl, codeImageView, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							loadingTextView.setText(mContext.getResources().getString(R.string.get_erweima_failure));
							// With no code shown there is nothing to scan, so any running polling
							// is stopped.
							if (mTimer != null) {
								mTimer.cancel();
								mTimer = null;
							}
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							loadingTextView.setVisibility(View.GONE);
							if (mTimer == null) {
								mTimer = new Timer();
							}
							// Expiry fires once after expiredTime. Polling starts after 3 s and
							// repeats every periodTime; with the defaults, polls run at 3 s, 8 s,
							// 13 s and so on until expiry cancels the Timer at 30 min.
							mTimer.schedule(new ShutDownTask(), expiredTime);
							mTimer.schedule(new PeroidTimeTask(), 3000,periodTime);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
				}
			} else {
				mActivity.makeText(response.getDesc());
			}
			break;
		case BOYND_CODE_TASK_CODE:
			// "101" is the waiting state for a poll: nothing happens and the Timer keeps polling.
			if (!"101".equals(response.getCode())) {
				if ("100".equals(response.getCode())) {
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					// The bound WeChat profile fields are forwarded to MemberWeixinDataActivity
					// together with the customer id, and then the popup closes.
					MemberBoundWeiXinLoadingRes loadingRes = (MemberBoundWeiXinLoadingRes)response;
					Intent intent = new Intent(mContext,MemberWeixinDataActivity.class);
					intent.putExtra(MemberWeixinDataActivity.MEMBER_CRM_ID,coutemerId);
					intent.putExtra(MemberWeixinDataActivity.MEMBER_IMG , loadingRes.getHeadImgUrl());
					intent.putExtra(MemberWeixinDataActivity.MEMBER_NAME , loadingRes.getName());
					intent.putExtra(MemberWeixinDataActivity.MEMBER_PHONENUM , loadingRes.getMobile());
					intent.putExtra(MemberWeixinDataActivity.MEMBER_UNION_ID , loadingRes.getUnionId());
					intent.putExtra(MemberWeixinDataActivity.MEMBER_OPEN_ID , loadingRes.getOpenId());
					mActivity.startActivity(intent);
					dismiss();
				} else {
					// Any other code stops polling while the alert is shown. Confirming restarts
					// both tasks on a fresh Timer, so the expiry period starts over.
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
					dialog.setMessage(response.getDesc());
					dialog.setNegativeButton("好的", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							if (mTimer == null) {
								mTimer = new Timer();
							}
							mTimer.schedule(new ShutDownTask(), expiredTime);
							mTimer.schedule(new PeroidTimeTask(), 3000,periodTime);
						}
					});
					dialog.create().show();
				}
			}
			break;
		}
	}
	
	// 重新获取验证码二维码
	private void getCodeImage(boolean isDisplayProgress){
		// Reloads the QR code; the progress dialog appears only for reloads after expiry, not for
		// the first load from showAsDropDown.
		task = new HttpReqTask(mContext,this);
		BoudWeiCatReq req = new BoudWeiCatReq();
		req.setFuntionId(LOAD_CODE_TASK_CODE);
		req.setCustomerId(coutemerId);
		req.setMemberPhoneNum(memberPhoneNum);
		if (isDisplayProgress) {
			task.displayProgressDialog(R.string.get_code_again,false);
		}
		task.execute(req);
	}

	public void showAsDropDown(){
		// Does nothing without an anchor view; otherwise it shows the activity's top cover and
		// begins the first code load.
		if (showAddView != null) {
			if (mActivity != null) {
				mActivity.setTopCoverageViewVisibility(View.VISIBLE);
			}
			super.showAsDropDown(showAddView);
			getCodeImage(false);
		} 
	}
	
	/**
	 * Runs on the Timer thread and posts each poll to the UI thread, where a new HttpReqTask is
	 * created and executed.
	 */
	class PeroidTimeTask extends TimerTask{

		@Override
		public void run() {
			if (mActivity.isFinishing() || !WeChatCodeWindow.this.isShowing()) {
				cancel();
			}
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					task = new HttpReqTask(mContext,WeChatCodeWindow.this);
					BoudWeiCatReq req = new BoudWeiCatReq();
					req.setFuntionId(BOYND_CODE_TASK_CODE);
					req.setCustomerId(coutemerId);
					req.setMemberPhoneNum(memberPhoneNum);
					task.execute(req);
				}
			});
		}
		
	}
	
	/**
	 * Fires once when the code expires. On the UI thread it cancels the whole Timer, polling
	 * included, and asks the user to confirm loading a new code; any error while showing the
	 * dialog is logged, not thrown.
	 */
	class ShutDownTask extends TimerTask{
		@Override
		public void run() {
			if (mActivity.isFinishing()) {
				cancel();
			}
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					if (!mActivity.isFinishing()) {
						try{
							AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
							builder.setMessage(mContext.getResources().getString(R.string.erweimaguoqi));
							builder.setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									getCodeImage(true);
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
}
