package com.lanritia.android.hyt.member;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity;
import com.lanritia.android.hyt.activities.member.LookMemberMoreDataActivity;
import com.lanritia.android.hyt.activities.member.MemberActionActivity;
import com.lanritia.android.hyt.activities.member.MemberAddressActivity;
import com.lanritia.android.hyt.activities.member.MemberBoundWeiCatActivity;
import com.lanritia.android.hyt.activities.member.MemberCommonNotesActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.member.MemberListWebViewActivity;
import com.lanritia.android.hyt.activities.member.MemberO2oOrderActivity;
import com.lanritia.android.hyt.activities.member.MemberWeixinDataActivity;
import com.lanritia.android.hyt.activities.member.QueryMemberActivity;
import com.lanritia.android.hyt.activities.member.QueryMyMemberChartActivity;
import com.lanritia.android.hyt.activities.member.UpdateMemberDetailActivity;
import com.lanritia.android.hyt.activities.member.memberBaby.BabyAuthenticateActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.StartupTask;
import com.lanritia.stub.server.StubStore;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The older member screens after the older login: members by source and their list page, the older member detail,
 * its more-data screens (behaviour, address, point records, O2O orders) and its WeChat binding.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMemberScreensTest {

    private ChooseShopActivity choose;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        choose = AppTestSupport.oldLogin(AppTestSupport.ACCOUNT, "S001");
        AppTestSupport.started(choose, TabsOfBottomActivity.class);
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        return AppTestSupport.launch(cls, AppTestSupport.started(from, cls));
    }

    @Test
    public void chartCountsSourcesAndTheirPageOpensTheMember() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        StubStore.get().list("members").add(JsonParser.parseString("{memberId:30009,mobile:'13900000009',name:'周女士',"
                + "shopCode:'S001',point:60,srcLocCode:'03',createdTime:'" + today + "'}"));
        // The older home's 会员管理 menu opens the chart.
        QueryMyMemberChartActivity chart = AppTestSupport.launch(QueryMyMemberChartActivity.class,
                new Intent(choose, QueryMyMemberChartActivity.class));
        ListView sources = chart.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> sources.getAdapter() != null, 10000);
        assertEquals("1", ((Button) chart.findViewById(R.id.new_customer_num)).getText().toString());
        assertEquals("3", ((Button) chart.findViewById(R.id.totalmember)).getText().toString());
        assertEquals(3, sources.getAdapter().getCount() - 1); // 门店自然进店, 导购拓展, 活动推广 below the counts
        chart.findViewById(R.id.totalmember).performClick(); // 总会员 opens 查询会员: the shop's members
        View members = open(chart, QueryMemberActivity.class).getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> shows(members, "周女士"), 10000);
        assertTrue(shows(members, "60分") && shows(members, "李女士") && !shows(members, "赵先生")); // 赵先生 is S002's

        sources.performItemClick(null, 3, 0); // 活动推广
        MemberListWebViewActivity page = open(chart, MemberListWebViewActivity.class);
        WebView web = page.findViewById(R.id.webview);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(HytApplication.getInstance().getIpAddr() + "/templates/member/huiyuan/newhuiyuan.html?token="));
        assertTrue(url, url.contains("sourceCode=03"));
        assertTrue(AppTestSupport.page(url).contains("appjscall.gotoMemberInfo('30009')\">周女士 13900000009"));
        Method go = Shadows.shadowOf(web).getJavascriptInterface("appjscall").getClass()
                .getMethod("gotoMemberInfo", String.class);
        go.setAccessible(true);
        go.invoke(Shadows.shadowOf(web).getJavascriptInterface("appjscall"), "30009");
        MemberDetailActivity detail = open(page, MemberDetailActivity.class);
        AppTestSupport.idleUntil(() -> "周女士".equals(text(detail, R.id.menberName_textView)), 10000);
        assertEquals("13900000009", text(detail, R.id.menberPhoneNum_textView));
        assertEquals("积分：60分", text(detail, R.id.remainedPoints_button));

        // A member gone from the store by the time the page's row is tapped.
        StubStore.get().list("members").remove(StubStore.get().find("members", "memberId", "30009"));
        go.invoke(Shadows.shadowOf(web).getJavascriptInterface("appjscall"), "30009");
        open(page, MemberDetailActivity.class);
        AppTestSupport.idleUntil(() -> "会员不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("会员不存在", ShadowToast.getTextOfLatestToast());
    }

    /** The chart draws a slice per source, named with its share, and keeps them once when the screen turns. */
    @Test
    public void chartDrawsASliceForEachSource() {
        ActivityController<QueryMyMemberChartActivity> screen = Robolectric.buildActivity(QueryMyMemberChartActivity.class,
                new Intent(choose, QueryMyMemberChartActivity.class)).setup().visible();
        try {
            assertEquals("门店自然进店,50%;导购拓展,50%;", slices(screen.get()));
            screen.recreate();
            assertEquals("门店自然进店,50%;导购拓展,50%;", slices(screen.get()));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** The pie chart's slice names, once the sources have come back. */
    private static String slices(QueryMyMemberChartActivity chart) {
        ListView sources = chart.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> sources.getAdapter() != null, 10000);
        GraphicalView pie = find(sources, GraphicalView.class);
        StringBuilder names = new StringBuilder();
        for (int i = 0; pie != null && i < pie.getSeries().getItemCount(); i++) {
            names.append(pie.getSeries().getCategory(i)).append(';');
        }
        return names.toString();
    }

    /** A member opened from 查询会员 carries no id: 积分 then leaves no wait dialog up. */
    @Test
    public void pointsOfAMemberFromTheQueryListLeaveNoWaitDialog() {
        QueryMemberActivity query = AppTestSupport.launch(QueryMemberActivity.class, new Intent(choose, QueryMemberActivity.class));
        ListView members = find(query.getWindow().getDecorView(), ListView.class);
        AppTestSupport.idleUntil(() -> members.getAdapter().getCount() > 0, 10000);
        members.performItemClick(null, 0, 0);
        MemberDetailActivity detail = open(query, MemberDetailActivity.class);
        assertEquals("李女士", text(detail, R.id.menberName_textView));
        detail.findViewById(R.id.integralBtn).performClick();
        AppTestSupport.idleFor(300);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreDataShowsBehaviourAddressRecordsAndOrders() {
        StubStore.get().list("pointRecords").add(JsonParser.parseString("{recordId:80009,shopCode:'S001',memberId:30001,"
                + "type:'reg',points:200,productId:40002,time:'2024-04-01 10:00:00'}"));
        MemberDetailActivity detail = AppTestSupport.oldMemberDetail("30001");
        detail.findViewById(R.id.moreBtn).performClick();
        LookMemberMoreDataActivity more = open(detail, LookMemberMoreDataActivity.class);

        more.findViewById(R.id.btn_member_behavior).performClick();
        ListView behaviour = open(more, MemberActionActivity.class).findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> behaviour.getCount() == 6, 10000);
        assertEquals("2024-04-01 10:00:00", row(behaviour, 1, R.id.menber_data_value_textView));
        assertEquals("婴儿配方奶粉 1段 800g、益生菌冲剂 26袋", row(behaviour, 2, R.id.menber_data_value_textView));
        assertEquals("兑换总次数", row(behaviour, 5, R.id.data_tatail_textview));
        assertEquals("1次", row(behaviour, 5, R.id.menber_data_value_textView));

        more.findViewById(R.id.btn_member_address).performClick();
        MemberAddressActivity address = open(more, MemberAddressActivity.class);
        AppTestSupport.idleUntil(() -> !text(address, R.id.location_text).isEmpty(), 10000);
        assertEquals("浙江省杭州市滨江区江南大道100号", text(address, R.id.location_text));

        more.findViewById(R.id.btn_regpoint_record).performClick();
        ListView records = open(more, MemberCommonNotesActivity.class).findViewById(R.id.menber_pullToRefreshListView);
        AppTestSupport.idleUntil(() -> item(records, 0) != null, 10000);
        CommonTableItem newest = (CommonTableItem) item(records, 0);
        assertEquals("益生菌冲剂 26袋 2024-04-01 10:00:00 200",
                newest.getC1() + " " + newest.getC2() + " " + newest.getC3());
        assertEquals("婴儿配方奶粉 1段 800g", ((CommonTableItem) item(records, 1)).getC1());

        more.findViewById(R.id.btn_o2o_order).performClick();
        ListView orders = open(more, MemberO2oOrderActivity.class).findViewById(R.id.order_dateil_listview);
        AppTestSupport.idleUntil(() -> item(orders, 0) != null, 10000);
        View first = ((ListAdapter) unwrap(orders)).getView(0, null, orders);
        assertEquals("2024-03-05 10:00:00", ((TextView) first.findViewById(R.id.xiadan)).getText().toString());

        // The member leaves the store while the screens are open: the address screen shows the server's answer.
        StubStore.get().list("members").remove(StubStore.get().find("members", "memberId", "30001"));
        more.findViewById(R.id.btn_member_address).performClick();
        MemberAddressActivity gone = open(more, MemberAddressActivity.class);
        AppTestSupport.idleUntil(() -> "会员不存在".equals(text(gone, R.id.location_text)), 10000);
        assertEquals("会员不存在", text(gone, R.id.location_text));
    }

    @Test
    public void bindingWechatWaitsForTheScanThenShowsTheAccount() {
        MemberDetailActivity detail = AppTestSupport.oldMemberDetail("30001");
        detail.findViewById(R.id.unhasWeinXinLayout).performClick();
        MemberBoundWeiCatActivity bind = open(detail, MemberBoundWeiCatActivity.class);
        ImageView qr = bind.findViewById(R.id.qrcodeimg);
        AppTestSupport.idleUntil(() -> qr.getDrawable() != null, 10000);
        assertTrue(qr.getDrawable() != null);
        // Not scanned yet: the polls answer 101 and the screen keeps waiting.
        AppTestSupport.idleFor(4500);
        assertNull(Shadows.shadowOf(bind).getNextStartedActivity());
        assertFalse(bind.isFinishing());

        // The member scans the code with WeChat.
        JsonObject m = StubStore.get().find("members", "memberId", "30001");
        m.addProperty("mama100Binding", true);
        m.addProperty("wechatNickName", "李妈妈");
        m.addProperty("wechatOpenId", "o-30001");
        MemberWeixinDataActivity account = open(bind, MemberWeixinDataActivity.class);
        assertTrue(shows(account.getWindow().getDecorView(), "微信昵称：李妈妈"));
        assertTrue(shows(account.getWindow().getDecorView(), "OpenId：o-30001"));
    }

    /** 绑定微信 asks the QR code for the member's own mobile. */
    @Test
    public void bindingWechatAsksTheCodeForTheMembersMobile() {
        MemberDetailActivity detail = AppTestSupport.oldMemberDetail("30001");
        detail.findViewById(R.id.unhasWeinXinLayout).performClick();
        MemberBoundWeiCatActivity bind = open(detail, MemberBoundWeiCatActivity.class);
        assertEquals(StubStore.get().find("members", "memberId", "30001").get("mobile").getAsString(),
                bind.getIntent().getStringExtra(MemberBoundWeiCatActivity.MEMBER_PHONE_NUM));
    }

    /** 完善资料 with two babies: the form shows the member's area and babies, refuses an empty name, then saves. */
    @Test
    public void perfectingDataSavesNameAreaAndBothBabies() {
        // The region names are base data that the start screen's StartupTask imports from the assets.
        StartupTask startup = new StartupTask(RuntimeEnvironment.getApplication());
        startup.execute(new Handler(Looper.getMainLooper()));
        AppTestSupport.idleUntil(() -> startup.getStatus() == AsyncTask.Status.FINISHED, 10000);
        JsonObject m = StubStore.get().find("members", "memberId", "30001");
        m.addProperty("provinceCode", "330000");
        m.addProperty("cityCode", "330100");
        m.addProperty("districtCode", "330108");
        m.getAsJsonArray("kids").add(JsonParser.parseString(
                "{id:300012,name:'二宝',gender:0,birthDate:'2024-02-03',certifiedStatus:'1'}"));
        MemberDetailActivity detail = AppTestSupport.oldMemberDetail("30001");
        detail.findViewById(R.id.base_right_tv).performClick(); // 完善资料
        UpdateMemberDetailActivity form = open(detail, UpdateMemberDetailActivity.class);
        assertEquals("浙江省 杭州市 滨江区", text(form, R.id.cityCodeData_TextView));
        LinearLayout babies = form.findViewById(R.id.member_kid_data_layout);
        assertEquals(2, babies.getChildCount());
        assertEquals("2023-05-01", ((TextView) babies.getChildAt(0).findViewById(R.id.babyBirthday_TextView)).getText().toString());
        assertEquals("已认证", ((TextView) babies.getChildAt(1).findViewById(R.id.authenticateTextView)).getText().toString());

        ((EditText) form.findViewById(R.id.memberName_EditText)).setText("");
        form.findViewById(R.id.enter_Btn).performClick();
        assertEquals("请填写会员姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("李女士", m.get("name").getAsString());

        ((EditText) form.findViewById(R.id.memberName_EditText)).setText("李梅");
        ((EditText) form.findViewById(R.id.streetData_EditText)).setText("江南大道8号");
        babies.getChildAt(0).findViewById(R.id.boy_TextView).performClick();
        form.findViewById(R.id.enter_Btn).performClick();
        MemberDetailActivity back = open(form, MemberDetailActivity.class);
        AppTestSupport.idleUntil(() -> "李梅".equals(text(back, R.id.menberName_textView)), 10000);
        assertEquals("李梅", text(back, R.id.menberName_textView));
        assertEquals("李梅 江南大道8号 330000 330100 330108", m.get("name").getAsString() + " " + m.get("address").getAsString()
                + " " + m.get("provinceCode").getAsString() + " " + m.get("cityCode").getAsString() + " "
                + m.get("districtCode").getAsString());
        StringBuilder kids = new StringBuilder();
        for (com.google.gson.JsonElement e : m.getAsJsonArray("kids")) {
            JsonObject k = e.getAsJsonObject();
            kids.append(k.get("name").getAsString()).append(' ').append(k.get("gender").getAsString()).append(' ')
                    .append(k.get("birthDate").getAsString()).append(' ').append(k.get("certifiedStatus").getAsString()).append(';');
        }
        assertEquals("小宝 0 2023-05-01 0;二宝 0 2024-02-03 1;", kids.toString());
    }

    /** A baby's 未认证 badge opens the certificate upload: refused without a certificate number, then 审核中. */
    @Test
    public void babyCertificateUploadPutsTheBabyUnderReview() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MemberDetailActivity detail = AppTestSupport.oldMemberDetail("30001");
        ListView babies = detail.findViewById(R.id.babyListView);
        AppTestSupport.idleUntil(() -> babies.getAdapter().getCount() == 1, 10000);
        TextView badge = babies.getAdapter().getView(0, null, babies).findViewById(R.id.authenticate_TextView);
        assertEquals("未认证", badge.getText().toString());
        badge.performClick();
        BabyAuthenticateActivity upload = open(detail, BabyAuthenticateActivity.class);
        assertEquals("2023-05-01", text(upload, R.id.babyBrithday_TextView));
        upload.findViewById(R.id.enter_Btn).performClick();
        assertEquals("请填写宝宝出生证编号", ShadowToast.getTextOfLatestToast());

        ((EditText) upload.findViewById(R.id.babyBirthCertificate_TextView)).setText("Q330012345");
        upload.findViewById(R.id.babyBirthdayCertificate_ImageView).performClick();
        AppTestSupport.pickFromAlbum(upload, 600, 800);
        upload.findViewById(R.id.enter_Btn).performClick();
        AppTestSupport.idleUntil(() -> "宝宝认证信息提交成功！".equals(AppTestSupport.latestDialogMessage()), 10000);
        JsonObject kid = StubStore.get().find("members", "memberId", "30001").getAsJsonArray("kids").get(0).getAsJsonObject();
        assertEquals("2 Q330012345", kid.get("certifiedStatus").getAsString() + " " + kid.get("certificateNum").getAsString());
        assertTrue(kid.get("certificateBytes").getAsInt() > 0);

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 好的
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(detail,
                AppTestSupport.started(upload, MemberDetailActivity.class));
        AppTestSupport.idleUntil(() -> "审核中".equals(((TextView) babies.getAdapter().getView(0, null, babies)
                .findViewById(R.id.authenticate_TextView)).getText().toString()), 10000);
        assertEquals("审核中", ((TextView) babies.getAdapter().getView(0, null, babies)
                .findViewById(R.id.authenticate_TextView)).getText().toString());
    }

    private static String row(ListView list, int position, int id) {
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list's own adapter (under its header and footer). */
    private static Object unwrap(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static Object item(ListView list, int position) {
        ListAdapter a = (ListAdapter) unwrap(list);
        return a != null && a.getCount() > position ? a.getItem(position) : null;
    }

    private static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            V found = find(((android.view.ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
