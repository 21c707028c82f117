/*
 * Shows a QR code that the server issues for the mobile number passed in the intent extra
 * "mobile", then polls the server for the scan result until a result arrives or the code expires.
 * Each onResume asks for a code through HttpReqTask, which hands the request back to doRequest;
 * handleResponse then routes the reply by its function id. Once the QR image has loaded, one Timer
 * drives both the repeated status checks and the expiry dialog. That shared mTimer is cancelled
 * and cleared when polling ends, on the no-WeChat button and in onDestroy.
 */
package com.lanritia.android.hyt.activities.card.sendcardbyweixin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CardProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.card.CheckWeiXinScanResultRes;
import com.lanritia.android.hyt.domain.card.CheckWeixinScanResultReq;
import com.lanritia.android.hyt.domain.card.GetWeiXinQrcodeReq;
import com.lanritia.android.hyt.domain.card.GetWeiXinQrcodeRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SendCardByWeiXinActivity extends BaseActivity implements
		HttpReqTaskLister {
	/**
	 * Not read anywhere in this class.
	 */
	public static int REQUEST_CODE_ADD_MEMBER = 10;
	private View qrcodelayout;
	private ImageView qrcodeimg;
	private ImageLoader imageLoader;
	private Timer mTimer;
	/**
	 * Function ids stamped on each request; doRequest and handleResponse switch on them to pick
	 * the provider call and the response handler.
	 */
	private final int GET_TOW_DIMENSIONAL_CODE = 1;
	private final int CHECK_STATUS = 2;
	/**
	 * Default lifetime of a QR code: 30*60*1000 = 1,800,000 ms. A numeric timeOutMills in the code
	 * response replaces it.
	 */
	private long expiredTime= 30*60*1000;
	/**
	 * Default polling interval in milliseconds; replaced by intervalTime from the code response
	 * when present.
	 */
	private long periodTime=5000;
	private TextView loadingtv;
	/**
	 * Kept so that repeated polls reporting the same bound number do not stack several dialogs.
	 */
	private AlertDialog sameMobileDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_customer_send_card_by_weixin_activity);
		// Paired with the unRegisterListener call in onDestroy.
		ActivityListenerManager.getInstance(this).registerListener(this);
		initImageLoader();
		initView();

	}

	private void initView() {
		this.setLeftButtonVisibility(View.VISIBLE);
		this.setTopLabel(R.string.new_customer_send_card);
		Button noweixin = (Button) findViewById(R.id.noweixin);
		TextView phone = (TextView) findViewById(R.id.phone);
		loadingtv = (TextView) findViewById(R.id.loadingtv);
		qrcodelayout = findViewById(R.id.qrcodelayout);
		qrcodeimg = (ImageView) findViewById(R.id.qrcodeimg);
		phone.setText(this.getIntent().getStringExtra("mobile"));//传递过来的参数	
	
		noweixin.setOnClickListener(this);
	}
	private void initImageLoader() {
		ImageloaderUtil.initImageLoader(this.getApplicationContext());// 初始化图片
		
		imageLoader = ImageLoader.getInstance();
	}
	/**
	 * The automatic request from onResume passes false, so no progress dialog is shown; the expiry
	 * dialog's confirm button passes true.
	 */
	private void sendGetTwoDimensionalCodeReq(boolean isDisplayProgress){
		if (ConnectionUtil.haveConnection(this
				.getApplicationContext())) {
			GetWeiXinQrcodeReq req = new GetWeiXinQrcodeReq();
			req.setMobile(this.getIntent().getStringExtra("mobile"));
			req.setFuntionId(GET_TOW_DIMENSIONAL_CODE);
			HttpReqTask task = new HttpReqTask(this, this);
			if(isDisplayProgress){
				task.displayProgressDialog(R.string.get_code_again, false);
			}
			task.execute(req);
		} else {
			this.makeText(this.getString(R.string.check_network));

		}
	}
	@Override
	protected void onDestroy() {
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
		if(mTimer!=null){
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh code is requested every time the screen returns to the foreground, including
		// after coming back from AddNewCustomerActivity.
		sendGetTwoDimensionalCodeReq(false);
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.noweixin:// 无微信
			StatisticsUtil.addPV(this, "030000");
			// Stops polling before leaving, so no status check fires while the other screen is in
			// front. This activity is not finished here.
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			String mobile = getIntent().getStringExtra("mobile");
			MemberDataRes memberData = (MemberDataRes) getIntent().getSerializableExtra("member_data");
			AddNewCustomerActivity.activeView(this, 2,mobile ,memberData);
			break;
		default:
			break;
		}

	}
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes responseJsonBeen = null;
		// Each branch runs the matching CardProvider call; an id that matches neither case yields
		// null.
		switch (request.getFuntionId()) {
		case GET_TOW_DIMENSIONAL_CODE:
			responseJsonBeen = CardProvider.getInstance(this.getApplicationContext()).getMemberTwoDimensionalCode(request);
			break;
		case CHECK_STATUS:
			responseJsonBeen = CardProvider.getInstance(this.getApplicationContext()).getWeiXinMemberInfoNew(request);
		default:
			break;
		}
		return responseJsonBeen;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response is ignored silently.
		if (response != null) {
			switch (response.getFuntionId()) {
			case GET_TOW_DIMENSIONAL_CODE:
				getTwoDimensionalCoderResponse(response);
				break;
			case CHECK_STATUS:
				checkStatuTaskResponse(response);

			default:
				break;
			}

		}

	}
	private void checkStatuTaskResponse(BaseRes response) {
		// Only code "100" is handled as success; any other code shows the server's desc in a toast
		// and polling continues.
		if ("100".equals(response.getCode())) {
			CheckWeiXinScanResultRes res = (CheckWeiXinScanResultRes)response;
			String handlerStatus = res.getHandlerStatus();
			String sameMobile = res.getSameMobile();
			// A handlerStatus of "0" does nothing, so the next poll tries again. Empty or any
			// other value means a result is ready.
			if(TextUtils.isEmpty(handlerStatus)||!handlerStatus.equals("0")){
				StatisticsUtil.addPV(this, "030001");
				// With sameMobile "0" polling keeps running, and the guard below shows a new
				// dialog only once the previous one is gone.
				if(!TextUtils.isEmpty(sameMobile)&&sameMobile.equals("0")){
					if(sameMobileDialog==null||!sameMobileDialog.isShowing()){
						AlertDialog.Builder dialog = new AlertDialog.Builder(this);
						dialog.setMessage("顾客微信已绑定"+res.getMobile()+"的号码");
						dialog.setNegativeButton("确认", null);
						sameMobileDialog = dialog.create();
						sameMobileDialog.show();
					}
				}else{
					// Polling stops before handing the response to CompleteMemberInfoActivity, so
					// no further check lands after finish().
					if(mTimer!=null){
						mTimer.cancel();
						mTimer = null;
					}
					Intent intent = new Intent(this,CompleteMemberInfoActivity.class);
					intent.putExtra("info", res);
					this.startActivity(intent);
					this.finish();
				}
			}
			
		}else{
			Toast.makeText(this, response.getDesc(), Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("InflateParams")
	private void getTwoDimensionalCoderResponse(BaseRes response) {
		if ("100".equals(response.getCode())) {
			GetWeiXinQrcodeRes res = (GetWeiXinQrcodeRes)response;
			String imgUrl = res.getQrcodeImgUrl();
			// Both values are text from the server and are parsed as milliseconds. They only
			// affect timers scheduled after this point.
			if(res.getIntervalTime()!=null){
				periodTime= Long.parseLong(res.getIntervalTime());
			}
			if(res.getTimeOutMills()!=null){
				expiredTime= Long.parseLong(res.getTimeOutMills());
			}
			LinearLayout adlisttextview = (LinearLayout)findViewById(R.id.gaintips);
			List<String> adsList = res.getAdsList();
			// The tips are inflated only while the container is empty, so the code responses from
			// later onResume calls and refreshes do not add duplicate rows.
			if(adsList!=null&&!adsList.isEmpty()&&adlisttextview.getChildCount()==0){
				for(String ads:adsList){
					LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.ads_item_textview, null);
					TextView tvAdsItem = (TextView)layout.findViewById(R.id.textview);
					tvAdsItem.setText(ads);
					adlisttextview.addView(layout);
				}
			}
			if (!TextUtils.isEmpty(imgUrl)) {
				imageLoader.displayImage(imgUrl,qrcodeimg,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						loadingtv.setText(getResources().getString(R.string.get_erweima_failure));
						if(mTimer!=null){
							mTimer.cancel();
							mTimer = null;
						}
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						qrcodelayout.setVisibility(View.VISIBLE);
						loadingtv.setVisibility(View.GONE);
						//定时轮询扫码状态，并在过期后提示
						if(mTimer!=null){
							mTimer.cancel();
						}
						mTimer = new Timer();
						// With the defaults, expiry fires after 1,800,000 ms. The first status
						// check runs at 3000 ms and then one runs every 5000 ms (3 s, 8 s, 13 s
						// and so on).
						mTimer.schedule(new ShutDownTask(),expiredTime);
						mTimer.schedule(new PeroidTimeTask(), 3000,periodTime);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}else{
				// Reached when the code response succeeded but carried no image URL; no timer is
				// started in that case.
				loadingtv.setText(getResources().getString(R.string.get_erweima_failure));
			}
		}else{
			loadingtv.setText(getResources().getString(R.string.get_erweima_failure));
		}

	}
	/**
	 * Sends only the mobile number; the reply comes back through handleResponse under
	 * CHECK_STATUS.
	 */
	private void sendCheckStatusReq(){
		if (ConnectionUtil.haveConnection(this
				.getApplicationContext())) {
			CheckWeixinScanResultReq req = new CheckWeixinScanResultReq();
			req.setMobile(this.getIntent().getStringExtra("mobile"));
			req.setFuntionId(CHECK_STATUS);
			HttpReqTask task = new HttpReqTask(this, this);
			task.execute(req);
		} else {
			this.makeText(this.getString(R.string.check_network));

		}
	}
	/**
	 * Runs on the Timer's own thread, so the request is posted to the UI thread.
	 */
	class PeroidTimeTask extends TimerTask {
		@Override
		public void run() {
			if(SendCardByWeiXinActivity.this.isFinishing()){
				cancel();
			}
			SendCardByWeiXinActivity.this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					sendCheckStatusReq();
				}
			});
			
		}
	}

	/**
	 * Fires once at expiredTime. It cancels the whole timer, which ends polling, and then offers
	 * to fetch a new code.
	 */
	class ShutDownTask extends TimerTask {
		@Override
		public void run() {
			if(SendCardByWeiXinActivity.this.isFinishing()){
				cancel();
			}
			SendCardByWeiXinActivity.this.runOnUiThread(new Runnable(){
				public void run() {
					if(mTimer!=null){
						mTimer.cancel();
						mTimer = null;
					}
					// The dialog is skipped if the activity is already closing. The try/catch logs
					// any failure to build or show it rather than letting it escape the UI-thread
					// runnable.
					if(!SendCardByWeiXinActivity.this.isFinishing()){
						try{
							AlertDialog.Builder builder = new AlertDialog.Builder(SendCardByWeiXinActivity.this);
							builder.setMessage(getResources().getString(R.string.erweimaguoqi));
							builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Requests a new code with a progress dialog; its successful
									// image load starts a fresh timer.
									sendGetTwoDimensionalCodeReq(true);
								}
							});
							Dialog exitDialog = builder.create();
				  			exitDialog.show();
						}catch(Exception e){
							LogUtil2.logError(getClass(), e);
						}
					}
					
				}
			});
		  	
			  
		}
	  }

	@Override
	public void finshActivity() {
		super.finshActivity();
		this.finish();
	}
	@Override
	protected String getStatPageCode() {
		// Statistics page code for this screen; the page-view codes recorded in onClick and
		// checkStatuTaskResponse share its "0300" prefix.
		return "0300";
	}
	
}
