/*
 * Shows a welcome background while startup data loads, then sends the user into automatic login or
 * to the login screen. onCreate sets up the update manager and hands `handler` to InitDataUtils.
 * Startup continues only when that handler gets a message: it starts the base-data update and
 * calls judgeWhichChannelToGo. That method reads the stored token, shop code and account id. If
 * all three are present, it sends a LoginBySelfReq through HttpReqTask, with this activity as
 * listener (doRequest calls LoginByToken, handleResponse routes on the result); otherwise it opens
 * LoginActivity. After a non-forced APK update, the update listener also calls
 * judgeWhichChannelToGo.
 */
package com.lanritia.android.hyt.activities.login.loginAndChooseShop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dorvovel.libutils.BitmapUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guide.LaunchGuidePageActivity;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.LoginCorrelationProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.LoginBySelfReq;
import com.lanritia.android.hyt.domain.login.MobRefreshTerminalInfoRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.update.ApkAndDataUpdateManger;
import com.lanritia.android.hyt.update.ApkUpdateListener;
import com.lanritia.android.hyt.util.InitDataUtils;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.stat.utils.StatisticsUtil;

import java.io.Closeable;

/**
 * 欢迎使用activity
 * 
 */
public class WelcomeActivity extends BaseActivity implements HttpReqTaskLister {
    /**
     * Log tag used by every LogUtil2 call in this activity.
     */
    protected final String TAG = "HytWelcomeActivity";

    private LoginInfoUtil loginInfo;

    /**
     * Auto-login request; onDestroy cancels it. It stays null when the auto-login conditions are
     * not met.
     */
    private HttpReqTask task;

