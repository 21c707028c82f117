/*
 * Shows the store home screen: a greeting, the store label, the avatar, a grid of module tiles
 * from HeadShopAdapter, the order count, the city ranking and an ad banner. Each server call is an
 * HttpReqTask with this activity as its listener: doRequest picks the provider call by function
 * id, and handleResponse writes the result to the views. onResume sends the first home-data
 * request and starts a Timer that repeats it. The timer task stops itself once the screen is
 * hidden and sets isNeedHomeData, so the next onResume restarts both. The lock guards isShowed and
 * isNeedHomeData, which the UI thread and the Timer thread both use.
 */
package com.lanritia.android.hyt.activities.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity;
import com.lanritia.android.hyt.activities.more.MoreActivity;
import com.lanritia.android.hyt.activities.o2oorder.orderquery.QueryOrderHomeFragmeryActivity;
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;
import com.lanritia.android.hyt.activities.ranking.LocalRankingActivity;
import com.lanritia.android.hyt.activities.shop.AmassDispatchActivity;
import com.lanritia.android.hyt.activities.shop.myaccount.MyBranchsActivity;
import com.lanritia.android.hyt.activities.shop.myquery.BusinessAnalysisActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.CheckBankCardFragmentActivity;
import com.lanritia.android.hyt.activities.usermanage.UserManagerActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.homepage.GridItem;
import com.lanritia.android.hyt.businesslayer.provider.HomeProvider;
import com.lanritia.android.hyt.businesslayer.provider.LoginProvider;
import com.lanritia.android.hyt.db.ParamsDataManager;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.ActivityInfoBean;
import com.lanritia.android.hyt.domain.home.HomePageRes;
import com.lanritia.android.hyt.domain.home.OrderInfoBean;
import com.lanritia.android.hyt.domain.home.RankInCityInfoBean;
import com.lanritia.android.hyt.domain.login.QueryMemberInfoImgRes;
import com.lanritia.android.hyt.domain.login.UploadAdminAvatarReq;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.update.ApkAndDataUpdateManger;
import com.lanritia.android.hyt.update.ApkUpdateListener;
import com.lanritia.android.hyt.util.ClickUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.PictureUtil;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.TakePhotoAndCropUtil;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 门店主页
 * 
 * 
 */
public class HeadShopActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpReqTaskLister {

	protected final String TAG = getClass().getSimpleName();

	private TextView userName, companyName, orderNumber, cityRaking;

	private ImageView avatar, mAdimg, clearWeb;

	private HeadShopAdapter adpter;

	private GridView mGridView;

	private HttpReqTask task;
	
	private HttpReqTask getHomeDataTask;

	private LoginInfoUtil loginInfo;

	private DisplayImageOptions imgOptions;

	/**
	 * Function ids set on each request and echoed on its response; doRequest and handleResponse
	 * switch on them to tell apart avatar upload, home data and the ad read notice, all of which
	 * share this listener.
	 */
	private final int QueryMemberInfoImgRes_ID = 1, HomePageRes_ID = 2, AD_BROWSE_NOTICE = 3;

	private ViewGroup orderAndCityLayout, webLayout;

	private String activityId;

	private TakePhotoAndCropUtil takePhotoAndCropUtil;

	private ApkAndDataUpdateManger mApkAndDataUpdateManger; // app自动更新

	/**
	 * Refresh period in milliseconds, 10 s by default; startUpdateUserInfoTask replaces it with
	 * the server parameter when that is positive.
	 */
	private int updateHomeDataTime = 10 * 1000; // 更新首页信息时间
	
	private UpdateHomeDataTask mUpdateHomeDataTask;
	private Timer mTimer;
	
	// 首页是否显示
	 public boolean isShowed;
	 
	 /**
	  * Taken around reads and writes of isShowed and isNeedHomeData in onResume, onPause,
	  * updateLayout and the Timer thread's UpdateHomeDataTask, so a hide and a timer tick cannot
	  * interleave halfway.
	  */
	 private final ReentrantLock lock = new ReentrantLock();
	 
	 /** 是否需要取首页信息 */
	 private boolean isNeedHomeData = true;
	 
