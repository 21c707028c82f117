/*
 * Settings screen for a logged-in user. It shows the app version and whether a WeChat account is
 * bound. Taps on its rows go to password change, the hotline call, the update check, cache
 * clearing, about, message settings, the app QR code and WeChat binding. Each onResume asks the
 * server for a bound WeChat openId and, on success, switches the WeChat row to its bound state.
 * Binding starts WeiXinPlatform authorization, and its listener posts the result to the server.
 * Logout is confirmed through a custom dialog; it then fires a background logout request, clears
 * stored session data, broadcasts a finish action and opens LoginActivity.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.ModuleListener;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.setting.beans.WechatBean;
import com.lanritia.android.hyt.update.UpdateChecker;
import com.lanritia.android.hyt.update.UpdateListener;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.FileUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.SharePopup;
import com.lanritia.android.hyt.wxapi.WeiXinPlatform;
import com.lanritia.android.hyt.wxapi.WeixinAuthLister;
import com.lanritia.android.hyt.wxapi.WeixinAuthResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 更多Activity
 * 
 */
public class SettingActivity extends BaseActivity implements ModuleListener {
	/**
	 * extra的参数key
	 */
	public static final String extraHashMapKey = "extra_hashmap";
	/**
	 * 添加银行卡
	 */
	public static final String bankCardFlagExtra = "AddMyBankCardFlag";
	/**
	 * 退出对话框
	 */
	public final static int exitDialogId = -1;
	/**
	 * Arguments for setLayoutVisibility: only layoutHidden hides the version-check row, and any
	 * other value shows it.
	 */
	private static final int layoutHidden = 1;
	private static final int layoutShown = 0;
	/**
	 * The version-check row, toggled by setLayoutVisibility.
	 */
	@BindView(R.id.new_ver_check_layout) RelativeLayout layout;
	@BindView(R.id.new_msg_settings_layout) RelativeLayout msgSettingLayout;
	@BindView(R.id.tv_version) TextView tvVersion; // 用来显示当前的版本号

	@BindView(R.id.bindingsWechatIv) ImageView bindingsWechatIv; // 绑定的微信

	@BindView(R.id.bindWechatTv) TextView bindWechatTv;

	@BindView(R.id.testTv)TextView testTv;

	/**
	 * hyt Toast
	 */
	private Toast toast;
	/**
	 * 登录信息本地存储
	 */
	private LoginInfoStore loginInfo;
	/**
	 * 版本更新检查
	 */
	private UpdateChecker loadingHelper;

	/**
	 * Tag used by logoutRequest when it logs the server's reply.
	 */
	protected final String logTag = "HytMoreActivity";