    /**
     * Decoded welcome background, kept as a field so onDestroy can recycle it.
     */
    private Bitmap mBgbitMap;
    // 自动升级管理者
    private ApkAndDataUpdateManger mApkAndDataUpdateManger;
    // 更新升级回调
    private ApkUpdateListener mApkUpdateListener = new ApkUpdateListener() {
        @Override
        public void apkUpdateFinished(boolean isUpdate) {
            // runOnUiThread puts the following work on the main thread, because it may start
            // activities and finish this one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the update is forced, the manager is cleared and no routing happens
                    // from this callback.
                    mApkAndDataUpdateManger.clearApkUpdate();
                    // 非强制升级时继续进入登录流程
                    if (!mApkAndDataUpdateManger.ismIsforceUpdateSoft()) {
                        judgeWhichChannelToGo();
                    }
                }
            });
        }
    };

    /**
     * Example: token "abc", shop code "" and account id "42" make isCanSelfLogin false because the
     * shop code is empty, so LoginActivity is opened. The guide-page call comes after it, and then
     * this screen finishes.
     */
    private void judgeWhichChannelToGo() {
        String tokent = loginInfo.getLoginUserToken();
        String loginTcd = loginInfo.getLoginShopCode();
        String accountId = loginInfo.getLoginShopUserAccountId();
        if (isCanSelfLogin(tokent, loginTcd, accountId)) {
            LogUtil2.logError(TAG, "满足自动登录条件");
            // 满足自动登录条件时
            selfLogin(loginTcd, accountId);
        } else {
            // 不满足自动登录条件时,
            startActivity(new Intent(this, LoginActivity.class));
            LaunchGuidePageActivity.goToGuidePage(this);
            LogUtil2.logError(TAG, "不满足自动登录条件");
            finish();
        }
    }

    /**
     * 判断是否满足自动登录的条件<br>根据获取token<br>输入门店码<br>输入账号id
     * 
     * @return
     */
    public boolean isCanSelfLogin(String tokent, String loginTcd,
            String accountId) {
        // TextUtils.isEmpty treats null and "" alike, so a missing value and a blank value both
        // fail the check.
        return !TextUtils.isEmpty(tokent) && !TextUtils.isEmpty(loginTcd) && !TextUtils.isEmpty(accountId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        
        setTopViewVisibility(View.GONE);
        // The listener is registered here, before the handler can call startUpdateBaseData.
        mApkAndDataUpdateManger = new ApkAndDataUpdateManger(null, false);
        mApkAndDataUpdateManger.setApkUpdateListener(mApkUpdateListener);

        View view = findViewById(R.id.layout_bg);
        mBgbitMap = BitmapUtils.decodeResource(getResources(),
                R.drawable.welcome_bg, 0, 0);
        BitmapDrawable mBgDrawable = new BitmapDrawable(mBgbitMap);
        view.setBackgroundDrawable(mBgDrawable);

        // loginInfo is read by judgeWhichChannelToGo and updated by handleResponse, so it must be
        // set before InitDataUtils is given the handler below.
        loginInfo = LoginInfoUtil.getIntance(this);

        setDeviceInfo();
        setAppInfo();

        // 调试模式下从本地存储读取IP地址
        if (LogUtil2.debug) {
            String http_ip = StorageUtils.getString(
                    "addr_ip", getApplicationContext());
            String https_ip = StorageUtils.getString(
                    "https_addr_ip", getApplicationContext());
            HytApplication.getInstance().setIpAddr(http_ip, https_ip);
 
        }

        // 初始化数据
         InitDataUtils initDataUtils = new InitDataUtils(this);
         // The handler is passed on because startup continues only in handler.handleMessage.
         initDataUtils.execute(handler);

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its `what`, drops queued messages with the same `what`, so a
            // second queued message cannot route the user again.
            handler.removeMessages(msg.what);
            mApkAndDataUpdateManger.startUpdateBaseData();
            judgeWhichChannelToGo();
        }
    };

    /**
     * Closes c and swallows any exception that close throws.
     */
    public static void closeSilently(Closeable c) {
        try {
            c.close();
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-running auto-login request when the screen goes away.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        // The isRecycled check prevents recycling twice; setting the field to null drops the
        // reference.
        if (mBgbitMap != null && (!mBgbitMap.isRecycled())) {
            mBgbitMap.recycle();
            mBgbitMap = null;
        }
    }

    /**
     * 自动登录方法
     * 
     * @param loginTcd
     *            门店码
     * @param accountId
     *            账号id
     */
    public void selfLogin(String loginTcd, String accountId) {
        // The request carries only the shop code and account id; the token is used only by
        // isCanSelfLogin.
        LoginBySelfReq req = new LoginBySelfReq();
        req.setLoginTcd(loginTcd);
        req.setAccountId(accountId);

        // Each call replaces the field, so onDestroy can cancel only the latest task.
        task = new HttpReqTask(this, this);
        task.execute(req);
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        LoginCorrelationProvider impl = LoginCorrelationProvider.getInstance(
                this);
        return impl.LoginByToken(request);
    }

    /**
     * The cast requires doRequest to return a MobRefreshTerminalInfoRes. The stored shop and user
     * are updated before the code check; on failure, clearData below wipes them.
     */
    @Override
    public void handleResponse(BaseRes response) {

        MobRefreshTerminalInfoRes res = (MobRefreshTerminalInfoRes) response;
        // 更新登录门店和登录人信息
        loginInfo.updateLoginShop(res);
        loginInfo.updateLoginUser(res);
        // "100" is the success code checked by every response handler here.
        if ("100".equals(res.getCode())) {
            // 如果是总店和经销商
            StatisticsUtil.setUid(LoginInfoUtil.getIntance(this).getLoginShopUserAccountId());
            // Head shop or distributor goes to HeadShopActivity, with the account data type under
            // "AccountType" and no guide page. A retail shop goes to TabsOfBottomActivity and then
            // the guide page.
            if (loginInfo.isLoginHeadShop()) {
                LogUtil2.logDebug(TAG,
                        "自动登录:" + res.getAccountDataType()
                                + "----总店/经销商");
                Intent intetnt = new Intent(getApplicationContext(),
                        HeadShopActivity.class);
                intetnt.putExtra("AccountType",
                        res.getAccountDataType());
                startActivity(intetnt);
                // 总店销毁
                finish();
            } else {
                // 零售店跳转首页
                startActivity(new Intent(getApplicationContext(),
                        TabsOfBottomActivity.class));
                LaunchGuidePageActivity.goToGuidePage(this);
                finish();
            }
        } else {
            // On failure, broadcasts the finish action with this class's simple name under
            // "except_activity", clears stored login data, and then falls back to LoginActivity.
            Intent finishTaskIntent = new Intent(
                    "com.lanritia.android.hyt.action.finish");
            finishTaskIntent.putExtra(
                    "except_activity",
                    getClass().getSimpleName());
            sendBroadcast(finishTaskIntent);
            loginInfo.clearData();
            LogUtil2.logError(TAG, "自动登录获取门店信息失败,可能是tokent过期/其他");
            // 自动登录失败去登录
            startActivity(new Intent(this, LoginActivity.class));
            LaunchGuidePageActivity.goToGuidePage(this);
            finish();
        }

    }



}
