/*
 * Shows the points the exchange will use and offers three ways to identify the member: SMS, the
 * client app, or a WeChat QR code. The SMS and client-app buttons only log page views and open
 * their member-check screens. For WeChat, onCreate requests a QR code through HttpReqTask with
 * function id 1, and doRequest routes each request to the provider by that id. handleResponse
 * shows the image and starts a Timer whose ticks send poll requests with id 2. Polling stops on a
 * failed reply, which shows a dialog, or on a non-"0" handler status, which opens the WeChat
 * member screen. isOnPatrol, the Timer fields and exchangeResultReq are shared between the UI
 * thread and the timer thread.
 */
package com.lanritia.android.hyt.activities.normalexchangenew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ExchangeProductProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeGetQrcodeReq;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeGetQrcodeRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeResultReq;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeResultRes;
import com.lanritia.android.hyt.domain.normalexchangenew.WechatMemberInfoBean;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class ChooseExchangeSytleActivity extends BaseActivity implements HttpReqTaskLister{
	
	/**
	 * Function ids are stamped on each request and read back from the response, so doRequest and
	 * handleResponse both dispatch on them and the two values must stay distinct.
	 */
	private final int GET_EXCHAGE_WACHAT_QRCODE_TASK_CODE=1;
	private final int EXCHANGE_POLL_VAILD_IDENTITY_RESULT_TASK_CODE=2;
	/**
	 * Shared singleton that supplies the customer id and the points to be used.
	 */
	private ExchangeCaptureControl captureControl;
	/**
	 * Replaced by a fresh task on every poll tick, so it only refers to the most recent request.
	 */
	private HttpReqTask task;
	private DisplayImageOptions mImageOptions;
	//UI
	private TextView usePointTextView;//用旧积分
	private TextView msnBtn;
	private TextView mama100Btn;
	private RelativeLayout weiXinBtn;
	private LinearLayout qrCodeImgLayout;
	private ImageView qrCodeImg;
	/**
	 * Built once from a successful QR reply and reused by every poll tick; while it is null, a
	 * tick stops polling instead of sending.
	 */
	private ExchangeResultReq exchangeResultReq;
	
	
	/**
	 * Set true by startTimerTask and false by stopTimeTask and by a failed QR reply; late poll
	 * replies are dropped while it is false.
	 */
	private boolean isOnPatrol=false;//是否在轮询
	

	//定时器
	private Timer mTimer;
	/**
	 * Used directly as the Timer period in milliseconds; 0 is replaced by 3000 when polling
	 * starts.
	 */
	private long mTTtime;//两次请求的时间间隔
	/**
	 * A cancelled TimerTask or Timer cannot be scheduled again, which is why stopTimeTask nulls
	 * both and startTimerTask creates new ones.
	 */
	private WachatTimerTask mWachatTimerTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_exchange_style_activity);
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("选择兑换方式");
		mImageOptions=ImageloaderUtil.createCacheOnDiskImageOptions();
		captureControl=ExchangeCaptureControl.getInstance();
		initView();
		usePointTextView.setText(captureControl.getExchangeIntegralNum()+"分");
		// Without a connection only a message is shown: no QR code is requested and polling never
		// starts on this screen.
		if(!ConnectionUtil.haveConnection(getApplicationContext())){
		    makeText(getResources().getString(R.string.check_network));
		}else if(!isOnPatrol){
			ExchangeGetQrcodeReq exchangeGetQrcodeReq=new ExchangeGetQrcodeReq();
			exchangeGetQrcodeReq.setCustomerId(captureControl.getCustomerId());
			exchangeGetQrcodeReq.setFuntionId(GET_EXCHAGE_WACHAT_QRCODE_TASK_CODE);
			task=new HttpReqTask(this,this);
			task.displayProgressDialog(R.string.doing_getdata_message, false);
			task.execute(exchangeGetQrcodeReq);
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer here stops ticks from sending requests after the screen is gone.
		stopTimeTask();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sms_exchange://短信兑换
			StatisticsUtil.addPV(this,"060000");
			StatisticsUtil.addPV(this,"060003");
			Intent intent=new Intent(this,ChackMemberNsmActivity.class);
			startActivity(intent);
			break;
		case R.id.mama100_btn://我有妈妈100客户端
			StatisticsUtil.addPV(this,"060002");
			StatisticsUtil.addPV(this,"060003");
			Intent mama100intent=new Intent(this,ChackMemberMama100Activity.class);
			startActivity(mama100intent);
			break;

		default:
			break;
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res=null;
		switch (request.getFuntionId()) {
		case GET_EXCHAGE_WACHAT_QRCODE_TASK_CODE:
			res=ExchangeProductProvider.getInstance(this).getExchageWechatQrcode(request);
			break;
		case EXCHANGE_POLL_VAILD_IDENTITY_RESULT_TASK_CODE:
			res=ExchangeProductProvider.getInstance(this).identityExchangeResult(request);
			break;

		default:
			break;
		}
		return res;
	}
	private int mTest=0;
	private void createTestData(BaseRes response){
	}
	
	@Override
	public void handleResponse(BaseRes response) {
		switch (response.getFuntionId()) {
		case GET_EXCHAGE_WACHAT_QRCODE_TASK_CODE:
			displayWachatQrCodeRes(response);
			break;
		case EXCHANGE_POLL_VAILD_IDENTITY_RESULT_TASK_CODE:
			// A reply that arrives after polling stopped (a slow, overlapping poll) is ignored.
			if(!isOnPatrol){
				break;
			}
			createTestData(response);
			// "100" means success; any other code ends polling and shows the server's text, and
			// tapping OK restarts polling with the same request.
			if(!"100".equals(response.getCode())){//处理轮询返回
				isOnPatrol=false;
				stopTimeTask();
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(response.getDesc());
				dialog.setNegativeButton("好的",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								startTimerTask();
							}
						});
				dialog.setCancelable(false);
				dialog.create().show();
			}else{
				ExchangeResultRes exchangeResultRes=(ExchangeResultRes)response;		
				//proceHandlerStatus
				if(!"0".equals(exchangeResultRes.getHandlerStatus())){
					StatisticsUtil.addPV(this,"060000");
					StatisticsUtil.addPV(this,"060003");
					stopTimeTask();
					//启动页面
					Intent intent=new Intent(this,ChackMemberWachatActivity.class);
					WechatMemberInfoBean bean=exchangeResultRes.getWechatMemberInfoBean();
					// With no member bean the screen is still opened, just without member extras.
					if(bean!=null){
						intent.putExtra(ChackMemberWachatActivity.MEMBER_IMG,bean.getHeadImgUrl());
						intent.putExtra(ChackMemberWachatActivity.MEMBER_NAME,bean.getNickName());
						intent.putExtra(ChackMemberWachatActivity.MEMBER_PHONENUM,bean.getMobile());
						intent.putExtra(ChackMemberWachatActivity.MEMBER_OPEN_ID,bean.getOpenId());
						intent.putExtra(ChackMemberWachatActivity.MEMBER_UNION_ID,bean.getUnionId());
						// A crm id of 0 is sent as a null extra; any other id is sent as its
						// decimal string, e.g. 12345 becomes "12345".
						intent.putExtra(ChackMemberWachatActivity.MEMBER_CRM_ID, 0==bean.getCrmId()?null:String.valueOf(bean.getCrmId()));
					}
					startActivity(intent);			
				}
			}
		
			break;
		

		default:
			break;
		}
	}
	
	private void displayWachatQrCodeRes(BaseRes response){
		// On a failed QR reply the server's text is shown, the QR area is hidden and no polling
		// starts.
		if(!"100".equals(response.getCode())){
			makeText(response.getDesc());
			this.isOnPatrol=false;
			qrCodeImgLayout.setVisibility(View.GONE);
		}else{
			ExchangeGetQrcodeRes exchangeGetQrcodeRes=(ExchangeGetQrcodeRes)response;
			ImageLoader.getInstance().displayImage(exchangeGetQrcodeRes.getQrcodeImgUrl(), qrCodeImg,mImageOptions);//显示二维码
			//定时器请求验证codo所需要的参数
			exchangeResultReq=new ExchangeResultReq();
			exchangeResultReq.setCustomerId(captureControl.getCustomerId());
			exchangeResultReq.setWechatId(exchangeGetQrcodeRes.getWechatId());
			//定时器两次请求的时间间隔
			mTTtime=StringUtils.str2Long(exchangeGetQrcodeRes.getIntervalTime());//兑换的时间间隔
			startTimerTask();
		}
	}

	
	/**
	 * Hides nothing and blocks the WeChat button while polling. The first poll runs 3000 ms after
	 * the call, then every mTTtime ms; with an interval of "5000" the polls fall at 3 s, 8 s, 13 s
	 * and so on.
	 */
	private void startTimerTask(){
		isOnPatrol=true;
		qrCodeImgLayout.setVisibility(View.VISIBLE);
		weiXinBtn.setClickable(false);
		if(mTimer==null){
			mTimer=new Timer();
		}
		if(mWachatTimerTask==null){
			mWachatTimerTask=new WachatTimerTask();
		}
		if(0==mTTtime){
			mTTtime=3000;//如果异常暂定为：两次轮询的时间间隔是3秒
		}
		mTimer.schedule(mWachatTimerTask,3000, mTTtime);
	}
	
	/**
	 * Re-enables the WeChat button, then cancels and drops both the task and the timer so a later
	 * startTimerTask builds fresh ones.
	 */
	private void stopTimeTask(){		
		isOnPatrol=false;
		weiXinBtn.setClickable(true);
		if(mWachatTimerTask!=null){
			mWachatTimerTask.cancel();
			mWachatTimerTask=null;
		}
		if(mTimer!=null){
			mTimer.cancel();
			mTimer=null;
		}
		
	}
	/**
	 * Runs on the Timer's thread. Each tick starts a new HttpReqTask without waiting for the
	 * previous reply, so replies can overlap; handleResponse checks isOnPatrol for that reason.
	 */
	private class  WachatTimerTask extends TimerTask{
		@Override
		public void run() {
			if(exchangeResultReq==null){
				stopTimeTask();
			}else{
				exchangeResultReq.setFuntionId(EXCHANGE_POLL_VAILD_IDENTITY_RESULT_TASK_CODE);
				task=new HttpReqTask(ChooseExchangeSytleActivity.this,ChooseExchangeSytleActivity.this);
				task.execute(exchangeResultReq);
			}
		}		
	}
	
	private void initView(){
		usePointTextView=(TextView)findViewById(R.id.exchange_tv_pay_amounnt);
		msnBtn=(TextView)findViewById(R.id.btn_sms_exchange);
		mama100Btn=(TextView)findViewById(R.id.mama100_btn);
		weiXinBtn=(RelativeLayout)findViewById(R.id.weixin_btn);
		qrCodeImgLayout=(LinearLayout)findViewById(R.id.layout_weixin_buy_info);
		qrCodeImg=(ImageView)findViewById(R.id.iv_weixin_two_dimensional_code);
		msnBtn.setOnClickListener(this);
		mama100Btn.setOnClickListener(this);
	}
	@Override
	protected String getStatPageCode() {
		// Statistics page code; the click and poll events above log codes under the same "06"
		// prefix.
		return "0600";
	}
}
