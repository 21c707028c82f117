package com.lanritia.android.hyt.setting;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.login.UploadPositionActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.setting.acitivities.AboutActivity;
import com.lanritia.android.hyt.setting.acitivities.MineActivity;
import com.lanritia.android.hyt.setting.acitivities.SettingActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The app's version on the About screen and in the update check; the first-login position screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutVersionTest {

    @Test
    public void aboutShowsVersionAndOnlyNewerVersionIsOffered() {
        AppTestSupport.freshServer();
        // The app starts at WelcomeActivity, which keeps the installed version for the update check.
        AppTestSupport.started(AppTestSupport.launch(WelcomeActivity.class, null),
                com.lanritia.android.hyt.login.activities.LoginActivity.class);
        ActivityController<TabsOfBottomActivity> tabs =
                Robolectric.buildActivity(TabsOfBottomActivity.class, AppTestSupport.login()).setup();
        Intent mineIntent = Shadows.shadowOf(Shadows.shadowOf(tabs.get().getTabHost()).getSpecByTag("tab4"))
                .getContentAsIntent();
        tabs.pause().stop().destroy();
        MineActivity mine = AppTestSupport.launch(MineActivity.class, mineIntent);
        mine.findViewById(R.id.base_right_btn).performClick();
        SettingActivity setting = AppTestSupport.launch(SettingActivity.class,
                AppTestSupport.started(mine, SettingActivity.class));

        setting.findViewById(R.id.about_layout).performClick();
        AboutActivity about = AppTestSupport.launch(AboutActivity.class, AppTestSupport.started(setting, AboutActivity.class));
        assertEquals("当前版本8.5.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());

        // The server's latest version is the installed one (148): no offer, only its answer's text.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        int toasts = ShadowToast.shownToastCount();
        setting.findViewById(R.id.new_ver_check_layout).performClick();
        AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        String offered = StubStore.get().config().getAsJsonObject("latestAppVersion").get("ctnt").getAsString();
        assertNotEquals(offered, AppTestSupport.latestDialogMessage());

        StubStore.get().config().getAsJsonObject("latestAppVersion").addProperty("nver", "149");
        StubStore.get().config().getAsJsonObject("latestAppVersion").addProperty("ctnt", "新版本8.5.1");
        setting.findViewById(R.id.new_ver_check_layout).performClick();
        AppTestSupport.idleUntil(() -> "新版本8.5.1".equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals("新版本8.5.1", AppTestSupport.latestDialogMessage());
    }

    @Test
    public void firstLoginOfShopOpensPositionScreenWithItsColouredMessage() {
        AppTestSupport.freshServer();
        for (JsonElement code : StubStore.get().account(AppTestSupport.ACCOUNT).getAsJsonArray("shops")) {
            StubStore.get().shop(code.getAsString()).addProperty("firstLogin", true);
        }
        ChooseShopActivity choose = AppTestSupport.oldLogin(AppTestSupport.ACCOUNT, "S001");
        UploadPositionActivity position = AppTestSupport.launch(UploadPositionActivity.class,
                AppTestSupport.started(choose, UploadPositionActivity.class));

        CharSequence msg = ((TextView) position.findViewById(R.id.tv_uploadmsg)).getText();
        assertEquals(position.getString(R.string.UP_TVMSG), msg.toString());
        ForegroundColorSpan[] spans = ((Spanned) msg).getSpans(0, msg.length(), ForegroundColorSpan.class);
        assertEquals(47, ((Spanned) msg).getSpanStart(spans[0]));
        assertEquals(position.getString(R.string.UP_TOPLABEL),
                ((TextView) position.findViewById(R.id.base_title_tv)).getText().toString());
    }
}
