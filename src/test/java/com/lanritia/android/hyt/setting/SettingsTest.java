package com.lanritia.android.hyt.setting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.setting.acitivities.AboutActivity;
import com.lanritia.android.hyt.setting.acitivities.ChangePwdActivity;
import com.lanritia.android.hyt.setting.acitivities.MessageRemindSettingActivity;
import com.lanritia.android.hyt.setting.acitivities.MineActivity;
import com.lanritia.android.hyt.setting.acitivities.SettingActivity;
import com.lanritia.android.hyt.setting.acitivities.ShareAppActivity;
import com.lanritia.android.hyt.wxapi.WeiXinPlatform;
import com.lanritia.android.hyt.wxapi.WeixinAuthResult;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "mine" tab, the settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity setting;

    /** Logs in, opens tab 4 as the tab host starts it, and taps "设置". */
    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        ActivityController<TabsOfBottomActivity> tabs =
                Robolectric.buildActivity(TabsOfBottomActivity.class, AppTestSupport.login()).setup();
        Intent mineIntent = Shadows.shadowOf(Shadows.shadowOf(tabs.get().getTabHost()).getSpecByTag("tab4"))
                .getContentAsIntent();
        // Robolectric hands a receiver the ContextImpl, not the activity that registered it, so the
        // tabs' finish receiver can't run here: the tabs are closed before logout broadcasts.
        tabs.pause().stop().destroy();
        MineActivity mine = AppTestSupport.launch(MineActivity.class, mineIntent);
        mine.findViewById(R.id.base_right_btn).performClick();
        setting = AppTestSupport.launch(SettingActivity.class, AppTestSupport.started(mine, SettingActivity.class));
    }

    /** The message of the app's own dialog (AlertDialogs) shown last. */
    private static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        TextView content = d == null ? null : d.findViewById(R.id.contentTv);
        return content == null ? "" : content.getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsOpensAboutAndShareAndBindsWechat() {
        setting.findViewById(R.id.about_layout).performClick();
        AboutActivity about = AppTestSupport.launch(AboutActivity.class, AppTestSupport.started(setting, AboutActivity.class));
        assertTrue(text(about, R.id.version_name).startsWith(about.getString(R.string.currentVersion)));
        setting.findViewById(R.id.appQRCodeLayout).performClick();
        ShareAppActivity share = AppTestSupport.launch(ShareAppActivity.class, AppTestSupport.started(setting, ShareAppActivity.class));
        share.findViewById(R.id.shareAppBtn).performClick();

        // WeChat is on the phone; its auth answer comes back the way WXEntryActivity hands it over.
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        Shadows.shadowOf(setting.getPackageManager()).installPackage(wx);
        setting.findViewById(R.id.bindWechatLayout).performClick();
        WeixinAuthResult auth = new WeixinAuthResult();
        auth.setOpenId("openid-1");
        auth.setUnionid("union-1");
        WeiXinPlatform.getInstance().setResult(auth);
        AppTestSupport.idleUntil(() -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("openid-1", StubStore.get().find("wechatBindings", "operator", AppTestSupport.ACCOUNT)
                .get("openId").getAsString());
    }

    @Test
    public void changePasswordChecksOldPasswordOnServer() {
        setting.findViewById(R.id.modify_psw_layout).performClick();
        ChangePwdActivity change = AppTestSupport.launch(ChangePwdActivity.class, AppTestSupport.started(setting, ChangePwdActivity.class));
        ((EditText) change.findViewById(R.id.edt_old_pwd)).setText("Wrong999");
        ((EditText) change.findViewById(R.id.edt_new_pwd)).setText("New12345");
        ((EditText) change.findViewById(R.id.edt_new_pwd2)).setText("New12345");
        change.findViewById(R.id.submit).performClick();
        AppTestSupport.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.edt_old_pwd)).setText(AppTestSupport.PASSWORD);
        change.findViewById(R.id.submit).performClick();
        String done = change.getString(R.string.changePwdSuccessed);
        AppTestSupport.idleUntil(() -> done.equals(dialogText()), 10000);
        assertEquals(done, dialogText());
        assertEquals("New12345", StubStore.get().account(AppTestSupport.ACCOUNT).get("password").getAsString());
    }

    @Test
    public void changePasswordRefusesRepeatThatDiffersInCase() {
        setting.findViewById(R.id.modify_psw_layout).performClick();
        ChangePwdActivity change = AppTestSupport.launch(ChangePwdActivity.class, AppTestSupport.started(setting, ChangePwdActivity.class));
        ((EditText) change.findViewById(R.id.edt_old_pwd)).setText(AppTestSupport.PASSWORD);
        ((EditText) change.findViewById(R.id.edt_new_pwd)).setText("New12345");
        ((EditText) change.findViewById(R.id.edt_new_pwd2)).setText("new12345");
        change.findViewById(R.id.submit).performClick();
        AppTestSupport.idleFor(1000);
        assertEquals(change.getString(R.string.two_pwd_unlike), dialogText());
        assertEquals(AppTestSupport.PASSWORD, StubStore.get().account(AppTestSupport.ACCOUNT).get("password").getAsString());
    }

    @Test
    public void messageRemindSwitchIsKeptOnServer() {
        setting.findViewById(R.id.new_msg_settings_layout).performClick();
        MessageRemindSettingActivity remind = AppTestSupport.launch(MessageRemindSettingActivity.class,
                AppTestSupport.started(setting, MessageRemindSettingActivity.class));
        String on = remind.getString(R.string.niyikaiqixiaoxintixing);
        AppTestSupport.idleUntil(() -> on.equals(text(remind, R.id.msghint)), 10000);
        assertEquals(on, text(remind, R.id.msghint));
        remind.findViewById(R.id.checkbox1).performClick();
        String off = remind.getString(R.string.niyiguangbixiaoxintixing);
        AppTestSupport.idleUntil(() -> off.equals(text(remind, R.id.msghint)), 10000);
        assertEquals(off, text(remind, R.id.msghint));
        assertEquals("2", StubStore.get().object("userSettings").getAsJsonObject(AppTestSupport.ACCOUNT).get("2").getAsString());
    }

    @Test
    public void newerVersionIsOfferedAndItsDownloadShowsInNotification() {
        com.google.gson.JsonObject latest = StubStore.get().config().getAsJsonObject("latestAppVersion");
        latest.addProperty("nver", "149");
        latest.addProperty("ctnt", "修复已知问题");
        latest.addProperty("appurl", ServerUrls.getInstance().buildFullUrl("/download/hyt-149.apk"));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        setting.findViewById(R.id.new_ver_check_layout).performClick();
        AppTestSupport.idleUntil(() -> "修复已知问题".equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals("修复已知问题", AppTestSupport.latestDialogMessage());
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String install = "确定要安装商家中心系统最新版本软件吗？";
        AppTestSupport.idleUntil(() -> install.equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals(install, AppTestSupport.latestDialogMessage());
        android.app.NotificationManager nm = setting.getSystemService(android.app.NotificationManager.class);
        assertEquals(1, Shadows.shadowOf(nm).size());
    }

    @Test
    public void logoutClearsStoredLoginSoNextStartAsksToLogIn() {
        setting.findViewById(R.id.logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.started(setting, LoginActivity.class);
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppTestSupport.started(again, LoginActivity.class);
    }
}
