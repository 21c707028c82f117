/*
 * Launch screen that shows a background image, sets up device and app info, and then routes the
 * user either to auto-login or to LoginActivity. delayHandler is given to StartupTask. When a
 * message reaches the handler, the update checker starts loading and routeByLoginState runs. The
 * update listener routes again whenever an upgrade step ends and no download is in progress.
 * Auto-login posts the stored ticket and shop code to the token URL. A success code stores the
 * user, shop and menu lists and opens TabsOfBottomActivity; any other code falls back to
 * LoginActivity.
 */
package com.lanritia.android.hyt.login.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorvovel.libutils.BitmapUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.login.DeviceBean;
import com.lanritia.android.hyt.domain.login.GenTokenResBean;
import com.lanritia.android.hyt.domain.login.LoginBySelfReq;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginShop;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginUser;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.update.UpdateChecker;
import com.lanritia.android.hyt.update.UpdateListener;
import com.lanritia.android.hyt.util.info.AppInfo;
import com.lanritia.android.hyt.util.info.DeviceInfo;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StartupTask;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.stat.utils.StatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WelcomeActivity extends BaseActivity implements RequestHandler {

	protected final String logTag = "HytWelcomeActivity";

	/**
	 * Kept so onDestroy can cancel a pending auto-login request.
	 */
	private RequestTask requestTask;

	/**
	 * Kept so onDestroy can drop the decoded launch image.
	 */
	private Bitmap background;

	private UpdateChecker startupChecker; // 用于处理更新步骤的辅助类

	private LoginInfoStore loginInfo;

	@SuppressLint("HandlerLeak")
	private Handler delayHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Removes any still-queued messages with the same what, so that a burst of them leads
			// to one startLoading and one routing from the queue.
			delayHandler.removeMessages(msg.what);
			startupChecker.startLoading();// 延迟时间结束后开始加载，然后执行路由
			routeByLoginState();
		};
	};

	/**
	 * 用于监听更新完成后事件
	 */
	private UpdateListener startupListener = new UpdateListener() {

		@Override
		public void onStatusChanged(boolean status) {
			// The work is posted with runOnUiThread, so routing and activity starts happen on the
			// main thread whatever thread calls the listener; the status argument is not read.
			WelcomeActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					startupChecker.onUpgradeFinished();
					// 如果正在下载，则不处理
					if (startupChecker.isDownloading()) {
						return;
					}
					routeByLoginState();
				}
			});

		}
	};

	/**
	 * 根据登录信息执行路由
	 */
	private void routeByLoginState() {
		// Auto-login is chosen only when a ticket is stored and the stored password is not
		// temporary. For example, a user still on a temporary code-login password is sent to
		// LoginActivity even if a ticket exists.
		final String tgt = loginInfo.getLoginTgt();
		final String mShopcode = loginInfo.getShopCode();
		final String mAccountId = loginInfo.getAccountId();
		if (canAutoLogin(tgt, loginInfo.isTmpPwd())) {
			LogUtil2.logError(logTag,"满足自动登录条件");
			requestAutoLogin(mShopcode, mAccountId, tgt); // 执行自动登录
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			LaunchGuidePageActivity.showOnFirstRun(this);// 当第一次启动时，现实功能特性
			LogUtil2.logError(logTag,"不满足自动登录条件");
			finish(); // 不需要自动登录，则跳转到登录页面
		}	
	}

	private final boolean isDexCrcValid() {
		boolean isDexValid = false;
		final long CRC = Long.parseLong(getString(R.string.crc));
		try {
			final ZipFile zipFile = new ZipFile(getApplicationContext().getPackageCodePath());
			final ZipEntry zipEntry = zipFile.getEntry("classes.dex");
			Log.d("yxt", String.valueOf(zipEntry.getCrc()));
			isDexValid = (zipEntry.getCrc() == CRC);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isDexValid;
	}

	/**
	 * 是否满足自动登录条件
	 * 
	 * @param pTGT
	 *            登录ticket
	 * @param isTemp
	 *            是否为临时密码
	 */
	public boolean canAutoLogin(final String pTGT, final boolean isTemp) {
		// True only for a non-empty ticket with isTemp false: ("abc", false) gives true, while
		// ("abc", true) and ("", false) give false.
		return !TextUtils.isEmpty(pTGT) && !isTemp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.welcome_activity);

		setTopViewVisibility(View.GONE);

		// The checker and its listener must exist before StartupTask runs, since delayHandler
		// calls startLoading on this checker.
		startupChecker = new UpdateChecker(null, false);
		startupChecker.setListener(startupListener);

		final View v = findViewById(R.id.layout_bg);
		background = BitmapUtils.decodeSampledResource(getResources(), R.drawable.qidong,
				0, 0);
		v.setBackgroundDrawable(new BitmapDrawable(background));

		loginInfo = LoginInfoStore.getInstance(this);

		// Device and app info are set up before routing can begin, and requestAutoLogin reads them
		// when it fills the DeviceBean.
		setDeviceInfo();
		setAppInfo();

		// Only in debug builds, server addresses saved in secure storage are passed to
		// HytApplication.setAddresses before any request URL is built.
		if (LogUtil2.debug) {
			String address = StorageUtils.getSecureString("addr_ip", getApplicationContext());
			String httpsAddress = StorageUtils.getSecureString("https_addr_ip", getApplicationContext());
			String h5address = StorageUtils.getSecureString("h5_addr_ip", getApplicationContext());
			String mamam100adress = StorageUtils.getSecureString("mama100_h5_addr_ip", getApplicationContext());
			HytApplication.getInstance().setAddresses(address, httpsAddress, h5address, mamam100adress);
		}
		final StartupTask startupTask = new StartupTask(this);
		// Started last, after loginInfo and startupChecker are set, because delayHandler uses both
		// when it fires.
		startupTask.execute(delayHandler);
	}

	/**
	 * Closes the specified stream.
	 *
	 * @param stream
	 *            The stream to close.
	 */
	public static void closeQuietly(Closeable stream) {
		// Any exception from close is swallowed; a null stream raises NullPointerException inside
		// the try, which is swallowed too.
		try {
			stream.close();
		} catch (Exception ex) {
			// ignore.
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a still-running auto-login request, with interruption allowed.
		if (this.requestTask != null && !this.requestTask.isCancelled()) {
			this.requestTask.cancel(true);
		}
		if (background != null && !background.isRecycled()) {
			background.isRecycled();
			background = null;
		}
	}

	/**
	 * 自动登录
	 * 
	 * @param shopcode
	 * @param account
	 * @param tgt
	 */
	public void requestAutoLogin(String shopcode, String account, String tgt) {
		// Builds the same device and app fields as the code login, then adds the stored shop code
		// as the terminal code and the login ticket.
		final BaseRequest baseRequest = new BaseRequest();
		baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.genTokenUrl));
		// START设置登陆信息
		final DeviceBean deviceBean = new DeviceBean();
		/* 设置设备信息 */
		final DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
		if (deviceInfo != null) {
			deviceBean.setOs(deviceInfo.getOs());
			deviceBean.setOsVer(deviceInfo.getOsVersion());
			deviceBean.setModel(deviceInfo.getModel());
			deviceBean.setHeight(deviceInfo.getHeight());
			deviceBean.setBrand(deviceInfo.getBrand());
			deviceBean.setWidth(deviceInfo.getWidth());
			deviceBean.setDeviceId(deviceInfo.getDeviceId());
		}
		/* 设置app信息 */
		final AppInfo appInfo = AppInfo.getInstance(this);
		if (appInfo != null) {
			deviceBean.setAppVer(appInfo.getAppVersion());
			deviceBean.setAppVerName(appInfo.getAppVersionName());
		}
		deviceBean.valid();

		final LoginBySelfReq autoLoginBean = new LoginBySelfReq();
		autoLoginBean.setTerminalCode(shopcode);
		autoLoginBean.setTgt(tgt);
		autoLoginBean.setDevice(deviceBean);

		baseRequest.setRequest(autoLoginBean);

		// Stored in requestTask so onDestroy can cancel it; no loading message is set for this
		// request.
		requestTask = new RequestTask(this, this);
		requestTask.execute(baseRequest);
	}

	@Override
	public BaseResponse doRequest(BaseRequest request) {
		// The only request this screen sends is auto-login, so every response is parsed as
		// GenTokenResBean.
		return RequestService.getInstance(this).postRequest(request, GenTokenResBean.class);
	}

	@Override
	public void handleResponse(final BaseResponse response) {
		// A non-100 code opens LoginActivity with CLEAR_TOP and SINGLE_TOP, shows the first-run
		// guide where it applies, and closes this screen.
		if (!"100".equals(response.getCode() + "")) {
			final Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			LaunchGuidePageActivity.showOnFirstRun(this);// 当第一次启动时，现实功能特性
			finish();
		} else {
			final GenTokenResBean genTokenRes = (GenTokenResBean) response.getResponse();
			// With a success code but no bean, nothing is stored and no screen is started, so this
			// screen stays open.
			if (genTokenRes != null) {
				// The old session is cleared first, then the new user is stored, so the
				// getUserCode calls below return the new user's code for both analytics bindings.
				loginInfo.clearSession();
				final LoginUser loginUser = new LoginUser(genTokenRes.getLoginBean());
				loginInfo.setLoginUser(loginUser);
				//统计绑定用户
				StatisticsUtil.setUid(LoginInfoStore.getInstance(this).getUserCode());
				//友盟统计绑定用户
				MobclickAgent.onProfileSignIn(LoginInfoStore.getInstance(this).getUserCode());

				// The shop is stored even when getTerminalBean() is null; the statistics uid is
				// then replaced with the terminal's account id only when a terminal is present.
				loginInfo.setLoginShop(new LoginShop(genTokenRes.getTerminalBean()));
				if(genTokenRes.getTerminalBean()!=null)
				{
					StatisticsUtil.setUid(genTokenRes.getTerminalBean().getAccountId());
				}
				// The three menu lists are saved under fixed keys, and the exChangedShop broadcast
				// with shopchanged=true is sent before TabsOfBottomActivity opens.
				StorageUtils.saveObject(WelcomeActivity.this, genTokenRes.getBaseViews(), "menu_list_up");
				StorageUtils.saveObject(WelcomeActivity.this, genTokenRes.getUserViews(), "menu_list_down");
				StorageUtils.saveObject(WelcomeActivity.this, genTokenRes.getMenus(), "menu_list_more");
				sendBroadcast(new Intent("exChangedShop").putExtra("shopchanged", true));
				final Intent intent = new Intent(this, TabsOfBottomActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				LaunchGuidePageActivity.showOnFirstRun(this);// 当第一次启动时，现实功能特性
				finish();
			}
		}
	}
}
