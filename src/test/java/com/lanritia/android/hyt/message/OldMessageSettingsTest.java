package com.lanritia.android.hyt.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.message.MessageHomeActivity;
import com.lanritia.android.hyt.activities.message.SettingMessageReceiverActivity;
import com.lanritia.android.hyt.activities.message.SwitchAccountActivity;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older message settings (the shop's message receiver) and the guide-agreement push. */
@RunWith(RobolectricTestRunner.class)
public class OldMessageSettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private Intent tabs;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        tabs = AppTestSupport.login();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched();
    }

    @Test
    public void messageSettingsSwitchTheShopsReceiver() {
        // The older tabs host holds the older message home as its message tab.
        com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity host = AppTestSupport.launch(
                com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity.class, new Intent().setClass(app,
                        com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity.class));
        MessageHomeActivity home = AppTestSupport.launch(MessageHomeActivity.class,
                new Intent().setClass(host, MessageHomeActivity.class));
        home.findViewById(R.id.base_right_btn).performClick();
        SettingMessageReceiverActivity settings = AppTestSupport.launch(SettingMessageReceiverActivity.class,
                AppTestSupport.started(home, SettingMessageReceiverActivity.class));
        TextView receiver = settings.findViewById(R.id.accountName);
        AppTestSupport.idleUntil(() -> "王店长 (店长)".equals(receiver.getText().toString()), 10000);
        assertEquals("王店长 (店长)", receiver.getText().toString());

        Button change = (Button) ((android.view.ViewGroup) receiver.getParent()).getChildAt(1);
        assertEquals("切换接收账号", change.getText().toString());
        change.performClick();
        Intent switchIntent = AppTestSupport.started(settings, SwitchAccountActivity.class);
        SwitchAccountActivity accounts = AppTestSupport.launch(SwitchAccountActivity.class, switchIntent);
        ListView list = accounts.findViewById(R.id.accountLv);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 2, 10000);
        assertEquals(2, list.getAdapter().getCount());

        // A clerk who left meanwhile can't receive the messages: the server's refusal is shown.
        StubStore.get().find("clerks", "id", "90001").addProperty("isValid", "0");
        list.performItemClick(null, 0, 0);
        AppTestSupport.idleUntil(() -> "店员不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("店员不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("90001", StubStore.get().object("chattingMainAccounts").get("S001").getAsString());

        list.performItemClick(null, 1, 1);
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(accounts).getResultIntent() != null, 10000);
        assertEquals("90002", StubStore.get().object("chattingMainAccounts").get("S001").getAsString());
        // Back on the settings screen, the new receiver shows.
        Shadows.shadowOf(settings).receiveResult(switchIntent, Shadows.shadowOf(accounts).getResultCode(),
                Shadows.shadowOf(accounts).getResultIntent());
        assertEquals("张导购 (店员)", receiver.getText().toString());
    }

    @Test
    public void guidePushNotificationOpensSigningOrTheSignedPage() {
        AppTestSupport.launch(TabsOfBottomActivity.class, tabs);
        String content = "{\"alert\":\"导购协议\",\"terminalCode\":\"S001\",\"sm\":\"GA\",\"url\":\"/h5/guide.html\"}";
        // Not signed yet: the notification opens the signing screen.
        PushManager.deliverPayload(app, payload(content));
        AppTestSupport.idleFor(300);
        Intent open = notified();
        assertEquals(SignGuideAgreementActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/h5/guide.html", open.getStringExtra("url"));

        StubStore.get().account(AppTestSupport.ACCOUNT).addProperty("guideAgreementSigned", true);
        PushManager.deliverPayload(app, payload(content));
        AppTestSupport.idleUntil(() -> H5Activity.class.getName().equals(notified().getComponent().getClassName()), 10000);
        open = notified();
        assertEquals(H5Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("salesNewData", open.getStringExtra(H5Activity.KEY_MENU_CODE));
        H5Activity page = AppTestSupport.launch(H5Activity.class, open);
        assertTrue(page.getH5ActivityURL(), page.getH5ActivityURL().startsWith("/h5/guide.html?token="));
    }

    private Intent notified() {
        Notification n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        return Shadows.shadowOf(n.contentIntent).getSavedIntent();
    }

    private static byte[] payload(String content) {
        try {
            return new org.json.JSONObject().put("module", "system_msg").put("content", content).toString().getBytes("UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