	/**
	 * Created lazily by getWxApi and then reused; checkWechatInstalled stores it so
	 * loginWithWechat can send through it.
	 */
	private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.more_activity);
        // Binding must follow setContentView, because each bound view is a required lookup in the
        // inflated layout and a missing id throws.
        ButterKnife.bind(this);
        super.setTopLabel(getString(R.string.tab_site));
        loginInfo = LoginInfoStore.getInstance(this);
        /**
         * 没有门店编码时隐藏消息设置
         */
        if (loginInfo != null
                && TextUtils.isEmpty(loginInfo.getShopCode())) {
            // Reached only when a store exists and its shop code is null or empty; a null store
            // leaves the message-settings row visible.
            msgSettingLayout.setVisibility(View.GONE);
        }

        showLeftButton();
        /* 显示当前的版本号 */
        String ver = StorageUtils.getSecureString("VersionName",
                SettingActivity.this);
        // The resource label is followed by the version name read from secure storage under the
        // key VersionName.
        tvVersion.setText(getString(R.string.MO_TVVERSION) + ver);
        setLayoutVisibility(layoutShown);
    }

    private void showLeftButton() {
        this.setLeftButtonVisibility(View.VISIBLE);
    }

    /**
     * Puts the WeChat row into its bound state: it hides the bind icon, shows the bound text and
     * clears the row's click listener so taps no longer start a bind.
     */
    private void showWechatBound() {
        bindingsWechatIv.setVisibility(View.GONE);
        bindWechatTv.setText("已绑定微信");
        findViewById(R.id.bindWechatLayout).setOnClickListener(null);
    }

    /**
     * A null layout is skipped, so the call does nothing before the views are bound.
     */
    private void setLayoutVisibility(int type) {
        if (layout != null) {
            if (type == layoutHidden) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLeftButton();

        // Runs on every resume, so the WeChat row is re-checked each time the screen comes back to
        // the foreground.
        queryWechatBinding();


    }

    /**
     * Queries the current user's WeChat openId. doRequest posts the request and parses the body as
     * WechatBean, and handleResponse acts on the result. Code 100 with a bean marks the row bound,
     * code 100 with a null bean leaves it unchanged, any other code toasts the server's
     * description, and a null response is ignored.
     */
    private void queryWechatBinding() {
        BaseRequest wechatRequest = new BaseRequest();
        wechatRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-system/api/merchant/system/wechat/queryUserOpenId"));
        wechatRequest.setFunctionId(0);
        new RequestTask(this, new RequestHandler() {
            @Override
            public BaseResponse doRequest(BaseRequest baseRequest) {
                BaseResponse response = RequestService.getInstance(SettingActivity.this).postRequest(baseRequest, WechatBean.class);
                return response;
            }

            @Override
            public void handleResponse(BaseResponse baseResponse) {
                if (baseResponse == null) {
                    return;
                }
                // The code is turned into a string before the comparison, so an Integer 100 and a
                // String "100" both count as success.
                if ("100".equals("" + baseResponse.getCode())) {
                    WechatBean wechatBean = (WechatBean) baseResponse.getResponse();
                    if (wechatBean != null) {
                        //绑定过微信
                        showWechatBound();
                    }
                } else {
                    //查询失败
                    makeText(baseResponse.getDesc());
                }
            }
        }).execute(wechatRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The checker is created on the first tap and reused on later taps; each tap starts a new
     * check and attaches updateListener.
     */
    private void checkUpdate() {
        if (loadingHelper == null) {
            loadingHelper = new UpdateChecker(SettingActivity.this, true);
        }
        loadingHelper.startCheck(2, true);
        loadingHelper.setListener(updateListener);
    }

    private boolean isUpdating = false;

    /**
     * Whatever hasUpdate is, the listener tells the checker that the upgrade flow is finished, and
     * it does so on the UI thread whichever thread the callback arrives on.
     */
    private UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onStatusChanged(final boolean hasUpdate) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingHelper.onUpgradeFinished();
                }
            });
        }
    };


    /**
     * The first call creates the API and registers the app id. Later calls ignore their context
     * argument and return the cached instance.
     */
    public IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", false);
            wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        }
        return wxApi;
    }


    /**
     * 判断是否能弹起微信授权界面
     */
    private boolean checkWechatInstalled(Context context) {

        // The API is created before the install check, so wxApi is non-null for loginWithWechat
        // whenever this returns true.
        wxApi = getWxApi(context);

        if (!SharePopup.isWeixinInstalled()) {
            Toast.makeText(context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sends a WeChat authorization request with the userinfo scope. If WeChat is not installed it
     * returns after showing a toast.
     */
    public void loginWithWechat(Context context) {

        if (!checkWechatInstalled(context)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "test_login";

        wxApi.sendReq(req);

    }



    @Override
    public void onClick(View v) {
        // The base class handles the tap first; then the tapped view's id picks the row action.
        super.onClick(v);
        switch (v.getId()) {
			case R.id.modify_psw_layout:
				AnalyticsUtil.trackEvent("xiugaimima");
				startActivity(new Intent(SettingActivity.this, ChangePwdActivity.class));
				break;
			case R.id.client_hot_line_layout:// 客服热线
                showHotLineDialog();
                break;
			case R.id.new_ver_check_layout:// 检测新版本
                // An update check starts only when a network is available; otherwise a toast asks
                // the user to check the network.
                if(ConnectionUtil.isNetworkAvailable(SettingActivity.this)) {
                    checkUpdate();
                }else{
                    makeText(getResources().getString(R.string.checkNetwork));
                }
                break;
			case R.id.clear_cache_layout: // 清除缓存
				clearCache();
                break;
            case R.id.about_layout:// 关于
				startActivity(new Intent(SettingActivity.this, AboutActivity.class));
				break;
            case R.id.new_msg_settings_layout:
                startActivity(new Intent(SettingActivity.this, MessageRemindSettingActivity.class));
                break;
			case R.id.appQRCodeLayout:
				startActivity(new Intent(SettingActivity.this, ShareAppActivity.class));
				break;
			case R.id.bindWechatLayout:
				AnalyticsUtil.trackEvent("setting_bind_wechat");

				// The auth listener is registered before weixinAuth starts, so this
				// authorization's result reaches it. The listener wraps the result in a WechatBean
				// and posts it to addUserOpenId. Success only shows a toast; the row's bound state
				// comes from the next queryWechatBinding.
				WeiXinPlatform.getInstance().setWeixinAuthLister(new WeixinAuthLister() {
					@Override
					public void onResult(WeixinAuthResult weixinAuthResult) {
						LogUtil2.logDebug("Setting", weixinAuthResult.getOpenId());
						BaseRequest bindRequest = new BaseRequest();
						bindRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-system/api/merchant/system/wechat/addUserOpenId"));
						bindRequest.setRequest(new WechatBean(SettingActivity.this, weixinAuthResult));

						new RequestTask(SettingActivity.this, new RequestHandler() {
							@Override
							public BaseResponse doRequest(BaseRequest baseRequest) {
								// A null response class means no body bean is parsed; only the
								// code and description are used.
								BaseResponse response = RequestService.getInstance(SettingActivity.this).postRequest(baseRequest, null);
								return response;
							}

							@Override
							public void handleResponse(BaseResponse baseResponse) {
								if (baseResponse == null) {
									return;
								}
								if ("100".equals("" + baseResponse.getCode())) {
									Toast.makeText(SettingActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(SettingActivity.this, baseResponse.getDesc(), Toast.LENGTH_SHORT).show();
								}
							}
						}).execute(bindRequest);
					}
				});
				WeiXinPlatform.getInstance().weixinAuth();
				break;
			default:
                break;
        }
    }

    /**
     * One Toast is reused, so a new message replaces the text of the current one instead of
     * stacking another. Strings that TextHelper treats as null show nothing. Gravity is set again
     * on every call.
     */
    @Override
    public void makeText(String msg) {
        if (!TextHelper.isNullString(msg)) {
            if (toast == null) {
                toast = Toast.makeText(SettingActivity.this, msg,
                        Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

	/**
	 * Analytics sign-off is recorded before the confirmation dialog, so it is recorded even if the
	 * user then cancels.
	 */
	public void logout(View view) {
		AnalyticsUtil.trackEvent("tuichudenglu");
		MobclickAgent.onProfileSignOff();
		showExitDialog();
	}

    @Override
    public void onBackPressed() {
        // When this activity is hosted inside a parent activity, back asks through the exit
        // dialog; standalone, it just finishes.
        if (getParent() != null) {
            // showDialog builds the dialog through onCreateDialog the first time and reuses that
            // managed dialog for this id afterwards.
            showDialog(exitDialogId);
        } else {
            finish();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == exitDialogId) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(getString(R.string.tips));
            builder.setMessage(getString(R.string.EXIT_DIALOG_MESSAGE));
            // The negative button carries the confirm label and performs the exit; the positive
            // button carries the cancel label and only closes the dialog.
            builder.setNegativeButton(getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            final int id) {
                            // Clears the update-cancel flag, then broadcasts the finish action;
                            // this path does not open the login screen.
                            resetUpdateCancel();
                            SettingActivity.this
                                    .sendBroadcast(new Intent(
                                            "com.lanritia.android.hyt.action.finish"));
                        }
                    });
            builder.setPositiveButton(getString(R.string.cancel), null);
            return builder.create();
        }
        return super.onCreateDialog(id);
    }

    /**
     * 重置清空更新放弃标志
     */
    @Override
    public void resetUpdateCancel() {
        // Removing the update_cancel key forgets that an update was declined earlier.
        StorageUtils.removeDeviceKey(
                "update_cancel",
                SettingActivity.this);
    }

	/**
	 * 退出的时候清空商户信息
	 */
	private void logoutAndExit() {
        logoutRequest();
        // 调试模式下清除服务器地址
        if (LogUtil2.debug) {
            StorageUtils.removeDeviceKey("addr_ip", getApplicationContext());
            StorageUtils.removeDeviceKey("https_addr_ip",
                    getApplicationContext());
            StorageUtils.removeDeviceKey("h5_addr_ip", getApplicationContext());
            StorageUtils.removeDeviceKey("mama100_h5_addr_ip",
                    getApplicationContext());
        }
        // Clears the session store, the stored login info and the client id/mobile key before the
        // finish broadcast and the login screen.
        loginInfo.clearSession();
        StorageUtils.clearLoginInfo(SettingActivity.this);

        StorageUtils.removeDeviceKey("clientid_and_mobile", SettingActivity.this);
        SettingActivity.this.sendBroadcast(new Intent(
                "com.lanritia.android.hyt.action.finish"));
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        // With SINGLE_TOP, a LoginActivity already at the top of the task is reused instead of
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Posts the logout on a plain background thread and only logs the reply. A null or failed
     * response does not affect the local logout that runs alongside it.
     */
    public void logoutRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseRequest baseRequest = new BaseRequest();
                baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(
                        ServerUrls.logoutUrl));
                BaseResponse response = RequestService.getInstance(SettingActivity.this).postRequest(baseRequest, null);
                if (response != null) {
                    LogUtil2.logError(logTag, "注销登录：" + response);
                } else {
                    LogUtil2.logError(logTag, response + "is null");
                }
            }
        }).start();
    }

    /**
     * 显示客服电话对话框
     */
    public void showHotLineDialog() {

        // An empty AlertDialog is shown first so its window exists. The animation, width and
        // offset are set next, and the inflated call menu replaces the dialog's content last.
        View view = View.inflate(getApplicationContext(), R.layout.call_menu,
                null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);

        view.findViewById(R.id.imgV_call).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which requires the CALL_PHONE permission.
                        Intent in = new Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:4000000000"));
                        startActivity(in);
                        dialog.dismiss();
                    }
                });

        view.findViewById(R.id.imgV_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);

        int screenWidth = d.widthPixels;
        int screenHeight = d.heightPixels;
        lp.y = 0;
        // The vertical offset is half the screen height minus half the view height; for example, a
        // 1920-pixel screen and a 400-pixel view give 960 - 200 = 760.
        lp.y += screenHeight / 2 - view.getHeight() / 2;

        // The dialog spans the full screen width.
        lp.width = screenWidth;
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
    }

	/**
	 * Built the same way as the hotline dialog: show, animate, size, then set the content. Confirm
	 * runs logoutAndExit and cancel dismisses the dialog.
	 */
	public void showExitDialog() {

		View view = View.inflate(getApplicationContext(), R.layout.exit_menu,
				null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);

		view.findViewById(R.id.bt_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						logoutAndExit();
					}
				});

		view.findViewById(R.id.bt_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);

		int screenWidth = d.widthPixels;
		int screenHeight = d.heightPixels;
		lp.y = 0;
		lp.y += screenHeight / 2 - view.getHeight() / 2;

		lp.width = screenWidth;
		dialogWindow.setAttributes(lp);
		dialogWindow.setContentView(view);
	}

	@SuppressWarnings("deprecation")
	public void clearWebCache() {
		// Deletes the webcache folder under the app cache dir. CookieSyncManager.createInstance
		// must run before CookieManager is used on older platform versions; then every cookie is
		// removed.
		FileUtil.deleteDirectory(getCacheDir().getAbsolutePath() + "/webcache", false);
		CookieSyncManager.createInstance(SettingActivity.this);
		CookieManager.getInstance().removeAllCookie();
	}

	/**
	 * The confirmation toast is shown only after the web cache and cookies are cleared.
	 */
	private void clearCache() {
		clearWebCache();
		makeText(getString(R.string.cache_cleared));
	}
}
