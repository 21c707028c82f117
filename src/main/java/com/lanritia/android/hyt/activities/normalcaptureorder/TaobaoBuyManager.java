/*
 * Drives the "buy via mobile Taobao" flow for ChooseBuyStyleActivity. sendBuyMakeOrderReq sends
 * the order built from CaptureControl state, and responseTaobaoBuy stores the returned package id
 * and interval, shows the code image and starts a Timer. The timer calls sendQueryBuyResultReq
 * again and again, and each query result goes to responseQueryBuyResult. Once the server reports
 * the order finished, polling stops and either PaySuccessfulActivity or HandleFailActivity opens.
 * The flags mIsGetTaobaoBuyCode, mIsRuningQuery and mIsQueryBuyResultDoing gate, respectively,
 * whether polling may start, whether late responses count, and whether a query is already in
 * flight.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder;

import android.view.View;

import com.dorvovel.libutils.UIHelper;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.PaySuccessfulBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.BtnType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.db.ParamsDataManager;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.PayAndPointOrderInfoBean;
import com.lanritia.android.hyt.domain.captureorder.PayAndPointSecurityResultBean;
import com.lanritia.android.hyt.domain.captureorder.QueryTaobaoBuyResultReq;
import com.lanritia.android.hyt.domain.captureorder.QueryTaobaoBuyResultRes;
import com.lanritia.android.hyt.domain.captureorder.TaobaoBuyReq;
import com.lanritia.android.hyt.domain.captureorder.TaobaoBuyRes;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class TaobaoBuyManager {
	
	/**
	 * Package id from the buy response, sent with every result query, and reset to an empty string
	 * by clear.
	 */
	private String mPackId;
	private boolean mIsGetTaobaoBuyCode = false;
	/**
	 * True while one result query is outstanding, so timer ticks during that time are skipped. It
	 * is reset when the response arrives.
	 */
	private boolean mIsQueryBuyResultDoing;
	private long mIntervalTime;// 查询积分结果间隔时间

	/**
	 * False after stop, so responses that arrive later are ignored.
	 */
	private boolean mIsRuningQuery = false;
	private Timer mTimer;
	private QueryBuyResultTask mResultQueryTask;

	private HttpReqTask mQueryBuyResultTask;

	private final ChooseBuyStyleActivity activity;

	/**
	 * Runs on the Timer's own background thread, not on the UI thread.
	 */
	public class QueryBuyResultTask extends TimerTask {

		public void run() {
			sendQueryBuyResultReq();
		}
	}

	private int count = 0;

	public TaobaoBuyManager(ChooseBuyStyleActivity activity) {
		this.activity = activity;
	}

	/**
	 * 每隔一段时间(X秒）查询支付结果.
	 */
	public void startQueryBuyResultTask() {
		// Does nothing until a buy response has set the flag, so responseTaobaoBuy must run first.
		if (mIsGetTaobaoBuyCode) {
			// 开始的时候先停下以前的（以免影响结果）
			stopQueryBuyResultTask();
			mIsRuningQuery = true;
			if (mTimer == null) {
				mTimer = new Timer();
			}

			if (mResultQueryTask == null) {
				mResultQueryTask = new QueryBuyResultTask();
			}
			// First query after 3000 ms, then one every mIntervalTime ms: with 5000 the queries
			// run at 3 s, 8 s, 13 s and so on. Timer rejects a period of zero or less, so the
			// interval must be positive.
			mTimer.schedule(mResultQueryTask, 1000 * 3, mIntervalTime);
		}
	}

	public void stopQueryBuyResultTask() {
		mIsRuningQuery = false;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mResultQueryTask != null) {
			mResultQueryTask.cancel();
			mResultQueryTask = null;
		}
	}

	private void createTestData2(BaseRes response) {
	}

	public void responseQueryBuyResult(BaseRes response) {
		// Cleared before the early returns, so the next tick can send a new query even when this
		// response is discarded.
		mIsQueryBuyResultDoing = false;
		if (activity.isFinishing()) {
			return;
		}
		if (!mIsRuningQuery) {
			return;
		}

		createTestData2(response);

		// A code other than "100" only shows the description, and polling goes on.
		if (!"100".equals(response.getCode())) {
			activity.makeText(response.getDesc());
		} else {
			QueryTaobaoBuyResultRes res = (QueryTaobaoBuyResultRes) response;
			// "0" means still processing, so the timer keeps running. Any other value ends
			// polling.
			if (!"0".equals(res.getFinished())) {
				// 如果isFinished==0(处理未完成)，继续查询
				// 如果isFinished==1(处理完成)
				stopQueryBuyResultTask();
				if ("0".equals(res.getOrderProcessStatus())) {
					// 订单创建失败
					HandleFailActivity.activeView(activity,
							"order fail", res.getDesc());
				} else {// 订单创建成功
					if ("1".equals(res.getPointStatus())) {
						// 1-表示成功；0-表示失败
						PaySuccessfulBean bean = new PaySuccessfulBean();
						PayAndPointOrderInfoBean orderBean = res.getOrderInfo();
						if (orderBean != null) {
							bean.setOrderCode(orderBean.getOrderCode());
							bean.setOrderMember(orderBean.getMobile());
							bean.setPayMethod(orderBean.getPayedType());

							bean.setPayMoney(orderBean.getMount());
							bean.setPayTime(orderBean.getOrderCreatedTime());
							bean.setRegpointCount(orderBean.getPoint());
							bean.setRegpointState(orderBean.getPointStatus());
							bean.setSetOrderTime(orderBean.getOrderCreatedTime());
							bean.setShowSuccessImg(orderBean.getShowSuccessImg());

							// 二维码图片的url
							String imgUrl = ParamsDataManager.getInstance(activity).findParamsNameByCode(
									"MAMA100_QR_CODE_URL");
							bean.setQrcodeImgUrl(imgUrl);
						}

						// Opens the success screen even when orderInfo is null, in which case the
						// bean stays empty.
						UIHelper.activeView(activity, PaySuccessfulActivity.class, bean, -1);
						activity.finish();
					} else {
						if (res.getOrderInfo() != null) {
							CaptureControl.getInstance().setOrderCode(res.getOrderInfo().getOrderCode());
						}
						// Prepares CaptureControl for the failure screen: the order code if known,
						// the points flags, and the per-code error marks set by
						// updateSecurutyCode.
						CaptureControl.getInstance().setInregralNow(true);
						CaptureControl.getInstance().setPlaySelf(false);

						updateSecurutyCode(res);
						HandleFailActivity.activeView(activity,
								"regpoint fail", res.getDesc());
						activity.finish();
					}
				}
				// Runs after every finished result, so isGetBuyCode turns false and polling cannot
				// restart without a new buy response.
				clear();
				activity.getTaobaoBuyInfoView().setVisibility(View.GONE);
			}
		}
	}

	private void updateSecurutyCode(QueryTaobaoBuyResultRes res) {
		// 默认积分状态为成功，图标为勾
		CaptureControl.getInstance().reSetAllItemBtnType();
		if (res.getSecurityNums() != null) {
			for (PayAndPointSecurityResultBean bean : res.getSecurityNums()) {
				// 更新二维码对应的状态(error：true
				// 积分失败，false积分成功；默认积分状态为成功，图标为勾))，默认图标为替换
				if (bean.isError()) {
					CaptureControl.getInstance().setErrorBeanByBatchRegPoint(bean.getSecurityNum(), bean.getErrorMsg(), BtnType.REPLACE);
				}
			}
		}
	}

	private void createTestData(BaseRes response) {
	}

	public void responseTaobaoBuy(BaseRes response) {
		createTestData(response);

		if (!"100".equals(response.getCode())) {
			activity.makeText(response.getDesc());
		} else {
			TaobaoBuyRes res = (TaobaoBuyRes) response;
			// Package id, flag and interval must all be set before startQueryBuyResultTask, which
			// reads them.
			mPackId = res.getPackageId();
			mIsGetTaobaoBuyCode = true;
			activity.getTaobaoBuyInfoView().setVisibility(View.VISIBLE);
			// 下载图片显示
			ImageLoader.getInstance().displayImage(res.getUrl(), 
					activity.getTaobaoBuyCodeIv(), activity.getImageOptions());

			// 购买&积分方式统计
			StatUtils.onEvent(activity, "buy_style", "手机淘宝下单");
			activity.getTaobaoBuyTipTv().setVisibility(View.GONE);
			mIntervalTime = res.getIntervalTime();
			startQueryBuyResultTask();
		}
	}

	public void sendBuyMakeOrderReq() {
		if (!ConnectionUtil.haveConnection(activity)) {
			activity.makeText(activity.getString(R.string.check_network));
		} else {
			// 发送请求
			TaobaoBuyReq req = new TaobaoBuyReq();

			// Function id 2 is the order request and 4 the result query. All order contents are
			// read from CaptureControl when the request is sent.
			req.setFuntionId(2);
			req.setSecurityNumArrStr(CaptureControl.getInstance().getPurchaseGoodsCodeListDataString());
			req.setExchangeSecurityNumArrStr(CaptureControl.getInstance().getGiveGoodsCodeListDataString());
			req.setCustomerId(CaptureControl.getInstance().getCustomerID());
			req.setCouponCode(CaptureControl.getInstance().getCouponCode());
			
			HttpReqTask task = new HttpReqTask(activity, activity);
			task.displayProgressDialog(R.string.doing_req_message, false);

			req.setGiftGroupId(CaptureControl.getInstance().getGiftGroupId());
			req.setGiftArrStr(CaptureControl.getInstance().getGiftBeanListIDString());

			task.execute(req);
		}
	}

	public void sendQueryBuyResultReq() {
		// 正在查询中，本次查询不发送请求
		if (!ConnectionUtil.haveConnection(activity)) {
			return;
		}

		if (mIsQueryBuyResultDoing) {
			return;
		}

		// Set before executing the request, so a tick that runs before the response arrives
		// returns early.
		mIsQueryBuyResultDoing = true;

		QueryTaobaoBuyResultReq req = new QueryTaobaoBuyResultReq();
		req.setFuntionId(4);
		req.setPackId(mPackId);

		mQueryBuyResultTask = new HttpReqTask(activity, activity);
		mQueryBuyResultTask.execute(req);
	}

	public boolean isGetBuyCode() {
		return mIsGetTaobaoBuyCode;
	}

	public void clear() {
		// Resets the state that gates startQueryBuyResultTask. It does not stop a running timer.
		mPackId = "";
		mIsGetTaobaoBuyCode = false;

	}
}
