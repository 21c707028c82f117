package com.lanritia.android.hyt.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.message.activities.MarketingCalendarActivity;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;
import com.lanritia.android.hyt.message.fragments.PersonalFragment;
import com.lanritia.android.hyt.message.activities.PushOrderJumpActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message tab, the marketing calendar and the shop switch a push for another shop asks for. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    private Intent tabs;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        tabs = AppTestSupport.login();
    }

    @Test
    public void messageTabListsShopMessagesAndReadingOneMarksItRead() {
        TabsOfBottomActivity tabsScreen = AppTestSupport.launch(TabsOfBottomActivity.class, tabs);
        NewMessageHomeActivity home = AppTestSupport.launch(NewMessageHomeActivity.class,
                new Intent().setClass(tabsScreen, NewMessageHomeActivity.class));
        TextView receiverTab = home.findViewById(R.id.receiverTabTv);
        AppTestSupport.idleUntil(() -> "消息(1)".equals(receiverTab.getText().toString()), 10000);
        assertEquals("消息(1)", receiverTab.getText().toString());

        ListView list = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.messageLv);
        int row = rowWithTitle(list, "春季新品上市");
        list.performItemClick(null, row, 0);
        assertEquals(H5Activity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        AppTestSupport.idleUntil(() -> "消息".equals(receiverTab.getText().toString()), 10000);
        assertEquals("消息", receiverTab.getText().toString());
        assertEquals(1, StubStore.get().find("merchantMessages", "id", "71001").get("isRead").getAsInt());
    }

    @Test
    public void readingMessageGoneFromServerShowsServerMessage() {
        NewMessageHomeActivity home = AppTestSupport.launch(NewMessageHomeActivity.class, new Intent().setClass(
                AppTestSupport.launch(TabsOfBottomActivity.class, tabs), NewMessageHomeActivity.class));
        ListView list = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.messageLv);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 2, 10000); // rows besides header and footer
        int row = rowWithTitle(list, "春季新品上市");
        StubStore.get().find("merchantMessages", "id", "71001").addProperty("shopCode", "S002");
        list.performItemClick(null, row, 0);
        AppTestSupport.idleUntil(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalTabShowsRepliesToTheGuidesFeedbackOnceAnswered() {
        // sent from the feedback screen, not answered yet
        JsonObject sent = JsonParser.parseString("{id:2,operator:'13800000000',content:'积分到账慢'}").getAsJsonObject();
        StubStore.get().list("feedbacks").add(sent);
        NewMessageHomeActivity home = AppTestSupport.launch(NewMessageHomeActivity.class, new Intent().setClass(
                AppTestSupport.launch(TabsOfBottomActivity.class, tabs), NewMessageHomeActivity.class));
        home.findViewById(R.id.personalTabTv).performClick();
        PersonalFragment personal = (PersonalFragment) home.getSupportFragmentManager().getFragments().get(1);
        ListView list = personal.getView().findViewById(R.id.messageLv);
        AppTestSupport.idleUntil(() -> personal.messages.size() > 0, 10000);
        assertEquals(1, personal.messages.size());
        android.view.View row = list.getAdapter().getView(rowWithTitle(list, "客服小林"), null, list);
        assertEquals("已为门店更换扫码模块，请重新试一下", ((TextView) row.findViewById(R.id.messageContentTv)).getText().toString());

        sent.add("replies", JsonParser.parseString("[{replyer:'客服小周',replyContent:'积分已补发',updateTime:'2024-03-07 09:00:00'}]"));
        personal.onRefresh(); // the list pulled down
        AppTestSupport.idleUntil(() -> personal.messages.size() == 2, 10000);
        assertEquals("积分已补发", ((MessageHomeBean) list.getAdapter().getItem(rowWithTitle(list, "客服小周"))).getSummary());
    }

    @Test
    public void marketingCalendarShowsTodaysProjectAndOpensTask() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject task = new JsonObject();
        task.addProperty("id", 83001);
        task.addProperty("title", "门店海报");
        task.addProperty("detailUrl", "/merchant_h5/calendar/task.html?id=83001");
        JsonArray tasks = new JsonArray();
        tasks.add(task);
        JsonObject project = new JsonObject();
        project.addProperty("id", 81003);
        project.addProperty("title", "周年庆");
        project.addProperty("startTime", today + " 00:00:00");
        project.addProperty("endTime", today + " 23:59:59");
        project.add("taskList", tasks);
        StubStore.get().list("marketingCalendar").add(project);

        MarketingCalendarActivity calendar = AppTestSupport.launch(MarketingCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarketingCalendarActivity.class));
        ExpandableListView projects = calendar.findViewById(R.id.activityExpandLv);
        AppTestSupport.idleUntil(() -> projects.getExpandableListAdapter().getGroupCount() == 1, 10000);
        assertEquals(1, projects.getExpandableListAdapter().getGroupCount());
        assertTrue(projects.isGroupExpanded(0));
        projects.performItemClick(null, 1, 0);
        Intent page = AppTestSupport.nextStarted(calendar);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(H5Activity.KEY_HTML_URL).contains("task.html?id=83001"));
    }

    @Test
    public void orderPushForAnotherShopAsksThenSwitchesShop() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushOrderJumpActivity.class)
                .putExtra("loginTcd", "S002").putExtra("orderNum", "1").putExtra("orderPrice", "50");
        PushOrderJumpActivity jump = AppTestSupport.launch(PushOrderJumpActivity.class, push);
        assertTrue(AppTestSupport.latestDialogMessage().startsWith("您有1新订单"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.started(jump, TabsOfBottomActivity.class);
        assertEquals("S002", LoginInfoStore.getInstance(jump).getShopCode());
    }

    private static int rowWithTitle(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MessageHomeBean && title.equals(((MessageHomeBean) item).getTitle())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
