package com.lanritia.android.hyt.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.igexin.sdk.PushManager;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.HytChatActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.login.activities.ChooseShopActivity;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.message.activities.PushOrderJumpActivity;
import com.lanritia.android.hyt.message.activities.SystemMessageListActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.stub.server.StubStore;
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat through the Easemob stand-in and push through the Getui stand-in, behind a real login. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndPushTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private Intent tabs;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        tabs = AppTestSupport.login();
    }

    @Test
    public void chatTextIsSentAndDeliveredMessageShows() {
        HytChatActivity chat = AppTestSupport.chatWith("member01");

        ((EditText) chat.findViewById(R.id.msg_EditText)).setText("今天有新品");
        chat.findViewById(R.id.sendMsgBtn).performClick();
        AppTestSupport.idleFor(300);
        EMMessage sent = EMChatManager.getInstance().getConversation("member01").getLastMessage();
        assertEquals("今天有新品", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status);

        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("member01");
        in.addBody(new TextMessageBody("明天到店"));
        EMChatManager.deliverMessage(in);
        ListView list = chat.findViewById(R.id.message_ListView);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 2, 3000);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(list).contains("明天到店"));
    }

    @Test
    public void voiceMessageInChatStillListsLaterText() {
        HytChatActivity chat = AppTestSupport.chatWith("member01");
        EMMessage voice = EMMessage.createReceiveMessage(EMMessage.Type.VOICE);
        voice.setFrom("member01");
        EMChatManager.deliverMessage(voice);
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("member01");
        in.addBody(new TextMessageBody("明天到店"));
        EMChatManager.deliverMessage(in);
        ListView list = chat.findViewById(R.id.message_ListView);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 2, 3000);
        assertTrue(texts(list).contains("明天到店"));
    }

    @Test
    public void orderPushNotifiesAndOpensOrderList() {
        String content = "{\"loginTcd\":\"S001\",\"loginTn\":\"S001店\",\"orderNum\":\"2\",\"orderPrice\":\"128\",\"remark\":\"1\",\"orderType\":\"1\"}";
        assertTrue(PushManager.deliverPayload(app, payload("order", content)));
        AppTestSupport.idleFor(200);

        Notification n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("您有2条新订单，订单总价128元，请及时处理。", Shadows.shadowOf(n).getContentText().toString());
        Intent jump = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushOrderJumpActivity.class.getName(), jump.getComponent().getClassName());
        PushOrderJumpActivity screen = AppTestSupport.launch(PushOrderJumpActivity.class, jump);
        Intent orders = AppTestSupport.started(screen, OrderListActivity.class);
        assertTrue(orders.getBooleanExtra("msg_flage", false));
    }

    @Test
    public void moneyOrderPushForAnotherShopAsksWithAmountInYuan() {
        String content = "{\"loginTcd\":\"S002\",\"loginTn\":\"S002店\",\"orderNum\":\"2\",\"orderPrice\":\"128\",\"remark\":\"1\",\"orderType\":\"1\"}";
        PushManager.deliverPayload(app, payload("order", content));
        AppTestSupport.idleFor(200);
        Notification n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        AppTestSupport.launch(PushOrderJumpActivity.class, Shadows.shadowOf(n.contentIntent).getSavedIntent());
        assertEquals("您有2新订单，订单金额128元，确定切换门店吗？", AppTestSupport.latestDialogMessage());
    }

    @Test
    public void orderPushTappedAfterLeavingTheAppOpensOneOrderList() {
        HytApplication.getActivityList().clear(); // the app's process was ended; the login stays stored
        String content = "{\"loginTcd\":\"S001\",\"loginTn\":\"S001店\",\"orderNum\":\"2\",\"orderPrice\":\"128\",\"remark\":\"1\",\"orderType\":\"1\"}";
        PushManager.deliverPayload(app, payload("order", content));
        AppTestSupport.idleFor(200);
        Notification n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        PushOrderJumpActivity screen = AppTestSupport.launch(PushOrderJumpActivity.class,
                Shadows.shadowOf(n.contentIntent).getSavedIntent());
        AppTestSupport.idleFor(200);
        int orderLists = 0;
        Intent next;
        while ((next = Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            if (OrderListActivity.class.getName().equals(next.getComponent().getClassName())) {
                orderLists++;
            }
        }
        assertEquals(1, orderLists);
    }

    @Test
    public void personalPushOfOneUserIsNotListedForTheNextUserOfTheShop() {
        String mine = "{\"alert\":\"王店长的私信\",\"terminalCode\":\"S001\",\"title\":\"私人消息\",\"show_time2\":\"2024-03-01 10:00\"}";
        PushManager.deliverPayload(app, payload("person_msg", mine));
        AppTestSupport.idleFor(200);

        loginAs("13700000001", "S001");
        String theirs = "{\"alert\":\"陈总的私信\",\"terminalCode\":\"S001\",\"title\":\"私人消息\",\"show_time2\":\"2024-03-02 10:00\"}";
        PushManager.deliverPayload(app, payload("person_msg", theirs));
        AppTestSupport.idleFor(200);

        SystemMessageListActivity list = AppTestSupport.launch(SystemMessageListActivity.class,
                new Intent(app, SystemMessageListActivity.class));
        String shown = texts(list.findViewById(R.id.listview));
        assertTrue(shown, shown.contains("陈总的私信"));
        assertTrue(shown, !shown.contains("王店长的私信"));
    }

    @Test
    public void systemPushIsListedAndOpensItsPage() {
        String content = "{\"alert\":\"门店系统升级\",\"terminalCode\":\"S001\",\"title\":\"系统通知\","
                + "\"show_time2\":\"2024-03-01 10:00\",\"url\":\"/merchant_h5/notice.html\"}";
        PushManager.deliverPayload(app, payload("system_msg", content));
        AppTestSupport.idleFor(200);
        Notification n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(H5Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("门店系统升级", Shadows.shadowOf(n).getContentText().toString());

        SystemMessageListActivity list = AppTestSupport.launch(SystemMessageListActivity.class,
                new Intent(app, SystemMessageListActivity.class));
        ListView rows = list.findViewById(R.id.listview);
        assertTrue(texts(rows).contains("门店系统升级"));
        rows.performItemClick(null, rowOf(rows, "门店系统升级"), 0);
        Intent page = AppTestSupport.nextStarted(list);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(H5Activity.KEY_HTML_URL).contains("notice.html"));
    }

    @Test
    public void guidePushOpensSigningUntilAgreementIsSigned() {
        TabsOfBottomActivity top = AppTestSupport.launch(TabsOfBottomActivity.class, tabs);
        String content = "{\"alert\":\"导购协议\",\"terminalCode\":\"S001\",\"sm\":\"GA\",\"url\":\"/h5/guide.html\"}";
        PushManager.deliverPayload(app, payload("system_msg", content));
        AppTestSupport.idleFor(200);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.toCourseDetailBtn).performClick();
        AppTestSupport.started(top, SignGuideAgreementActivity.class);

        StubStore.get().account(AppTestSupport.ACCOUNT).addProperty("guideAgreementSigned", true);
        dialog.findViewById(R.id.toCourseDetailBtn).performClick();
        AppTestSupport.started(top, H5Activity.class);
    }

    @Test
    public void clientIdIsBoundToAccountWhenTabsStart() {
        AppTestSupport.launch(TabsOfBottomActivity.class, tabs);
        String cid = PushManager.getInstance().getClientid(app);
        AppTestSupport.idleUntil(() -> StubStore.get().object("pushBindings").has(cid), 10000);
        assertEquals(AppTestSupport.ACCOUNT, StubStore.get().object("pushBindings").get(cid).getAsString());
    }

    /** Logs in again through the login screens as {@code account} and picks the shop {@code shopCode}. */
    private static void loginAs(String account, String shopCode) {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(AppTestSupport.PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        ChooseShopActivity choose = AppTestSupport.launch(ChooseShopActivity.class,
                AppTestSupport.started(login, ChooseShopActivity.class));
        ListView shops = choose.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> shops.getChildCount() > 0, 10000);
        for (int i = 0; i < shops.getAdapter().getCount(); i++) {
            if (shopCode.equals(((Shop) shops.getAdapter().getItem(i)).getShopCode())) {
                shops.performItemClick(shops.getChildAt(i - shops.getFirstVisiblePosition()), i, i);
            }
        }
        AppTestSupport.started(choose, TabsOfBottomActivity.class);
    }

    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            if (row.toString().contains(text)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static byte[] payload(String module, String content) {
        try {
            return new org.json.JSONObject().put("module", module).put("content", content).toString().getBytes("UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String texts(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), all);
        }
        return all.toString();
    }

    private static void collect(android.view.View v, StringBuilder all) {
        if (v instanceof TextView) {
            all.append(((TextView) v).getText()).append('|');
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), all);
            }
        }
    }
}