	 /** 是否正在取首页信息 */
	 private boolean isLoadingHomeData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.head_shop_activity);
		// Must be set before initUi, whose tile hiding and adapter construction read the login
		// user's modules.
		loginInfo = LoginInfoUtil.getIntance(this);

		// Registration makes changeShop and moduleChange reach this activity; onDestroy
		// unregisters it.
		ActivityListenerManager.getInstance(this).registerListener(this);
		
		HytApplication.getInstance().setHeadShopActivity(this);
		setTopLabel(R.string.gl_about_title_above);
		
		imgOptions = ImageloaderUtil.createAvatarImageOptions();
		// The right-hand "change shop" text is added only for users with access to more than one
		// shop; doClickRightTextView opens ChooseShopActivity.
		if (!loginInfo.isLoginUserJustOnlyShop()) {
			setRightTextViewString(this.getResources().getString(R.string.change_shop));
		}
		mApkAndDataUpdateManger = new ApkAndDataUpdateManger(null, false);
		mApkAndDataUpdateManger.setApkUpdateListener(mApkUpdateListener);
		// The update listener below clears the manager's update state once the check reports
		// completion.
		mApkAndDataUpdateManger.startCheckApkUpdate(1, true);
		// initUi must run first, because updateUserInfo writes into views that initUi looks up.
		initUi();
		updateUserInfo();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		lock.lock();
		isShowed = true;
		// True on first resume and after the screen was hidden mid-refresh, after a shop change or
		// after the timer stopped itself; the loading flag is reset so that a request cancelled in
		// onPause cannot keep sendGetHomeDataReq blocked.
		if (isNeedHomeData) {
			isLoadingHomeData = false;
			isNeedHomeData = false;
			sendGetHomeDataReq();
			// Has no effect while a timer is already running, so repeated resumes do not stack
			// timers.
			startUpdateUserInfoTask();
			LogUtil2.logError("hometask", "startUpdateUserInfoTask");
		}
		lock.unlock();
	}
	
	public void updateUserInfo() {

		String name = loginInfo.getLoginUserName(); // 用户的名字
		userName.setText(this.getResources().getString(R.string.huanyinni) + "，" + name);

		String shopName = loginInfo.getLoginShopName(); // 用户所在的门店
		String shopCode = loginInfo.getLoginShopCode();

		// The label needs both parts; for example, code "A1" and name "East" give "(A1)East".
		// Otherwise the view keeps its layout visibility.
		if (!TextUtils.isEmpty(shopCode) && !TextUtils.isEmpty(shopName)) {
			companyName.setText("(" + shopCode + ")" + shopName);
			companyName.setVisibility(View.VISIBLE);
		}

		// 用户头像
		String url = loginInfo.getLoginUserHeadImageUrl();
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, avatar, imgOptions);
		} else {
			avatar.setBackgroundResource(R.drawable.defaulthomeimage);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			// Every successful result is passed to storePicture first; only crop completion goes
			// on to upload the cropped file from the temp crop path.
			takePhotoAndCropUtil.storePicture(requestCode, avatar, data, null, null);
			if (3 == requestCode) { // 裁剪完成
				File file = new File(SDCardUtil.getTempCropingPhotoPath());
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					// The upload starts only for an absolute path, and only after the connection
					// check above; without a network the user sees a toast instead.
					if (file != null && file.isAbsolute()) {
						task = new HttpReqTask(HeadShopActivity.this, HeadShopActivity.this);
						UploadAdminAvatarReq req = new UploadAdminAvatarReq(file);
						req.setFuntionId(QueryMemberInfoImgRes_ID);
						// The response returns through handleResponse under
						// QueryMemberInfoImgRes_ID, which shows the new avatar and stores its URL.
						task.execute(req);
						LogUtil2.logDebug(TAG, "upLode File:" + req.getMemberImgFile().toString());
					}
				} else {
					makeText(getString(R.string.check_network));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.unhandleorder_num:
			startActivity(new Intent(this, OrderListActivity.class));
			break;
		case R.id.personal_ranking:
			startActivity(new Intent(this, LocalRankingActivity.class));
			break;
		case R.id.cancelad:
			webLayout.setVisibility(View.GONE);
			break;
		// A banner tap sends the read notice, hides the banner and opens the ad detail with
		// whatever activityId the last home response set.
		case R.id.adlayout:
			sendAdBrowsNoticeReq();
			webLayout.setVisibility(View.GONE);
			AdDetailActivity.activeView(this, activityId);
			break;
		case R.id.personimg:
			// The photo menu leads to camera or crop results that arrive in onActivityResult.
			takePhotoAndCropUtil.showBottomOperationMenu(1000);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送审查广告阅读通知
	 */
	private void sendAdBrowsNoticeReq() {
		// The request carries only its function id; doRequest sends it through
		// LoginProvider.sendReadToServer.
		BaseReq req = new BaseReq();
		req.setFuntionId(AD_BROWSE_NOTICE);
		HttpReqTask task = new HttpReqTask(this, this);
		task.execute(req);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

		// Each tile code is tested in its own if, so a tile opens the screen for whichever code
		// matches it; fast repeat taps are ignored.
		if (!ClickUtil.isFastDoubleClick()) {
		GridItem item = (GridItem) parent.getItemAtPosition(index);
		LogUtil2.logDebug(this.getClass(), item.toString());
		if (HytAppConstants.BUSINESS_HOUSEKEEPER_CODE.equals(item.getCode())) { // 进入经营分析
			Intent intent = new Intent(this, BusinessAnalysisActivity.class);
			startActivity(intent);
		}

		if (HytAppConstants.CERLK_MANAGEMENT.equals(item.getCode())) { // 进入导购管理
			Intent intent = new Intent(this, UserManagerActivity.class);
			startActivity(intent);
		}

		if (HytAppConstants.MY_PENDING_ORDER.equals(item.getCode())) { // 进入门店订单
			Intent intent = new Intent(this, OrderListActivity.class);
			startActivity(intent);
		}

		if (HytAppConstants.O2O_ORDER_CODE.equals(item.getCode())) { // 进入线上订单
			Intent intent = new Intent(this, QueryOrderHomeFragmeryActivity.class);
			startActivity(intent);
		}

		if (HytAppConstants.MY_BRANCH.equals(item.getCode())) { // 我的分店
			Intent intent = new Intent(this, MyBranchsActivity.class);
			startActivity(intent);
		}

		if (HytAppConstants.CONCENTRALZED_DISTRIBUTION0.equals(item.getCode())) { // 集中配送
			Intent intent = new Intent(this, AmassDispatchActivity.class);
			startActivity(intent);
		}

		if (HytAppConstants.GAME_PLAYER.equals(item.getCode())) { // 游戏中心

			Intent intent = new Intent(this, CommonHtmlActivity.class);
			intent.putExtra("action_type", "game");
			startActivity(intent);

		}

		if (HytAppConstants.CLUB_JOURNAL.equals(item.getCode())) { // 俱乐部杂志

			Intent intent = new Intent(this, CommonHtmlActivity.class);
			intent.putExtra("action_type", "magazine");
			startActivity(intent);
		}
		
		if(HytAppConstants.MY_BANK_CARD_CODE.equals(item.getCode())) // 我的银行卡
		{
			startActivity(new Intent(this, CheckBankCardFragmentActivity.class));
		}
		
		// The settings tile is matched by its title because the adapter builds it with a null
		// code.
		if ("设置".equals(item.getTitle())) { // 进入设置

			startActivity(new Intent(this, MoreActivity.class));
		}

	}
	}

	public void initUi() {

		// 隐藏门店门格
		if (!loginInfo.isExist(HytAppConstants.MY_PENDING_ORDER) || loginInfo.isLoginHeadShop()) {
			findViewById(R.id.my_order).setVisibility(View.INVISIBLE);
		}
		// 隐藏城市排名
		if (!loginInfo.isExist(HytAppConstants.CITY_RANKING)) {
			findViewById(R.id.city_code).setVisibility(View.INVISIBLE);
		}
		avatar = (ImageView) findViewById(R.id.personimg);
		mAdimg = (ImageView) findViewById(R.id.adimg);
		userName = (TextView) findViewById(R.id.shopName);
		companyName = (TextView) findViewById(R.id.companyname);
		orderNumber = (TextView) findViewById(R.id.unhandleorder_num);
		cityRaking = (TextView) findViewById(R.id.personal_ranking);
		mGridView = (GridView) findViewById(R.id.gridview);
		clearWeb = (ImageView) findViewById(R.id.cancelad);
		webLayout = (ViewGroup) findViewById(R.id.adlayout);
		orderAndCityLayout = (ViewGroup) findViewById(R.id.order_and_city);
		// The order and ranking block starts hidden, although its two counters still get click
		// handlers and are filled from home responses.
		orderAndCityLayout.setVisibility(View.GONE);
		// The adapter builds its tiles from the login module records when it is constructed.
		adpter = new HeadShopAdapter(this);
		mGridView.setAdapter(adpter);
		mGridView.setOnItemClickListener(this);
		clearWeb.setOnClickListener(this);
		avatar.setOnClickListener(this);
		orderNumber.setOnClickListener(this);
		cityRaking.setOnClickListener(this);
		webLayout.setOnClickListener(this);
		takePhotoAndCropUtil = new TakePhotoAndCropUtil(this);
	}

	@Override
	public void onBackPressed() {
		// Shows dialog id -1 and skips the default back handling, so pressing back alone does not
		// finish this screen.
		showDialog(-1);
	}

	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		Intent intent = new Intent(this, ChooseShopActivity.class);
		startActivity(intent);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Returns null for any id not listed; each case hands the request to the provider that
		// performs that call.
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case QueryMemberInfoImgRes_ID:

			UploadAdminAvatarReq req = (UploadAdminAvatarReq) request; // 上传头像
			res = LoginProvider.getInstance(getApplicationContext()).uploadAvatar(req, req.getMemberImgFile());
			break;

		case HomePageRes_ID:
			res = HomeProvider.getInstance(this.getApplicationContext()).getHomeDitel(request);
			break;
		case AD_BROWSE_NOTICE:
			res = LoginProvider.getInstance(this).sendReadToServer(request);
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Code "100" means success for every request type; any other code, including a failed
		// avatar upload, hides the banner and shows the server's description.
		if ("100".equals(response.getCode())) {
			switch (response.getFuntionId()) {
			case QueryMemberInfoImgRes_ID: // 上传头像结果

				QueryMemberInfoImgRes res = (QueryMemberInfoImgRes) response;
				LogUtil2.logDebug(TAG, "QueryMemberInfoImgRes:" + res.toString());
				String url = res.getMemberImgUrl();
				makeText("上传成功");
				ImageLoader.getInstance().displayImage(url, avatar, imgOptions);
				loginInfo.upDateLoginUserHeadImageUrl(url);
				break;

			case HomePageRes_ID: // 首页信息
				// Cleared here so the next timer tick or resume may send another home request.
				isLoadingHomeData = false;
				HomePageRes hpRes = (HomePageRes) response;
				final ActivityInfoBean activityInfo = hpRes.getActivityInfo(); // 活动信息
				OrderInfoBean orderInfo = hpRes.getOrderInfo(); // 订单数量信息
				RankInCityInfoBean cityInfo = hpRes.getRankInCityInfo(); // 排名信息

				if (orderInfo != null) {
					orderNumber.setText("" + orderInfo.getCount());
					// The adapter shows the same count as a badge on the pending-order tile.
					adpter.setOrderNumber(orderInfo.getCount());
				}

				if (cityInfo != null) {
					cityRaking.setText("" + cityInfo.getRankNum());
				}

				if (activityInfo != null && !TextUtils.isEmpty(activityInfo.getHomeSmallUrl())) {
					// The banner image is fetched on a separate thread to keep the download off
					// the UI thread, and the view changes are posted back with runOnUiThread. The
					// banner appears only when a bitmap came back, but activityId is set either
					// way.
					new Thread() {
						@Override
						public void run() {
							final Bitmap bitmap = PictureUtil.getPictureFromUrl(activityInfo.getHomeSmallUrl());

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (bitmap != null) {
										mAdimg.setImageBitmap(bitmap);
										webLayout.setVisibility(View.VISIBLE);
									} else {
										webLayout.setVisibility(View.GONE);
									}
									activityId = activityInfo.getActivityId();

								}
							});

						}
					}.start();
				} else {
					webLayout.setVisibility(View.GONE);
				}
				break;
			case AD_BROWSE_NOTICE: // 广告回执
				if ("100".equals(response.getCode())) {
					LogUtil2.logError(TAG, "首页图片回执发送成功");
				}
				break;
			default:
				break;
			}

		} else {
			webLayout.setVisibility(View.GONE);
			makeText(response.getDesc());
		}
	}
	
	@Override
	protected void onPause() {
		// Only the home request is cancelled here; the timer keeps running until its next tick
		// sees isShowed false and stops itself.
		super.onPause();
		isShowed = false;
		if (getHomeDataTask != null && !getHomeDataTask.isCancelled()) {
			getHomeDataTask.cancel(true);
			// A cancelled request never reaches handleResponse, so this marks the data as still
			// needed and onResume sends it again.
			if (isLoadingHomeData) {
				lock.lock();
				isNeedHomeData = true;
				lock.unlock();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the application's reference and the listener registration, and stops the timer so
		// that it no longer touches this activity.
		HytApplication.getInstance().setHeadShopActivity(null);
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
		if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
		if (mUpdateHomeDataTask != null) {
            mUpdateHomeDataTask.cancel();
            mUpdateHomeDataTask = null;
        }
	}
	
	 /**
	  * The completion callback may arrive off the UI thread, so the manager's update state is
	  * cleared through runOnUiThread.
	  */
	 private ApkUpdateListener mApkUpdateListener = new ApkUpdateListener()
	    {
	        @Override
	        public void apkUpdateFinished(boolean isUpdate)
	        {
	            HeadShopActivity.this.runOnUiThread(new Runnable()
	            {
	                @Override
	                public void run()
	                {
	                    //apk 判断完成
	                    mApkAndDataUpdateManger.clearApkUpdate();
	                }
	            });
	        }
	    };
	    
	    /**
	     * Runs on the Timer's own thread every updateHomeDataTime. When the screen is hidden, it
	     * sets isNeedHomeData, cancels the timer from inside its own run and releases the lock
	     * before returning. When there is no network, it skips that tick.
	     */
	    class UpdateHomeDataTask extends TimerTask {

			@Override
			public void run() {
					lock.lock();
					if (!isShowed) {
						isNeedHomeData = true;
						stopUpdateUserInfoTask();
						lock.unlock();
						LogUtil2.logError("hometask", "stop task");
						return;
					}
					lock.unlock();
					if (!ConnectionUtil.haveConnection(HeadShopActivity.this)) {
						LogUtil2.logError("mama100hyt", "updateUserInfo task, don't connect net");
						return;
					}
					sendGetHomeDataReq();
					LogUtil2.logError("mama100hyt", "updateUserInfo task runing");

			}
		}
	    
	    private void startUpdateUserInfoTask() {

			// Either field being set means a timer is already running; onDestroy and
			// stopUpdateUserInfoTask clear both.
			if (mTimer != null || mUpdateHomeDataTask != null) {
				return;
			}

			// The parameter is read as seconds; for example, "30" gives 30 * 1000 = 30000 ms,
			// while a value of zero or less keeps the current period.
			String sUpdateDataTime = ParamsDataManager.getInstance(this).findParamsNameByCode(
					"HOMEPAGE_INTERVAL_TIME");
			int nTime = StringUtils.str2Int(sUpdateDataTime);
			if (nTime > 0) {
				updateHomeDataTime = nTime * 1000;
			}

			mTimer = new Timer();
			mUpdateHomeDataTask = new UpdateHomeDataTask();

			// The first run waits one full period, because onResume has just sent a request.
			mTimer.schedule(mUpdateHomeDataTask, updateHomeDataTime, updateHomeDataTime);

		}
	
	private void stopUpdateUserInfoTask() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mUpdateHomeDataTask != null) {
			mUpdateHomeDataTask.cancel();
			mUpdateHomeDataTask = null;
		}
	}
	
	private void sendGetHomeDataReq()
	{
		// Without a network, no request is made and the loading flag is cleared so a later call
		// can try again.
		if (!ConnectionUtil.haveConnection(this.getApplicationContext())) {
			isLoadingHomeData = false;
			return;
		}
		
		// Allows only one home request at a time. The flag is cleared when a success response is
		// handled or when onResume starts a new load.
		if (!isLoadingHomeData) {
			LogUtil2.logError("hometask", String.format("sendGetHomeDataReq:%s", this.getClass().getName()));
			isLoadingHomeData = true;
			getHomeDataTask = new HttpReqTask(this, this);
			BaseReq req = new BaseReq();
			req.setFuntionId(HomePageRes_ID);
			getHomeDataTask.execute(req);
		}
	}
	
	/**
	 * After a shop change, rebuilds the tiles and header for the new login state and marks the
	 * home data stale, so the next onResume fetches it and restarts the timer.
	 */
	private void updateLayout()
	{
		if (adpter != null) {
			adpter.change();
		}
		updateUserInfo();
		lock.lock();
		isNeedHomeData = true;
		lock.unlock();
	}
	
	@Override
	public void changeShop() {
		// The callback's thread is not fixed, so view updates are posted to the UI thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateLayout();
			}
		});
	}
	
	@Override
	public void moduleChange() {
		// A module change alters only the tiles, so only the adapter is rebuilt; the home data is
		// not marked stale.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (adpter != null) {
					adpter.change();
				}
			}
		});
		
	}
}
