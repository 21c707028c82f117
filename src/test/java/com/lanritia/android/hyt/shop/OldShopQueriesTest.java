package com.lanritia.android.hyt.shop;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.TabActivity;
import com.lanritia.android.hyt.activities.common.CommonMultiSelectActivity;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.o2oorder.orderquery.QueryOrderHomeFragmeryActivity;
import com.lanritia.android.hyt.activities.card.GetUserInfoByWeixinActivity;
import com.lanritia.android.hyt.activities.card.GiveOutCardBySMSActivity;
import com.lanritia.android.hyt.activities.card.GiveOutCardByWeixinActivity;
import com.lanritia.android.hyt.activities.card.GiveOutCardByWeixinResultActivity;
import com.lanritia.android.hyt.activities.card.GiveOutCardResultActivity;
import com.lanritia.android.hyt.activities.card.MemberCardActivity;
import com.lanritia.android.hyt.activities.card.MemberCardHomeActivity;
import com.lanritia.android.hyt.activities.card.UploadBabyDataActivity;
import com.lanritia.android.hyt.activities.login.UploadCardActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.activities.scancode.ScanQRCodeActivity;
import com.lanritia.android.hyt.activities.shop.ShopActivity;
import com.lanritia.android.hyt.activities.shop.myaccount.AccountDetailsActivity;
import com.lanritia.android.hyt.activities.shop.myaccount.MyAccountActivity;
import com.lanritia.android.hyt.activities.shop.myaccount.MyBranchsActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryExchangeRecordActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryInventoryActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryNewCustomerActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryRegPointRecordActivity;
import com.lanritia.android.hyt.activities.shop.myshop.BranchShopAccountActivity;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseBranchShopActivity;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseOnlyShopActivity;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseShopTypeActivity;
import com.lanritia.android.hyt.bean.homepage.GridItem;
import com.lanritia.android.hyt.bean.order.MOrder;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.android.hyt.widget.viewgroup.TabGroupView;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older "my shop" jobs after the older login: point and exchange records, stock, branch accounts, account entries, the member card and sending it. */
@RunWith(RobolectricTestRunner.class)
public class OldShopQueriesTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The older login of {@code account}, choosing {@code shop}. */
    private static void oldLogin(String account, String shop) {
        AppTestSupport.nextStarted(AppTestSupport.oldLogin(account, shop));
    }

    /** Hands {@code from} the result {@code to} finished with, for the request {@code sent}. */
    private static void giveBack(Activity from, Intent sent, Activity to) {
        Shadows.shadowOf(from).receiveResult(sent, Shadows.shadowOf(to).getResultCode(), Shadows.shadowOf(to).getResultIntent());
    }

    private static void pickDate(Activity a, int viewId, int year, int month, int day) {
        a.findViewById(viewId).performClick();
        BiosDatePickerDialog dialog = (BiosDatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the given views of each data row of a list (its footers left out), rows split by ';'. */
    private static String rows(ListView list, int... ids) {
        ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            for (int id : ids) {
                sb.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
            sb.setLength(sb.length() - 1);
            sb.append(';');
        }
        return sb.toString();
    }

    private static String query(Activity a, ListView list, int... ids) {
        a.findViewById(R.id.bt_query).performClick();
        AppTestSupport.idleUntil(() -> rows(list, ids).length() > 0, 10000);
        return rows(list, ids);
    }

    private static final int[] RECORD = {R.id.tv_r1_c1, R.id.tv_r1_c2, R.id.tv_r2_c1, R.id.tv_r2_c2};

    @Test
    public void pointRecordsOfTheRangeAndARecordsDetail() {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        QueryRegPointRecordActivity records = AppTestSupport.launch(QueryRegPointRecordActivity.class, new Intent());
        pickDate(records, R.id.tv_start_time, 2024, 2, 1);
        pickDate(records, R.id.tv_end_time, 2024, 2, 5);
        ListView list = records.findViewById(R.id.query_result_list);
        assertEquals("婴儿配方奶粉 1段 800g 300分 李女士 2024-03-02 11:00:00;益生菌冲剂 26袋 150分 陈女士 2024-03-05 15:30:00;",
                query(records, list, RECORD));

        list.performItemClick(null, 1, 1);
        TabActivity detail = AppTestSupport.launch(TabActivity.class, AppTestSupport.started(records, TabActivity.class));
        assertEquals("会员信息 产品信息 积分信息 ", tabs(detail));
        ListView rows = detail.findViewById(R.id.menber_listView);
        assertEquals("会员 陈女士;手机 13900000002;", rows(rows, R.id.bt_label, R.id.tv_value));
        ((TabGroupView) detail.findViewById(R.id.tab_group)).getBtnList().get(2).performClick();
        assertEquals("积分 150;门店 爱婴坊滨江店;时间 2024-03-05 15:30:00;", rows(rows, R.id.bt_label, R.id.tv_value));
    }

    /** The tab texts of a record's detail. */
    private static String tabs(TabActivity detail) {
        StringBuilder sb = new StringBuilder();
        for (View tab : ((TabGroupView) detail.findViewById(R.id.tab_group)).getBtnList()) {
            sb.append(((TextView) tab).getText()).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void exchangeRecordsOfTheShopForTheMonth() {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        QueryExchangeRecordActivity records = AppTestSupport.launch(QueryExchangeRecordActivity.class, new Intent());
        pickDate(records, R.id.tv_start_time, 2024, 2, 1);
        pickDate(records, R.id.tv_end_time, 2024, 2, 31);
        ListView list = records.findViewById(R.id.query_result_list);
        assertEquals("儿童鱼油软胶囊 -200分 李女士 2024-03-06 09:10:00;", query(records, list, RECORD));
    }

    @Test
    public void headShopQueriesOnlyTheBranchItPicks() {
        oldLogin("13700000001", "S003");
        QueryRegPointRecordActivity records = AppTestSupport.launch(QueryRegPointRecordActivity.class, new Intent());
        records.findViewById(R.id.bt_query).performClick();
        assertEquals("请选择一家分店", ShadowToast.getTextOfLatestToast());

        records.findViewById(R.id.tv_choosed_shop).performClick();
        Intent pick = AppTestSupport.started(records, ChooseOnlyShopActivity.class);
        ChooseOnlyShopActivity branches = AppTestSupport.launch(ChooseOnlyShopActivity.class, pick);
        ListView shops = branches.findViewById(R.id.listview);
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < shops.getAdapter().getCount(); i++) {
            listed.append(((Shop) shops.getAdapter().getItem(i)).getShopName()).append(';');
        }
        assertEquals("爱婴坊滨江店;爱婴坊西湖店;", listed.toString());
        shops.performItemClick(null, 1, 1);
        giveBack(records, pick, branches);
        assertEquals("爱婴坊西湖店", text(records, R.id.tv_choosed_shop));
        pickDate(records, R.id.tv_start_time, 2024, 2, 1);
        pickDate(records, R.id.tv_end_time, 2024, 2, 31);
        ListView list = records.findViewById(R.id.query_result_list);
        assertEquals("婴儿配方奶粉 1段 800g 300分 赵先生 2024-03-08 16:45:00;", query(records, list, RECORD));
    }

    /** Taps {@code field}, picks row {@code index} of the list it opens and hands the choice back. */
    private static void choose(Activity from, int field, Class<? extends Activity> picker, int index) {
        from.findViewById(field).performClick();
        Intent sent = AppTestSupport.started(from, picker);
        Activity choices = AppTestSupport.launch(picker, sent);
        ((ListView) choices.findViewById(choices instanceof CommonSingleSelectActivity ? R.id.listView : R.id.listview))
                .performItemClick(null, index, index);
        if (choices instanceof CommonMultiSelectActivity) {
            choices.findViewById(R.id.bt_sure).performClick();
        }
        giveBack(from, sent, choices);
    }

    @Test
    public void headShopOrderQueryCoversTheChosenBranchWithItsFilters() {
        // a first start fills the local label tables the point-status and pay-type pickers read
        AppTestSupport.started(Robolectric.buildActivity(WelcomeActivity.class).setup().get(),
                com.lanritia.android.hyt.login.activities.LoginActivity.class);
        synchronized (StubStore.get()) { // the product of order O60007 got its points
            JsonObject code = StubStore.get().find("securityCodes", "securityNum", "FW1000000001");
            code.addProperty("registered", true);
            code.addProperty("orderCode", "O60007");
            StubStore.get().find("orders", "orderCode", "O60001").addProperty("sourceSystem", "2"); // a 微信商城 order
        }
        HeadShopActivity head = AppTestSupport.launch(HeadShopActivity.class,
                AppTestSupport.started(AppTestSupport.oldLogin("13700000001", "S003"), HeadShopActivity.class));
        GridView grid = head.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("订单管理".equals(((GridItem) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(null, i, i);
            }
        }
        QueryOrderHomeFragmeryActivity query = AppTestSupport.launch(QueryOrderHomeFragmeryActivity.class,
                AppTestSupport.started(head, QueryOrderHomeFragmeryActivity.class));
        AppTestSupport.idleFor(50);
        pickDate(query, R.id.tv_start_time_1, 2024, 1, 1);
        pickDate(query, R.id.tv_end_time_1, 2024, 2, 31);
        query.findViewById(R.id.bt_query_1).performClick();
        assertEquals("请选择一家分店", ShadowToast.getTextOfLatestToast());

        choose(query, R.id.tv_choose_branch_shop, ChooseOnlyShopActivity.class, 0);
        assertEquals("爱婴坊滨江店", text(query, R.id.tv_choose_branch_shop));
        query.findViewById(R.id.bt_query_1).performClick();
        AppTestSupport.idleUntil(() -> "搜索结果：共7条".equals(text(query, R.id.tv_resultNum)), 10000);
        assertEquals("搜索结果：共7条", text(query, R.id.tv_resultNum));

        choose(query, R.id.order_source, CommonSingleSelectActivity.class, 1); // after 全部
        assertEquals("妈妈100", text(query, R.id.order_source));
        query.findViewById(R.id.bt_query_1).performClick();
        AppTestSupport.idleUntil(() -> "搜索结果：共6条".equals(text(query, R.id.tv_resultNum)), 10000);
        assertEquals("搜索结果：共6条", text(query, R.id.tv_resultNum));

        choose(query, R.id.tv_integtal_state_1, CommonMultiSelectActivity.class, 1); // 已积分
        choose(query, R.id.tv_choose_paytype, CommonMultiSelectActivity.class, 0); // 微信支付
        query.findViewById(R.id.bt_query_1).performClick();
        AppTestSupport.idleUntil(() -> "搜索结果：共1条".equals(text(query, R.id.tv_resultNum)), 10000);
        assertEquals("搜索结果：共1条", text(query, R.id.tv_resultNum));
        ListView list = query.findViewById(R.id.refreshListView);
        assertEquals("O60007", ((MOrder) list.getAdapter().getItem(list.getHeaderViewsCount())).getOrderCode());
        assertEquals("订单总金额：298.00元，已积分订单：298.00元", text(query, R.id.tv_order_sum_of_money));
    }

    @Test
    public void stockShowsTheShopsGoodsAndItsOrdersOfTheMonth() {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        StubStore.get().list("orders").add(JsonParser.parseString("{orderId:69001,orderCode:'O69001',shopCode:'S001',"
                + "amount:'88.00',createTime:'" + LocalDate.now() + " 09:00:00'}"));
        QueryInventoryActivity stock = AppTestSupport.launch(QueryInventoryActivity.class, new Intent());
        WebView web = stock.findViewById(R.id.web_inventory);
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        String html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>爱婴坊滨江店 " + YearMonth.now() + " 订单 1 笔，金额 88.00</p>"));
        assertTrue(html, html.contains("<tr><td>SKU1</td><td>婴儿配方奶粉 1段 800g</td><td>20</td></tr>"
                + "<tr><td>SKU2</td><td>益生菌冲剂 26袋</td><td>35</td></tr>"));
    }

    /** The page the query button shows in {@code web}. */
    private static String queried(Activity a, WebView web) {
        a.findViewById(R.id.bt_query).performClick();
        AppTestSupport.idleUntil(() -> web.getVisibility() == View.VISIBLE, 10000);
        return Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void newCustomersAndPointCustomersOfTheRange() {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        QueryNewCustomerActivity customers = AppTestSupport.launch(QueryNewCustomerActivity.class, new Intent());
        customers.findViewById(R.id.bt_his_day_dim).performClick();
        pickDate(customers, R.id.tv_start_time, 2023, 0, 1);
        pickDate(customers, R.id.tv_end_time, 2024, 2, 31);
        WebView web = customers.findViewById(R.id.webV_result);
        String html = queried(customers, web); // 品类新客
        assertTrue(html, html.contains("新增会员 1 人</p>") && html.contains("<td>李女士</td><td>13900000001</td><td>2023-02-10</td>"));

        customers.findViewById(R.id.tv_customer_type).performClick();
        assertEquals("积分客户", text(customers, R.id.tv_customer_type));
        html = queried(customers, web);
        assertTrue(html, html.contains("积分客户 2 人</p>") && html.contains("<td>李女士</td><td>13900000001</td><td>100</td>")
                && html.contains("<td>陈女士</td><td>13900000002</td><td>150</td>"));
    }

    @Test
    public void branchAccountsOfThePickedBranchesAndShopType() {
        // a first start fills the local label tables the shop-type picker reads
        AppTestSupport.started(Robolectric.buildActivity(WelcomeActivity.class).setup().get(),
                com.lanritia.android.hyt.login.activities.LoginActivity.class);
        oldLogin("13700000001", "S003");
        MyBranchsActivity branchs = AppTestSupport.launch(MyBranchsActivity.class, new Intent());
        branchs.findViewById(R.id.tv_brhsquery).performClick();
        BranchShopAccountActivity accounts = AppTestSupport.launch(BranchShopAccountActivity.class,
                AppTestSupport.started(branchs, BranchShopAccountActivity.class));
        accounts.findViewById(R.id.tv_choosed_shop).performClick();
        Intent pickShops = AppTestSupport.started(accounts, ChooseBranchShopActivity.class);
        ChooseBranchShopActivity shops = AppTestSupport.launch(ChooseBranchShopActivity.class, pickShops);
        ListView shopList = shops.findViewById(R.id.listview);
        shopList.performItemClick(null, 0, 0);
        shopList.performItemClick(null, 1, 1);
        shops.findViewById(R.id.bt_sure).performClick();
        giveBack(accounts, pickShops, shops);

        accounts.findViewById(R.id.tv_choosed_shop_type).performClick();
        Intent pickType = AppTestSupport.started(accounts, ChooseShopTypeActivity.class);
        ChooseShopTypeActivity types = AppTestSupport.launch(ChooseShopTypeActivity.class, pickType);
        ListView typeList = types.findViewById(R.id.listview);
        typeList.performItemClick(null, 0, 0);
        types.findViewById(R.id.bt_sure).performClick();
        giveBack(accounts, pickType, types);
        ListView list = accounts.findViewById(R.id.query_result_list);
        assertEquals("爱婴坊滨江店(S001) 1200;爱婴坊西湖店(S002) 800;", query(accounts, list, R.id.tv_r1_c1, R.id.tv_r2_c1));
    }

    @Test
    public void accountEntriesShowTheBalanceAfterEach() {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        MyAccountActivity account = AppTestSupport.launch(MyAccountActivity.class, new Intent());
        account.findViewById(R.id.bt_search).performClick();
        AccountDetailsActivity details = AppTestSupport.launch(AccountDetailsActivity.class,
                AppTestSupport.started(account, AccountDetailsActivity.class));
        int[][] dates = {{R.id.tv_start_time, 1}, {R.id.tv_end_time, 31}};
        for (int[] d : dates) {
            details.findViewById(d[0]).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(2024, 2, d[1]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = details.findViewById(R.id.query_result_list);
        String balance = details.getString(R.string.balance);
        String point = details.getString(R.string.QMD_POIN);
        assertEquals("+300" + point + " " + balance + "1250" + point + ";+150" + point + " " + balance + "1400" + point + ";-200"
                + point + " " + balance + "1200" + point + ";", query(details, list, R.id.tv_r1_c2, R.id.tv_r2_c1));

        list.performItemClick(null, 2, 2);
        TabActivity entry = AppTestSupport.launch(TabActivity.class, AppTestSupport.started(details, TabActivity.class));
        assertEquals("会员信息 产品信息 收支信息 ", tabs(entry));
        ((TabGroupView) entry.findViewById(R.id.tab_group)).getBtnList().get(2).performClick();
        assertEquals("积分 -200;时间 2024-03-06 09:10:00;", rows(entry.findViewById(R.id.menber_listView), R.id.bt_label, R.id.tv_value));
    }

    @Test
    public void mineTabShowsTheShopsCharm() throws Exception {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        org.robolectric.android.controller.ActivityController<ShopActivity> tab =
                Robolectric.buildActivity(ShopActivity.class, new Intent()).setup().visible();
        ShopActivity mine = tab.get();
        AppTestSupport.idleUntil(() -> text(mine, R.id.pointer).length() > 0, 10000);
        assertEquals("860点", text(mine, R.id.pointer));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.level_icon).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.no_occupancy_tv).getVisibility());

        // 我的母婴店: its page needs no token and finds the shop by the code after "#"
        mine.findViewById(R.id.my_baby_store_layout).performClick();
        CommonHtmlActivity store = AppTestSupport.launch(CommonHtmlActivity.class,
                AppTestSupport.started(mine, CommonHtmlActivity.class));
        String url = Shadows.shadowOf((WebView) store.findViewById(R.id.common_html_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/html5/o2o/terminal3.2/store_index_v4.2.html?view=1#termnCode=S001"));
        String page = AppTestSupport.page(HytApplication.getInstance().getIpAddr() + url.substring(url.indexOf("/html5/")));
        assertTrue(page, page.contains("<title>我的母婴店</title>") && page.contains("\"S001\":\"爱婴坊滨江店\""));

        // the shop leaves: the tab opened again shows it has not joined, with no level
        StubStore.get().object("shopSettings").getAsJsonObject("S001").addProperty("joinFlag", 0);
        tab.pause().stop().destroy();
        ShopActivity again = AppTestSupport.launch(ShopActivity.class, new Intent());
        AppTestSupport.idleUntil(() -> again.findViewById(R.id.no_occupancy_tv).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_occupancy_tv).getVisibility());
        assertEquals("门店未入驻", text(again, R.id.no_occupancy_tv));
        assertEquals(View.GONE, again.findViewById(R.id.level_icon).getVisibility());
        again.findViewById(R.id.my_baby_store_layout).performClick();
        assertEquals("门店未入驻，入驻后才可以预览我的母婴店！", AppTestSupport.latestDialogMessage());
    }

    @Test
    public void memberCardFromTheShopMenuGetsNewPrivileges() {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        ShopActivity shop = AppTestSupport.launch(ShopActivity.class, new Intent());
        ListView rows = shop.findViewById(R.id.shop_listView1);
        rows.performItemClick(null, 2, 2);
        MemberCardActivity card = AppTestSupport.launch(MemberCardActivity.class,
                AppTestSupport.started(shop, MemberCardActivity.class));
        assertEquals("积分兑换9折 生日月双倍积分", text(card, R.id.privileges_1) + " " + text(card, R.id.privileges_2));
        card.findViewById(R.id.bt_Rqcode).performClick();
        ScanQRCodeActivity qr = AppTestSupport.launch(ScanQRCodeActivity.class, AppTestSupport.started(card, ScanQRCodeActivity.class));
        assertEquals("S001 爱婴坊滨江店", text(qr, R.id.shopnum) + " " + text(qr, R.id.shopname));

        card.findViewById(R.id.bt_alter).performClick();
        Intent sent = AppTestSupport.started(card, UploadCardActivity.class);
        UploadCardActivity edit = AppTestSupport.launch(UploadCardActivity.class, sent);
        assertEquals("积分兑换9折", text(edit, R.id.privileges_1));
        for (int id : new int[] {R.id.privileges_3, R.id.privileges_2, R.id.privileges_1}) {
            type(edit, id, "");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        edit.findViewById(R.id.bt_yes).performClick();
        assertEquals(edit.getString(R.string.UPDC_MINTEXT), ShadowToast.getTextOfLatestToast());

        type(edit, R.id.privileges_1, "全场9折");
        type(edit, R.id.privileges_2, "生日月双倍积分");
        type(edit, R.id.privileges_3, "新客送试用装");
        edit.findViewById(R.id.bt_yes).performClick();
        AppTestSupport.idleUntil(edit::isFinishing, 10000);
        JsonArray saved = StubStore.get().object("shopSettings").getAsJsonObject("S001")
                .getAsJsonObject("memberCard").getAsJsonArray("privileges");
        assertEquals("[\"全场9折\",\"生日月双倍积分\",\"新客送试用装\"]", saved.toString());
        giveBack(card, sent, edit);
        assertEquals("全场9折 新客送试用装", text(card, R.id.privileges_1) + " " + text(card, R.id.privileges_3));
    }

    /** Calls the card menu page's bridge as its link does; returns the screen it opens. */
    private static Intent bridge(MemberCardHomeActivity home, String method) throws Exception {
        Object js = Shadows.shadowOf((WebView) home.findViewById(R.id.webview)).getJavascriptInterface("appjscall");
        Method call = js.getClass().getMethod(method);
        call.setAccessible(true);
        call.invoke(js);
        return AppTestSupport.nextStarted(home);
    }

    @Test
    public void cardsSentBySmsAndWechatFromTheCardMenu() throws Exception {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        // nothing in the app starts the card menu (see the report); it is opened here as declared
        MemberCardHomeActivity home = AppTestSupport.launch(MemberCardHomeActivity.class, new Intent());
        String url = Shadows.shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl();
        String page = AppTestSupport.page(HytApplication.getInstance().getIpAddr() + url.substring(url.indexOf("/mobile/")));
        assertTrue(page, page.contains("爱婴坊滨江店 已发卡 0 张") && page.contains("<li>积分兑换9折</li>"));

        GiveOutCardBySMSActivity sms = AppTestSupport.launch(GiveOutCardBySMSActivity.class, bridge(home, "smsdispatchcard"));
        type(sms, R.id.userphonenum, "1390000000");
        sms.findViewById(R.id.sendcard).performClick();
        assertEquals(sms.getString(R.string.DPC_MOBILE_WONGPHONENUB), ShadowToast.getTextOfLatestToast());
        type(sms, R.id.userphonenum, "13900000009");
        sms.findViewById(R.id.sendcard).performClick();
        Intent result = AppTestSupport.started(sms, GiveOutCardResultActivity.class);
        assertEquals("3100 13900000009", result.getStringExtra("code") + " " + result.getStringExtra("mobile"));
        GiveOutCardBySMSActivity again = AppTestSupport.launch(GiveOutCardBySMSActivity.class, bridge(home, "smsdispatchcard"));
        type(again, R.id.userphonenum, "13900000009");
        again.findViewById(R.id.sendcard).performClick();
        AppTestSupport.idleUntil(() -> again.getString(R.string.R_OVERRIDE).equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals(again.getString(R.string.R_OVERRIDE), AppTestSupport.latestDialogMessage());

        // WeChat: the shop's QR is shown and polled until a customer's scan comes in
        GiveOutCardByWeixinActivity wechat = AppTestSupport.launch(GiveOutCardByWeixinActivity.class, bridge(home, "wxdispatchcard"));
        AppTestSupport.idleUntil(() -> wechat.findViewById(R.id.qrcode_scrollview).getVisibility() == View.VISIBLE, 10000);
        StubStore.get().list("cardScans").add(JsonParser.parseString("{shopCode:'S001',mobile:'',openId:'oW-77',"
                + "nickName:'小林妈妈',headImgUrl:'',mobileBound:'13900000007',province:'浙江',city:'杭州'}"));
        Intent scanned = AppTestSupport.started(wechat, GetUserInfoByWeixinActivity.class);
        GetUserInfoByWeixinActivity user = AppTestSupport.launch(GetUserInfoByWeixinActivity.class, scanned);
        assertEquals("小林妈妈 浙江杭州 13900000007", text(user, R.id.username) + " " + text(user, R.id.address) + " "
                + text(user, R.id.userphonenum));
        user.findViewById(R.id.confirm).performClick();
        AppTestSupport.started(user, GiveOutCardByWeixinResultActivity.class);
        JsonObject byWechat = StubStore.get().find("cardInvitations", "mobile", "13900000007");
        assertEquals("wechat oW-77", byWechat.get("by").getAsString() + " " + byWechat.get("openId").getAsString());
    }

    @Test
    public void babyBirthCertificateIsUploadedFromTheCardMenu() throws Exception {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MemberCardHomeActivity home = AppTestSupport.launch(MemberCardHomeActivity.class, new Intent());
        UploadBabyDataActivity upload = AppTestSupport.launch(UploadBabyDataActivity.class, bridge(home, "uploadbabydata"));
        type(upload, R.id.et_mobile_phone, "13900000001");
        upload.findViewById(R.id.bnt_submit).performClick();
        assertEquals(upload.getString(R.string.please_upload_baby_birth_cert), ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.layout_upload).performClick();
        AppTestSupport.pickFromAlbum(upload, 600, 800);
        upload.findViewById(R.id.bnt_submit).performClick();
        AppTestSupport.idleUntil(() -> StubStore.get().list("birthCertificates").size() > 0, 10000);
        JsonObject cert = StubStore.get().list("birthCertificates").get(0).getAsJsonObject();
        assertEquals("S001 13900000001", cert.get("shopCode").getAsString() + " " + cert.get("mobile").getAsString());
        assertTrue(cert.get("bytes").getAsInt() > 0);
    }
}
