package com.lanritia.android.hyt.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.activities.home.AdDetailActivity;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.home.activities.HomeActivity;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.util.dialog.RegionSelectDialog;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home tab brand-sale activities, region names for pages, the head-shop ad and pages by action type. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private Intent tabs;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        // a first start: the start screen's task fills the local region table, then the login
        AppTestSupport.started(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        tabs = AppTestSupport.login();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched();
    }

    private HomeActivity home() {
        TabsOfBottomActivity top = AppTestSupport.launch(TabsOfBottomActivity.class, tabs);
        ShadowTabHost host = Shadows.shadowOf(top.getTabHost());
        return AppTestSupport.launch(HomeActivity.class,
                Shadows.shadowOf(host.getSpecByTag("tab1")).getContentAsIntent());
    }

    @Test
    public void homeListsBrandSaleActsAndOpensOneUnlessHidden() {
        HomeActivity home = home();
        RecyclerView acts = home.findViewById(R.id.adRv);
        AppTestSupport.idleUntil(() -> acts.getVisibility() == View.VISIBLE && acts.getChildCount() > 0, 10000);
        // Only the activity for every shop: the other is the S002 shop's.
        assertEquals(1, acts.getAdapter().getItemCount());
        ViewGroup item = (ViewGroup) acts.getChildAt(0);
        assertEquals("雅培春季品牌特卖", ((TextView) item.getChildAt(1)).getText().toString());
        item.performClick();
        String url = AppTestSupport.started(home, H5Activity.class).getStringExtra(H5Activity.KEY_HTML_URL);
        assertTrue(url, url.startsWith(HytApplication.getInstance().getIpAddr() + "/merchant_h5/brand_sale/detail.html?actCode=BA001&token="));

        // The server hides the activities: the list is not shown although it has items.
        StubStore.get().object("homeActs").addProperty("showAct", false);
        HomeActivity again = home();
        AppTestSupport.idleUntil(() -> again.findViewById(R.id.gongGaoLayout).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.gongGaoLayout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.adRv).getVisibility());
    }

    @Test
    public void pageRegionCommandsAnswerNamesFromRegionTable() {
        H5Activity h5 = openAddressPage();
        WebView page = (WebView) h5.webView.getView();
        H5Callback bridge = (H5Callback) Shadows.shadowOf(page).getJavascriptInterface("newhyt");

        bridge.exec("ok", "fail", "provinceOjb", "provinceData", "{\"province\":\"33\",\"city\":\"3301\",\"area\":\"330108\"}");
        AppTestSupport.idleFor(200);
        String names = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(names, names.startsWith("javascript:ok(") && names.contains("\"provinceName\":\"浙江省\"")
                && names.contains("\"cityName\":\"杭州市\"") && names.contains("\"areaName\":\"滨江区\""));

        // The picker starts at the page's region; confirming answers it with its names.
        bridge.exec("ok", "fail", "provinceCity", "ChangeRrovinceCity", "{\"province\":\"33\",\"city\":\"3301\",\"area\":\"330108\"}");
        AppTestSupport.idleFor(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.idleFor(200);
        String picked = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(picked, picked.contains("\"area\":\"330108\"") && picked.contains("\"areaName\":\"滨江区\""));

        // A page that sends no region: the picker starts at the table's first region.
        bridge.exec("ok", "fail", "provinceCity", "ChangeRrovinceCity", "{}");
        AppTestSupport.idleFor(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.idleFor(200);
        picked = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(picked, picked.contains("\"provinceName\":\"浙江省\"") && picked.contains("\"areaName\":\"西湖区\""));
    }

    @Test
    public void pageDialogsCalledOnTheBridgeThreadShowAndAnswer() throws Exception {
        H5Activity h5 = openAddressPage();
        WebView page = (WebView) h5.webView.getView();
        H5Callback bridge = (H5Callback) Shadows.shadowOf(page).getJavascriptInterface("newhyt");

        // The page's calls reach the app on the WebView's bridge thread, not the main one.
        onBridgeThread(() -> bridge.exec("ok", "fail", "provinceCity", "ChangeRrovinceCity",
                "{\"province\":\"33\",\"city\":\"3301\",\"area\":\"330108\"}"));
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RegionSelectDialog, 5000);
        android.app.Dialog region = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(region), region instanceof RegionSelectDialog && region.isShowing());
        region.findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.idleFor(200);
        String picked = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(picked, picked != null && picked.contains("\"areaName\":\"滨江区\""));

        long march8 = new java.util.GregorianCalendar(2024, java.util.Calendar.MARCH, 8).getTimeInMillis();
        onBridgeThread(() -> bridge.exec("ok", "fail", "Platform", "datePicker",
                "{\"date\":" + march8 + ",\"setDateFn\":\"setDate\"}"));
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog, 5000);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown instanceof android.app.DatePickerDialog && shown.isShowing());
        ((android.app.DatePickerDialog) shown).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleFor(200);
        String date = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(date, date.startsWith("javascript:setDate("));
        java.util.Calendar answered = java.util.Calendar.getInstance();
        answered.setTimeInMillis(Long.parseLong(date.replaceAll("\\D", "")));
        assertEquals(8, answered.get(java.util.Calendar.DAY_OF_MONTH));

        onBridgeThread(() -> bridge.exec("ok", "fail", "Platform", "phoneCall", "\"13900000001\""));
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.lanritia.android.hyt.widget.dialog.AlertDialogs, 5000);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(confirm), confirm instanceof com.lanritia.android.hyt.widget.dialog.AlertDialogs && confirm.isShowing());
    }

    /** The H5 address page, whose scripts ask the app for region names and pickers. */
    private static H5Activity openAddressPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra(H5Activity.KEY_HTML_URL, "http://127.0.0.1:18080/merchant_h5/address/index.html?token=t");
        intent.putExtra(H5Activity.KEY_TITLE_RES_ID, -1);
        return AppTestSupport.launch(H5Activity.class, intent);
    }

    /** Runs a page's bridge call the way the WebView does, on a thread of its own. */
    private static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
    }

    @Test
    public void headShopAdOpensItsDetailAndAnEndedOneIsReported() {
        // As a head-shop push opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadShopActivity.class).putExtra("AccountType", "2");
        HeadShopActivity head = AppTestSupport.launch(HeadShopActivity.class, intent);
        View ad = head.findViewById(R.id.adlayout);
        android.widget.ImageView picture = head.findViewById(R.id.adimg);
        AppTestSupport.idleUntil(() -> picture.getDrawable() != null, 10000);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        Intent open = AppTestSupport.started(head, AdDetailActivity.class);
        assertEquals("76001", open.getStringExtra("id"));
        AppTestSupport.idleUntil(() -> StubStore.get().find("terminalActivities", "activityId", "76001")
                .getAsJsonArray("readBy").size() > 0, 10000);
        assertEquals("[\"S001\"]", StubStore.get().find("terminalActivities", "activityId", "76001")
                .getAsJsonArray("readBy").toString());

        AdDetailActivity detail = AppTestSupport.launch(AdDetailActivity.class, open);
        WebView page = detail.findViewById(R.id.webView1);
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null, 10000);
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("春季新品上市"));

        // The activity has ended by the time it is opened again: the dialog says so and hands the id back.
        JsonObject activity = StubStore.get().find("terminalActivities", "activityId", "76001");
        activity.addProperty("endTime", "2024-01-01");
        AdDetailActivity ended = AppTestSupport.launch(AdDetailActivity.class, open);
        AppTestSupport.idleUntil(() -> "该活动已结束".equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals("该活动已结束", AppTestSupport.latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idleFor(100);
        assertTrue(ended.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(ended).getResultCode());
        assertEquals("76001", Shadows.shadowOf(ended).getResultIntent().getStringExtra(AdDetailActivity.EXTRA_DATA_ID));
    }

    @Test
    public void pageByActionTypeLoadsTheServersAddress() {
        // As the head shop's club-magazine menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonHtmlActivity.class)
                .putExtra("action_type", "magazine");
        CommonHtmlActivity magazine = AppTestSupport.launch(CommonHtmlActivity.class, intent);
        WebView page = magazine.findViewById(R.id.common_html_webview);
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null, 10000);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("/hyt_h5/magazine/index.html?token="));

        // The server no longer has the page: its message is shown.
        StubStore.get().object("htmlPages").remove("magazine");
        CommonHtmlActivity missing = AppTestSupport.launch(CommonHtmlActivity.class, intent);
        AppTestSupport.idleUntil(() -> "页面不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf((WebView) missing.findViewById(R.id.common_html_webview)).getLastLoadedUrl());
    }

    @Test
    public void pageDatePickerCalledOnTheBridgeThreadShowsAndAnswersTheDate() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonHtmlActivity.class)
                .putExtra("action_type", "magazine");
        CommonHtmlActivity magazine = AppTestSupport.launch(CommonHtmlActivity.class, intent);
        WebView page = magazine.findViewById(R.id.common_html_webview);
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null, 10000);
        Object appjscall = Shadows.shadowOf(page).getJavascriptInterface("appjscall");
        java.lang.reflect.Method showDatePicker = appjscall.getClass().getMethod("showDatePicker", long.class);
        showDatePicker.setAccessible(true);
        long march8 = new java.util.GregorianCalendar(2024, java.util.Calendar.MARCH, 8).getTimeInMillis();
        // The page's script reaches the app on the WebView's bridge thread, not the main one.
        onBridgeThread(() -> {
            try {
                showDatePicker.invoke(appjscall, march8);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog, 5000);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown instanceof android.app.DatePickerDialog && shown.isShowing());
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) shown;
        assertEquals(8, picker.getDatePicker().getDayOfMonth());
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleFor(100);
        String answer = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:window.DatePickerLocal.setDate("));
        java.util.Calendar picked = java.util.Calendar.getInstance();
        picked.setTimeInMillis(Long.parseLong(answer.replaceAll("\\D", "")));
        assertEquals("2024-3-8", picked.get(java.util.Calendar.YEAR) + "-" + (picked.get(java.util.Calendar.MONTH) + 1)
                + "-" + picked.get(java.util.Calendar.DAY_OF_MONTH));
    }
}
