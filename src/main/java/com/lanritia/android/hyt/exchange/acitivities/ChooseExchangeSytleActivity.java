/*
 * Shows the points to be paid and offers SMS, app and WeChat ways to redeem them. On create, if
 * the network is up, it sends a QR code request with function id 1 through RequestTask; doRequest
 * and handleResponse both dispatch on the function id. A successful QR response shows the image,
 * builds one result request from the returned WeChat id and interval, and starts a Timer whose
 * task sends that request with function id 2 on every tick. A handler status of "0" leaves the
 * timer running. Any other status stops polling and opens the WeChat member check screen, while an
 * error code stops polling and shows a dialog whose button starts it again.
 */
package com.lanritia.android.hyt.exchange.acitivities;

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
import com.lanritia.android.hyt.asynctask.RequestCallback;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.BusinessFacade;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeGetQrcodeReq;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeGetQrcodeRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeResultReq;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeResultRes;
import com.lanritia.android.hyt.domain.normalexchangenew.WechatMemberInfoBean;
import com.lanritia.android.hyt.exchange.ExchangeManager;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DebugLogger;
import com.lanritia.android.hyt.util.NumberUtil;
import com.lanritia.android.hyt.util.image.AppInitializer;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  选择兑换方式
 * 
 */
public class ChooseExchangeSytleActivity extends BaseActivity implements
		RequestCallback {

	/** 支付积分 */
	private TextView pointsText;
	/** 短信兑换按钮 */
	private TextView smsExchangeBtn;
	/** App兑换按钮 */
	private TextView mama100Btn;
	/** 微信兑换按钮 */
	private RelativeLayout weixinBtn;

	/** 微信兑换方式的提示信息的布局 */
	private LinearLayout weixinBuyInfoLayout;
	/** 显示二维码的ImageView */
	private ImageView qrcodeImage;

	/**
	 * Replaced by a new task for the QR request and for every poll tick, so it only ever holds the
	 * latest request.
	 */
	private RequestTask requestTask;
	/**
	 * Display options used when loading the QR code image into qrcodeImage.
	 */
	private DisplayImageOptions imageOptions;
	private ExchangeManager exchangeManager;
	
	/**
	 * 定时轮询任务
	 */
	private Timer pollTimer;
	/**
	 * The task currently scheduled on pollTimer; startPolling cancels it and creates a new one,
	 * and stopPolling nulls it.
	 */
	private ResultPollTask pollTask;
	/** 轮询时间间隔 */
	private long pollInterval;
	/** 微信兑换结果请求 */
	private ExchangeResultReq resultReq;
	
	/**
	 * Each request carries one of these ids and handleResponse switches on the id of the response;
	 * the literal cases 1 and 2 in doRequest must stay equal to these two values.
	 */
	private final int qrcodeFunctionId = 1;
	private final int resultFunctionId = 2;
	
	/** 轮询是否正在进行 */
	private boolean polling = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_exchange_style_activity);
		setLeftButtonVisibility(View.VISIBLE);
		String title = "选择兑换方式";
		setTopLabel(title);

		imageOptions = AppInitializer.getDisplayOptions();
		exchangeManager = ExchangeManager.getInstance();
		
		bindViews();
		// The empty string forces string concatenation of the points before the unit suffix is
		// added.
		pointsText.setText(exchangeManager.getPayPoints() + "" + "分");

		// With no network only a toast is shown, so no QR code is fetched and polling never starts
		// on this screen.
		if(!ConnectionUtil.isNetworkAvailable(getApplicationContext())){
			makeText(getResources().getString(R.string.checkNetwork));
		}else{
			// On a new instance polling is still false, so this branch always runs from onCreate.
			if(!polling){
				// 获取二维码
				ExchangeGetQrcodeReq req = new ExchangeGetQrcodeReq();
				req.setCustomerId(exchangeManager.getCustomerId());
				req.setSerialAndSecurityArrStr(exchangeManager.getSerialAndSecurityArrStr());
				req.setFuntionId(qrcodeFunctionId);
				requestTask = new RequestTask(this,this);
				requestTask.showProgress(R.string.doing_getdata_message, false);
				requestTask.execute(req);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so no poll request is started after the screen is gone.
		stopPolling();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sms_exchange:
			DebugLogger.log("kdhdxdh");
			startActivity(new Intent(this, ChackMemberNsmActivity.class));
			break;
		case R.id.mama100_btn:
			StatisticsUtil.addPV(this,"060002");
			StatisticsUtil.addPV(this,"060003");
			startActivity(new Intent(this, ChackMemberMama100Activity.class));			
			break;
		default:
			break;
		}
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		BaseRes res = null;
		switch(req.getFuntionId()){
		case 1:
			res =  BusinessFacade.getInstance(this).getExchangeQrcode(req);
			break;
		case 2:
			res =  BusinessFacade.getInstance(this).getExchangeResult(req);
			break;
		}
		return res;
	}
	
    /**
     * Called for every result response that arrives while polling is on, before its code is
     * checked; the body is empty.
     */
    private void onExchangeResult(BaseRes baseRes){
    }
	
	@Override
	public void handleResponse(BaseRes baseRes) {
		switch(baseRes.getFuntionId()){
		case qrcodeFunctionId:
			handleQrcodeResponse(baseRes);
			break;
		case resultFunctionId:
			// Drops result responses that arrive after polling was turned off, for example a
			// request already in flight when stopPolling ran, or one that lands while the error
			// dialog is open.
			if(!polling){
				break;
			}
			onExchangeResult(baseRes);			
			String bizCode = baseRes.getCode();
			// Any code other than "100" stops the timer. The dialog cannot be cancelled, so its
			// only button is the one way out, and it restarts polling with the same resultReq and
			// interval.
			if(!"100".equals(bizCode)){
					polling = false;
					stopPolling();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(baseRes.getDesc());
					builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startPolling();
						}
					});
					builder.setCancelable(false);
					builder.create().show();
			}else{
				// Responses for function id 2 are assumed to be ExchangeResultRes.
				ExchangeResultRes res = (ExchangeResultRes)baseRes;
				String handlerStatus = res.getHandlerStatus();
				// Status "0" does nothing here, so the timer asks again on its next tick. Any
				// other value ends polling and opens the member check screen.
				if(!"0".equals(handlerStatus)){
					StatisticsUtil.addPV(this,"060000");
					StatisticsUtil.addPV(this,"060003");
					//打开检测会员页面
					stopPolling();
					Intent intent = new Intent(this,ChackMemberWachatActivity.class);
					WechatMemberInfoBean bean = res.getWechatMemberInfoBean();
					// Without member info the check screen still opens, but with none of these
					// extras.
					if(bean!=null){
						intent.putExtra(ChackMemberWachatActivity.EXTRA_MEMBER_IMG, bean.getHeadImgUrl());
						intent.putExtra(ChackMemberWachatActivity.EXTRA_MEMBER_NAME, bean.getNickName());
						intent.putExtra(ChackMemberWachatActivity.EXTRA_MEMBER_PHONE, bean.getMobile());
						intent.putExtra(ChackMemberWachatActivity.EXTRA_MEMBER_OPEN_ID, bean.getOpenId());
						intent.putExtra(ChackMemberWachatActivity.EXTRA_MEMBER_UNION_ID, bean.getUnionId());
						// A crm id of 0 is passed as a null extra; any other value is passed as
						// its decimal string, for example 4021 becomes "4021".
						intent.putExtra(ChackMemberWachatActivity.EXTRA_MEMBER_CRM_ID, 0==bean.getCrmId()?null:String.valueOf(bean.getCrmId()));
					}					
					startActivity(intent);
				}
			}
			break;
		}
	}
	
	private void handleQrcodeResponse(BaseRes baseRes){
		//对返回码进行判断
		String bizCode = baseRes.getCode();
		// On failure the WeChat info layout is hidden and polling stays off, which leaves only the
		// SMS and app routes.
		if(!"100".equals(bizCode)){
			makeText(baseRes.getDesc());
			polling = false;
			weixinBuyInfoLayout.setVisibility(View.GONE);
		}else{
			ExchangeGetQrcodeRes res = (ExchangeGetQrcodeRes)baseRes;
	        //有二维码
	        ImageLoader.getInstance().displayImage(
					res.getQrcodeImgUrl(), qrcodeImage,
					imageOptions);
	        // Built once per QR response and reused by every poll tick until a new QR response
	        // replaces it.
	        resultReq = new ExchangeResultReq();
	        resultReq.setCustomerId(exchangeManager.getCustomerId());
	        resultReq.setWechatId(res.getWechatId());
	        //从返回信息中获取轮询时间间隔（单位：毫秒）
	        pollInterval = NumberUtil.parseLong(res.getIntervalTime());
			startPolling();
		}
	}
	
	/**
	 * Shows the WeChat info, disables the WeChat button and schedules a fresh task. The first run
	 * comes after 3000 ms, then every pollInterval with fixed delay; for example, with 5000 the
	 * runs fall at about 3 s, 8 s and 13 s.
	 */
	private void startPolling(){
		polling = true;
		weixinBuyInfoLayout.setVisibility(View.VISIBLE);
		weixinBtn.setClickable(false);
		if(pollTimer == null){
			pollTimer = new Timer();
		}
		if(pollTask!=null){
			pollTask.cancel();
		}
		pollTask = new ResultPollTask();
		//如果轮询间隔为0，设定轮询间隔为3000
		if(0 == pollInterval){
			pollInterval = 3000;
		}
		// pollTimer is never null here, so the timer is always cancelled and replaced. A cancelled
		// Timer cannot schedule again, and a TimerTask cannot be scheduled twice, so both must be
		// new.
		if(pollTimer!=null){
			pollTimer.cancel();
			pollTimer = new Timer();
		}
		pollTimer.schedule(pollTask, 3000, pollInterval);
	}
	
	/**
	 * Nulls both the timer and the task, so calling it again does nothing more and the next
	 * startPolling builds new ones.
	 */
	private void stopPolling(){
		polling = false;
		weixinBtn.setClickable(true);
		if(pollTask!=null){
			pollTask.cancel();
			pollTask = null;
		}
		if(pollTimer!=null){
			pollTimer.cancel();
			pollTimer = null;
		}
	}
	
    /**
     * Runs on the Timer's own thread on every tick. Each run starts a new RequestTask whose
     * response comes back through handleResponse.
     */
    private class ResultPollTask extends TimerTask {
        @Override
        public void run() {
        	if(resultReq == null){
        		stopPolling();
        	}else{
        		// The function id is set again on every tick before the shared request is sent.
        		resultReq.setFuntionId(resultFunctionId);
        		requestTask = new RequestTask(ChooseExchangeSytleActivity.this, ChooseExchangeSytleActivity.this);
        		requestTask.execute(resultReq);
        	}
        }
    }

	/**
	 * 绑定界面上的view
	 */
	private void bindViews() {
		// Only the SMS and app buttons get this activity as click listener; the WeChat button only
		// has its clickable state switched by polling.
		pointsText = (TextView) findViewById(R.id.exchange_tv_pay_amounnt);
		smsExchangeBtn = (TextView) findViewById(R.id.btn_sms_exchange);
		mama100Btn = (TextView)findViewById(R.id.mama100_btn);
		weixinBtn = (RelativeLayout)findViewById(R.id.weixin_btn);
		weixinBuyInfoLayout = (LinearLayout)findViewById(R.id.layout_weixin_buy_info);
		qrcodeImage = (ImageView)findViewById(R.id.iv_weixin_two_dimensional_code);

		smsExchangeBtn.setOnClickListener(this);
		mama100Btn.setOnClickListener(this);
	}

	@Override
	protected String getStatPageCode() {
		// Page code used by the base class for statistics.
		return "0600";
	}

}
