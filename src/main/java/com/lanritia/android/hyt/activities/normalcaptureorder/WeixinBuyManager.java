/*
 * Runs the WeChat purchase flow for ChooseBuyStyleActivity: it sends an order request built from
 * CaptureControl's goods, gift and coupon data, shows the returned QR code, then polls the
 * purchase result on a Timer until the server reports the order finished. responseWeixinBuy stores
 * the package and QR ids, records the polling interval and starts polling. Each timer tick calls
 * sendQueryWeinXinBuyResultReq. responseQueryWeixinBuyResult then either keeps waiting, or stops
 * polling and opens a success or failure screen. responseWeixinBuy must succeed before polling can
 * start, because it is the only place that sets mIsGetWeiXinBuyCode to true.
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
import com.lanritia.android.hyt.domain.captureorder.QueryWeixinBuyResultReq;
import com.lanritia.android.hyt.domain.captureorder.QueryWeixinBuyResultRes;
import com.lanritia.android.hyt.domain.captureorder.WeixinBuyReq;
import com.lanritia.android.hyt.domain.captureorder.WeixinBuyRes;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WeixinBuyManager {
	/**
	 * Host screen. It supplies the views, the message display, the network context, and the
	 * callback passed to every HttpReqTask.
	 */
	private final ChooseBuyStyleActivity activity;
	// 微信购买是否获取了二维码等数据
	private boolean mIsGetWeiXinBuyCode = false;
	/**
	 * Built fresh on each start, because stopQueryWeixinBuyResultTask cancels it and sets it to
	 * null, and a cancelled Timer cannot schedule again.
	 */
	private Timer mTimer;
	// 微信购买结果轮询轮训状态 当前是否正在等候 微信购买结果轮询流程
	private boolean mIsRuningQuery = false;
	/**
	 * Set by a successful responseWeixinBuy and sent with every result query, so the server can
	 * match the query to the displayed QR code.
	 */
	private String mPackId, mQrcodeId;

	/**
	 * Holds only the most recent query task; every tick that actually sends replaces it.
	 */
	private HttpReqTask mQueryWeixinBuyResultTask;
	/**
	 * Also rebuilt on each start, because a TimerTask cannot be scheduled again once it has been
	 * cancelled.
	 */
	private QueryWeixinBuyResultTask mWeixinResultQueryTask;
	// 请求 轮询接口的间隔时间
	private long mWeiXinIntervalTime;

	public WeixinBuyManager(ChooseBuyStyleActivity activity) {
		this.activity = activity;
	}

	// ====================微信购买轮训 start==========================
	/* 开始 微信购买结果轮训 */
	public void startQueryWeixinBuyResultTask() {
		// 只有当前是获取到了二维码的前提下 才可以轮询
		if (mIsGetWeiXinBuyCode) {
			// 关闭轮训
			stopQueryWeixinBuyResultTask();
			// 开启轮询
			mIsRuningQuery = true;
			// 轮训 开始
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mWeixinResultQueryTask == null) {
				mWeixinResultQueryTask = new QueryWeixinBuyResultTask();
			}
			// The first query runs 3000 ms after start, then repeats every interval. With an
			// interval of 5000, queries go out at about 3 s, 8 s, 13 s and so on. The interval
			// must be positive, because Timer.schedule rejects a period of zero or less.
			mTimer.schedule(mWeixinResultQueryTask, 3000, mWeiXinIntervalTime);
		}
	}

	/* 关闭微信购买轮训 */
	public void stopQueryWeixinBuyResultTask() {
		// 标记轮询 未启动
		mIsRuningQuery = false;
		// 关闭源轮询对象
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// 关闭轮询流程
		if (mWeixinResultQueryTask != null) {
			mWeixinResultQueryTask.cancel();
			mWeixinResultQueryTask = null;
		}
	}

	/**
	 * True from sending a query until its response is handled. While it is true, timer ticks send
	 * nothing, so queries never overlap.
	 */
	private boolean mIsQueryWeixinBuyResultDoing;

	/**
	 * 定时器任务 微信购买结果轮询任务 进行 轮询购买结果
	 */
	public class QueryWeixinBuyResultTask extends TimerTask  {
		@Override
		public void run() {
			// Runs on the Timer's own thread, not the UI thread.
			sendQueryWeinXinBuyResultReq();
		}
	}

	private void createTestData2(BaseRes response) {
	}
	/**
	 * @param response
	 *            微信购买结果查询的响应数据
	 */
	public void responseQueryWeixinBuyResult(BaseRes response) {
		// Cleared before the early return below, so a response that is discarded still lets the
		// next tick send a query.
		mIsQueryWeixinBuyResultDoing = false;
		// 如果当前Activity 不是 显示状态 或者 流程已经停止了 则 直接返回
		if (activity.isFinishing() || !mIsRuningQuery) {
			// A response that arrives after stop, or after the screen starts finishing, is
			// dropped. This is what makes cancelled polling safe against late replies.
			return;
		}
		createTestData2(response);
		// 业务异常处理
		if ("100".equals(response.getCode())) {
			QueryWeixinBuyResultRes res = (QueryWeixinBuyResultRes) response;
			// 微信购买未完成
			if ("0".equals(res.getFinished())) {
			} else { // 轮询结束
				// 关闭轮询
				stopQueryWeixinBuyResultTask();

				// The outcome is chosen in order: order status "0" means the purchase failed;
				// otherwise point status "1" means full success; any other point status means the
				// payment went through but point registration did not.
				if ("0".equals(res.getOrderProcessStatus())) { // 购买失败
					HandleFailActivity.activeView(activity, "order fail",
							res.getDesc());
				} else { // 购买成功
					// 积分已登记成功
					if ("1".equals(res.getPointStatus())) {
						// If getOrderInfo is null, an empty bean is still passed to the success
						// screen.
						PaySuccessfulBean bean = new PaySuccessfulBean();
						// 标准化数据 替换为 支付成功的显示数据
						PayAndPointOrderInfoBean orderBean = res.getOrderInfo();
						if (null != orderBean) {
							bean.setOrderCode(orderBean.getOrderCode());
							bean.setOrderMember(orderBean.getMobile());
							bean.setPayMethod(orderBean.getPayedType());
							bean.setPayMoney(orderBean.getMount());
							bean.setPayTime(orderBean.getOrderCreatedTime());
							bean.setRegpointCount(orderBean.getPoint());
							// 积分已登记成功
							bean.setRegpointState(orderBean.getPointStatus());
							bean.setSetOrderTime(orderBean.getOrderCreatedTime());
							bean.setShowSuccessImg(orderBean.getShowSuccessImg());
							// The QR image URL on the success screen comes from a stored
							// parameter, not from the response.
							String adcode = ParamsDataManager.getInstance(activity)
									.findParamsNameByCode(
											"MAMA100_QR_CODE_URL");
							bean.setQrcodeImgUrl(adcode);
						}
						// 进入购买成功页面
						UIHelper.activeView(activity, PaySuccessfulActivity.class, bean, -1);
						activity.finish();
					} else { // 购买成功 但积分登记失败
						// 设置当前购买单ID
						if (null != res.getOrderInfo()) {
							// These CaptureControl values let the failure screen's
							// immediate-registration flow retry points for this order.
							CaptureControl.getInstance().setOrderCode(
									res.getOrderInfo().getOrderCode());
						}
						// 标记当前Activity页面 标记可以进入立即登记 流程
						CaptureControl.getInstance().setInregralNow(true);
						// 标记 当前积分登记非自动触发
						CaptureControl.getInstance().setPlaySelf(false);
						// Flags the rejected security codes before the failure screen opens, so
						// they show up as needing replacement.
						updateSecurutyCode(res);
						// 进入错误页面
						HandleFailActivity.activeView(activity,
								"regpoint fail", res.getDesc());
						activity.finish();
					}
				}

				// 清空微信购买数据
				clear();
				activity.getWeiXinBuyInfoView().setVisibility(View.GONE);
			}
		} else {
			activity.makeText(response.getDesc());
		}
	}

	/**
	 * Resets every item's button state first, then marks only the codes the server reported as
	 * errors with REPLACE. An item that was not rejected therefore does not keep a stale flag.
	 */
	private void updateSecurutyCode(QueryWeixinBuyResultRes res){
		CaptureControl.getInstance().reSetAllItemBtnType();

		List<PayAndPointSecurityResultBean> beans  = res.getSecurityNums();
		if(null != beans){
			for (PayAndPointSecurityResultBean payAndPointSecurityResultBean : beans) {
				// 当前防伪码有错误信息时 标记为需替换
				if(payAndPointSecurityResultBean.isError()){
					CaptureControl.getInstance().setErrorBeanByBatchRegPoint(payAndPointSecurityResultBean.getSecurityNum(), payAndPointSecurityResultBean.getErrorMsg() ,BtnType.REPLACE);
				}
			}
		}
	}

	private void createTestData(BaseRes response) {
	}

	/**
	 * 微信购买生成订单 返回结果
	 * 
	 * @param response
	 */
	public void responseWeixinBuy(BaseRes response) {
		createTestData(response);
		// 业务异常处理
		if ("100".equals(response.getCode())) {
			WeixinBuyRes res = (WeixinBuyRes) response;
			// 存储 当前微信 包ID 与 二维码ID
			mPackId = res.getPackageId();
			mQrcodeId = res.getQrcodeId();
			mIsGetWeiXinBuyCode = true;
			activity.getWeiXinBuyInfoView().setVisibility(View.VISIBLE);
			// 请求并置入二维码
			ImageLoader.getInstance().displayImage(res.getUrl(),
					activity.getWeiXinBuyCodeIv(), activity.getImageOptions());
			// 购买方式统计 微信购买
			StatUtils.onEvent(activity, "buy_style", "微信下单");
			// 购买方式统计
			StatisticsUtil.addPV(activity, "050400");
			// 购买二维码提示隐藏
			activity.getWeiXinBuyTipTv().setVisibility(View.GONE);
			// 记录请求间隔时间
			mWeiXinIntervalTime = res.getIntervalTime();
			// Calling start again here stops any earlier poll first, so a second order response
			// never leaves two timers running.
			startQueryWeixinBuyResultTask();
		} else {
			activity.makeText(response.getDesc());
		}
	}

	/**
	 * 微信购买请求发送
	 */
	public void sendWeinXinBuyMakeOrderReq(boolean isSupportWeiXinPay) {
		if (!ConnectionUtil.haveConnection(activity)) {
			activity.makeText(activity.getString(R.string.check_network));
		} else {
			WeixinBuyReq req = new WeixinBuyReq();
			// The function id sent depends on whether WeChat pay is supported; the query uses its
			// own pair of ids, chosen by the activity's flag.
			if(isSupportWeiXinPay){
				req.setFuntionId(1);
			}else{
				req.setFuntionId(7);
			}
			// Every list and id in the request is read from CaptureControl's shared state at send
			// time.
			req.setSecurityNumArrStr(CaptureControl.getInstance().getPurchaseGoodsCodeListDataString());
			req.setExchangeSecurityNumArrStr(CaptureControl.getInstance()
					.getGiveGoodsCodeListDataString());
			req.setCustomerId(CaptureControl.getInstance().getCustomerID());
			req.setCouponCode(CaptureControl.getInstance().getCouponCode());
			req.setGiftGroupId(CaptureControl.getInstance().getGiftGroupId());
			
			req.setGiftArrStr(CaptureControl.getInstance().getGiftBeanListIDString());
			// 开启异步进程
			HttpReqTask task = new HttpReqTask(activity, activity);
			// 设置进度条样式
			task.displayProgressDialog(R.string.doing_req_message, false);
			task.execute(req);

		}
	}

	/**
	 * 微信购买结果查询请求发送
	 */
	public void sendQueryWeinXinBuyResultReq() {
		// With no connection the tick is silently skipped, and polling resumes on a later tick.
		if (ConnectionUtil.haveConnection(activity)) {
			if(!mIsQueryWeixinBuyResultDoing){
				mIsQueryWeixinBuyResultDoing = true;
				QueryWeixinBuyResultReq req = new QueryWeixinBuyResultReq();
				
				if(activity.isIsSupportWeiXinPay()){
					req.setFuntionId(3);
				}else {
					req.setFuntionId(8);
				}
				req.setPackId(mPackId);
				req.setQrcodeId(mQrcodeId);
				req.setCustomerId(CaptureControl.getInstance().getCustomerID());
				// 开启异步进程
				mQueryWeixinBuyResultTask = new HttpReqTask(activity, activity);
				mQueryWeixinBuyResultTask.execute(req);
			}
	
		}
	}
	/**
	 * 获取 微信购买码状态
	 * @return
	 */
	public boolean isGetWeiXinBuyCode() {
		return mIsGetWeiXinBuyCode;
	}

	/* 微信购买数据清空 */
	public void clear() {
		
		// Drops the QR-code flag, so startQueryWeixinBuyResultTask does nothing until a new order
		// response arrives.
		mPackId = "";
		mIsGetWeiXinBuyCode = false;
	}


}
