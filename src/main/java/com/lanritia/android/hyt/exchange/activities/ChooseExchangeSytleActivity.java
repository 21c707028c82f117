package com.lanritia.android.hyt.exchange.activities;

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
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.ExchangeClient;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeGetQrcodeReq;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeGetQrcodeRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeResultReq;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeResultRes;
import com.lanritia.android.hyt.domain.normalexchangenew.WechatMemberInfoBean;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 选择兑换方式: SMS code, mama100 exchange code, or a WeChat QR code polled until the member has
 * confirmed. Works on the shared ExchangeCart and leads to the ChackMember* screens of this
 * package, which submit through ExchangeRequestManager.
 */
public class ChooseExchangeSytleActivity extends BaseActivity implements SimpleRequestHandler {

	private TextView pointsText;
	private TextView smsExchangeBtn;
	private TextView mama100Btn;
	private RelativeLayout weixinBtn;
	private LinearLayout weixinBuyInfoLayout;
	private ImageView qrcodeImage;

	private RequestAsyncTask requestTask;
	private DisplayImageOptions imageOptions;
	private ExchangeCart cart;

	private Timer pollTimer;
	private ResultPollTask pollTask;
	/** 轮询时间间隔 (ms) */
	private long pollInterval;
	private ExchangeResultReq resultReq;

	private static final int QRCODE_FUNCTION_ID = 1;
	private static final int RESULT_FUNCTION_ID = 2;

	private boolean polling = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_exchange_style_activity);
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("选择兑换方式");

		imageOptions = ImageLoaderHelper.defaultIvOptions();
		cart = ExchangeCart.getInstance();

		bindViews();
		pointsText.setText(cart.getTotalExchangeNum() + "分");

		if (!ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
			makeText(getResources().getString(R.string.checkNetwork));
		} else if (!polling) {
			// 获取二维码
			ExchangeGetQrcodeReq req = new ExchangeGetQrcodeReq();
			req.setCustomerId(cart.getSerialNumber());
			req.setSerialAndSecurityArrStr(cart.serialize());
			req.setFuntionId(QRCODE_FUNCTION_ID);
			requestTask = new RequestAsyncTask(this, this);
			requestTask.showProgressDialog(R.string.doing_getdata_message, false);
			requestTask.execute(req);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopPolling();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sms_exchange:
			AnalyticsUtil.trackEvent("kdhdxdh");
			startActivity(new Intent(this, ChackMemberNsmActivity.class));
			break;
		case R.id.mama100_btn:
			StatisticsUtil.addPV(this, "060002");
			StatisticsUtil.addPV(this, "060003");
			startActivity(new Intent(this, ChackMemberMama100Activity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		switch (req.getFuntionId()) {
		case QRCODE_FUNCTION_ID:
			return ExchangeClient.getInstance(this).getExchangeQrcode(req);
		case RESULT_FUNCTION_ID:
			return ExchangeClient.getInstance(this).getExchangeResult(req);
		default:
			return null;
		}
	}

	@Override
	public void handleResponse(BaseRes baseRes) {
		switch (baseRes.getFuntionId()) {
		case QRCODE_FUNCTION_ID:
			handleQrcodeResponse(baseRes);
			break;
		case RESULT_FUNCTION_ID:
			if (!polling) {
				break;
			}
			if (!"100".equals(baseRes.getCode())) {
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
			} else {
				ExchangeResultRes res = (ExchangeResultRes) baseRes;
				// "0": the member has not confirmed yet, keep polling
				if (!"0".equals(res.getHandlerStatus())) {
					StatisticsUtil.addPV(this, "060000");
					StatisticsUtil.addPV(this, "060003");
					stopPolling();
					Intent intent = new Intent(this, ChackMemberWachatActivity.class);
					WechatMemberInfoBean bean = res.getWechatMemberInfoBean();
					if (bean != null) {
						intent.putExtra(ChackMemberWachatActivity.IMG_KEY, bean.getHeadImgUrl());
						intent.putExtra(ChackMemberWachatActivity.NAME_KEY, bean.getNickName());
						intent.putExtra(ChackMemberWachatActivity.PHONE_KEY, bean.getMobile());
						intent.putExtra(ChackMemberWachatActivity.OPEN_ID_KEY, bean.getOpenId());
						intent.putExtra(ChackMemberWachatActivity.UNION_ID_KEY, bean.getUnionId());
						intent.putExtra(ChackMemberWachatActivity.CRM_ID_KEY,
								0 == bean.getCrmId() ? null : String.valueOf(bean.getCrmId()));
					}
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	private void handleQrcodeResponse(BaseRes baseRes) {
		if (!"100".equals(baseRes.getCode())) {
			makeText(baseRes.getDesc());
			polling = false;
			weixinBuyInfoLayout.setVisibility(View.GONE);
		} else {
			ExchangeGetQrcodeRes res = (ExchangeGetQrcodeRes) baseRes;
			ImageLoader.getInstance().displayImage(res.getQrcodeImgUrl(), qrcodeImage, imageOptions);
			resultReq = new ExchangeResultReq();
			resultReq.setCustomerId(cart.getSerialNumber());
			resultReq.setWechatId(res.getWechatId());
			pollInterval = StringUtils.str2Long(res.getIntervalTime());
			startPolling();
		}
	}

	/**
	 * First poll after 3000 ms, then every pollInterval (3000 when the server gave none).
	 */
	private void startPolling() {
		stopPolling();
		polling = true;
		weixinBuyInfoLayout.setVisibility(View.VISIBLE);
		weixinBtn.setClickable(false);
		if (0 >= pollInterval) {
			pollInterval = 3000;
		}
		pollTimer = new Timer();
		pollTask = new ResultPollTask();
		pollTimer.schedule(pollTask, 3000, pollInterval);
	}

	private void stopPolling() {
		polling = false;
		if (weixinBtn != null) {
			weixinBtn.setClickable(true);
		}
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	private class ResultPollTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!polling || isFinishing()) {
						return;
					}
					if (resultReq == null) {
						stopPolling();
					} else {
						resultReq.setFuntionId(RESULT_FUNCTION_ID);
						requestTask = new RequestAsyncTask(ChooseExchangeSytleActivity.this,
								ChooseExchangeSytleActivity.this);
						requestTask.execute(resultReq);
					}
				}
			});
		}
	}

	private void bindViews() {
		pointsText = (TextView) findViewById(R.id.exchange_tv_pay_amounnt);
		smsExchangeBtn = (TextView) findViewById(R.id.btn_sms_exchange);
		mama100Btn = (TextView) findViewById(R.id.mama100_btn);
		weixinBtn = (RelativeLayout) findViewById(R.id.weixin_btn);
		weixinBuyInfoLayout = (LinearLayout) findViewById(R.id.layout_weixin_buy_info);
		qrcodeImage = (ImageView) findViewById(R.id.iv_weixin_two_dimensional_code);

		smsExchangeBtn.setOnClickListener(this);
		mama100Btn.setOnClickListener(this);
	}

	@Override
	protected String getStatPageCode() {
		return "0600";
	}
}
