package com.lanritia.android.hyt.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.card.MemberCardActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.UploadPicturesH5Activity;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.home.HomeActivity;
import com.lanritia.android.hyt.activities.home.JoinHtmlActivity;
import com.lanritia.android.hyt.activities.login.ChangePwdActivity;
import com.lanritia.android.hyt.activities.login.UploadCardActivity;
import com.lanritia.android.hyt.activities.login.UploadPositionActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.activities.more.MoreActivity;
import com.lanritia.android.hyt.activities.more.ShopPositionActivity;
import com.lanritia.android.hyt.activities.shop.BusinessActivity;
import com.lanritia.android.hyt.activities.shop.ShopActivity;
import com.lanritia.android.hyt.activities.shop.myquery.BusinessAnalysisActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryRegPointRecordActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.OnlineOrderOptionSetingActivity;
import com.lanritia.android.hyt.activities.shop.viewBean.ShopItemBean;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.activities.usermanage.UserManagerActivity;
import com.lanritia.android.hyt.bean.homepage.GridItem;
import com.lanritia.android.hyt.db.BaseDataVersionDao;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.setting.acitivities.MineActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The older login and its menus: a branch's and a head shop's rows, the first login's position, the older password change, the "mine" rows. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginMenusTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        // tests share the process: the menus' double-tap guard still holds a tap time of another test's clock
        java.lang.reflect.Field last = com.lanritia.android.hyt.util.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the login's 显示密码 box: the password typed is shown unmasked. */
    private static void showPassword(Activity login) {
        TextView show = login.findViewById(R.id.showPwdBtn);
        TextView pwd = login.findViewById(R.id.et_password);
        assertEquals("显示密码", show.getText().toString());
        assertTrue(pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        show.performClick();
        assertFalse(pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }

    /** The older login of {@code account} choosing {@code shop}; returns what the shop choice starts. */
    private static Intent oldLogin(String account, String shop) {
        return AppTestSupport.nextStarted(AppTestSupport.oldLogin(account, shop));
    }

    /** Taps row {@code i} of a menu after the menus' double-tap guard has passed; returns what it starts. */
    private static Intent tap(Activity from, AdapterView<?> menu, int i) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.performItemClick(null, i, i);
        return AppTestSupport.nextStarted(from);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The bars of the chart at the address: where colour starts along its baseline. */
    private static int bars(String url) throws java.io.IOException {
        java.awt.image.BufferedImage chart = javax.imageio.ImageIO.read(new java.net.URL(url));
        int bars = 0;
        for (int x = 1; x < chart.getWidth(); x++) {
            bars += chart.getRGB(x, chart.getHeight() - 11) != -1 && chart.getRGB(x - 1, chart.getHeight() - 11) == -1 ? 1 : 0;
        }
        return bars;
    }

    @Test
    public void branchSeesItsMenusAndEachRowOpensItsScreen() throws Exception {
        Intent next = oldLogin(AppTestSupport.ACCOUNT, "S001");
        assertEquals(TabsOfBottomActivity.class.getName(), next.getComponent().getClassName());

        // the "mine" tab: the shop's rows in the app's order
        ShopActivity shop = AppTestSupport.launch(ShopActivity.class, new Intent());
        ListView rows = shop.findViewById(R.id.shop_listView1);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            labels.append(((ShopItemBean) rows.getAdapter().getItem(i)).getLableText()).append(';');
        }
        assertEquals("门店信息;网上订单设置;门店会员卡;母婴商家;店员管理;我的导购提成;广东追溯帐号登记;信息维护;", labels.toString());
        assertEquals(ShopPositionActivity.class.getName(), tap(shop, rows, 0).getComponent().getClassName());
        assertEquals(OnlineOrderOptionSetingActivity.class.getName(), tap(shop, rows, 1).getComponent().getClassName());
        Intent card = tap(shop, rows, 2);
        assertEquals(MemberCardActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.hasExtra("memberCard"));
        assertEquals("magazine", tap(shop, rows, 3).getStringExtra(CommonHtmlActivity.HTML_TYPE));
        assertEquals(UserManagerActivity.class.getName(), tap(shop, rows, 4).getComponent().getClassName());
        // the H5 rows: pages the stand-in fills from the store for the logged-in shop
        String cut = tap(shop, rows, 5).getStringExtra(CommonHtmlActivity.HTML_URL);
        assertTrue(cut, cut.contains("/hyt_h5/sales_cut/list.html?token="));
        assertTrue(AppTestSupport.page(cut).contains("提成比例 20%，累计提成 0.00 元"));
        String gdzs = tap(shop, rows, 6).getStringExtra(CommonHtmlActivity.HTML_URL);
        assertTrue(AppTestSupport.page(gdzs).contains("<td>门店名称</td><td>爱婴坊滨江店</td>"));
        Intent upload = tap(shop, rows, 7);
        assertEquals(UploadPicturesH5Activity.class.getName(), upload.getComponent().getClassName());
        assertTrue(AppTestSupport.page(upload.getStringExtra(UploadPicturesH5Activity.HTML_URL)).contains("<td>电话</td><td>0571-88880001</td>"));

        // the home tab's menu: every entry is open to the shop and starts its screen
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, new Intent());
        AdapterView<?> menu = home.findViewById(R.id.noScrollGridView);
        String[] screens = {"OrderListActivity", "QueryOrderHomeFragmeryActivity", "GuestorOrderHomeActivity",
                "QueryMoneyAccountActivity", "ProductOnSellOrRemoveActivity", "QueryMyMemberChartActivity", "BusinessActivity"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], screen(tap(home, menu, i)));
        }
        // the joined shop's 我的母婴店 opens its store page
        TextView myStore = home.findViewById(R.id.tatilTextView);
        AppTestSupport.idleUntil(() -> myStore.length() > 0, 10000);
        assertEquals("我的母婴店", myStore.getText().toString());
        myStore.performClick();
        String store = AppTestSupport.started(home, CommonHtmlActivity.class).getStringExtra(CommonHtmlActivity.HTML_URL);
        assertTrue(store, store.endsWith("/html5/o2o/terminal3.2/store_index_v4.2.html?view=1#termnCode=S001"));

        // the brand area it opens: the shop's query entries
        BusinessActivity business = AppTestSupport.launch(BusinessActivity.class, new Intent());
        // its head report: the shop's charts of points registered (March 2024) and members joined (2022-12, 2023-02)
        AdapterView<?> report = business.findViewById(R.id.BusinessTopViewFlow);
        AppTestSupport.idleUntil(() -> report.getChildCount() == 2
                && ((android.widget.ImageView) report.getChildAt(1)).getDrawable() != null, 10000);
        assertEquals(1, bars((String) report.getAdapter().getItem(0)));
        assertEquals(2, bars((String) report.getAdapter().getItem(1)));
        AdapterView<?> grid = business.findViewById(R.id.sellDataGridView);
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            opened.append(((GridItem) grid.getAdapter().getItem(i)).getTitle()).append('>')
                    .append(screen(tap(business, grid, i))).append(';');
        }
        assertEquals("我的账户>MyAccountActivity;积分查询>QueryPointActivity;积分记录>QueryRegPointRecordActivity;"
                + "兑换记录>QueryExchangeRecordActivity;门店客户>QueryNewCustomerActivity;数据概览>QueryShopDataSurveyActivity;"
                + "回老客>QueryNewCustomerReturnedActivity;进货金额及库存>QueryInventoryActivity;任务完成数>CommonHtmlActivity;"
                + "商品查询>QueryProductActivity;新品预订>CommonHtmlActivity;", opened.toString());

        // a shop not joined: 商家入驻 opens the join page for its owner (申请入驻), a toast for a login without it
        HomeActivity notJoined = tapJoinAt(AppTestSupport.ACCOUNT, "S002");
        String page = AppTestSupport.page(AppTestSupport.started(notJoined, JoinHtmlActivity.class).getStringExtra(JoinHtmlActivity.HTML_URL));
        assertTrue(page, page.contains("<title>申请加入商学院</title>") && page.contains("<p>爱婴坊西湖店</p>"));
        HomeActivity other = tapJoinAt("13700000001", "S002");
        AppTestSupport.awaitToast("抱歉，只有店主、账号负责人才能申请入驻！");
        assertNull(Shadows.shadowOf(other).getNextStartedActivity());
    }

    /** Logs the account in at the shop, opens the older home and taps its 商家入驻 once it shows. */
    private static HomeActivity tapJoinAt(String account, String shop) {
        oldLogin(account, shop);
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, new Intent());
        TextView join = home.findViewById(R.id.tatilTextView);
        AppTestSupport.idleUntil(() -> "商家入驻".equals(join.getText().toString()), 10000);
        join.performClick();
        return home;
    }

    @Test
    public void headShopSeesItsGridAndEachCellOpensItsScreen() {
        Intent next = oldLogin("13700000001", "S003");
        assertEquals(HeadShopActivity.class.getName(), next.getComponent().getClassName());
        HeadShopActivity head = AppTestSupport.launch(HeadShopActivity.class, next);
        AdapterView<?> grid = head.findViewById(R.id.gridview);
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Intent started = tap(head, grid, i);
            String extra = started.hasExtra(CommonHtmlActivity.HTML_TYPE) ? "(" + started.getStringExtra(CommonHtmlActivity.HTML_TYPE) + ")" : "";
            opened.append(((GridItem) grid.getAdapter().getItem(i)).getTitle()).append('>').append(screen(started))
                    .append(extra).append(';');
        }
        assertEquals("业务管家>BusinessAnalysisActivity;店员管理>UserManagerActivity;待处理订单>OrderListActivity;"
                + "订单管理>QueryOrderHomeFragmeryActivity;分店管理>MyBranchsActivity;集中配送>AmassDispatchActivity;"
                + "游戏中心>CommonHtmlActivity(game);俱乐部杂志>CommonHtmlActivity(magazine);我的银行卡>CheckBankCardFragmentActivity;"
                + "设置>MoreActivity;", opened.toString());

        // its business housekeeper shows the head shop's query entries
        BusinessAnalysisActivity analysis = AppTestSupport.launch(BusinessAnalysisActivity.class, new Intent());
        int[] entries = {R.id.tv_stat_1, R.id.tv_search_credits_1, R.id.tv_cashinout_1, R.id.tv_myexchange_1,
                R.id.tv_search_ppl_1, R.id.tv_returnrate_1, R.id.tv_inventory_1, R.id.tv_good_manager_1};
        for (int id : entries) {
            assertEquals(View.VISIBLE, analysis.findViewById(id).getVisibility());
        }
        analysis.findViewById(R.id.tv_cashinout_1).performClick();
        AppTestSupport.started(analysis, QueryRegPointRecordActivity.class);
    }

    @Test
    public void firstLoginOfAShopAsksForItsPositionAndSavesIt() {
        // a first start fills the region tables the area picker reads
        AppTestSupport.started(Robolectric.buildActivity(WelcomeActivity.class).setup().get(),
                com.lanritia.android.hyt.login.activities.LoginActivity.class);
        AppTestSupport.idleUntil(() -> new BaseDataVersionDao(RuntimeEnvironment.getApplication()).getVersion("province") == 2, 10000);
        Intent next = oldLogin(AppTestSupport.ACCOUNT, "S002");
        assertEquals(UploadPositionActivity.class.getName(), next.getComponent().getClassName());
        UploadPositionActivity position = AppTestSupport.launch(UploadPositionActivity.class, next);
        EditText street = position.findViewById(R.id.et_street);
        AppTestSupport.idleUntil(() -> street.getText().length() > 0, 10000);
        position.findViewById(R.id.bt_yes).performClick();
        assertEquals(position.getString(R.string.UP_MT_NULL_PROVINCE), ShadowToast.getTextOfLatestToast());

        position.findViewById(R.id.et_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals("浙江省杭州市西湖区", ((TextView) position.findViewById(R.id.et_area)).getText().toString());
        street.setText("文三路8号");
        // the title bar's locate button marks the chosen district on the map
        position.findViewById(R.id.base_right_btn).performClick();
        com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.MapView) position.findViewById(R.id.mapV_map)).getMap();
        AppTestSupport.idleUntil(() -> !map.getOverlays().isEmpty(), 10000);
        com.baidu.mapapi.model.LatLng marked = ((com.baidu.mapapi.map.MarkerOptions) map.getOverlays()
                .get(map.getOverlays().size() - 1)).getPosition();
        assertEquals("30.259324,120.130203", marked.latitude + "," + marked.longitude);
        position.findViewById(R.id.bt_yes).performClick();
        AppTestSupport.awaitToast(position.getString(R.string.update_address_success));
        Intent card = AppTestSupport.started(position, UploadCardActivity.class);
        assertTrue(card.getBooleanExtra("from", false));
        JsonObject saved = StubStore.get().object("shopSettings").getAsJsonObject("S002");
        assertEquals("330106 文三路8号 120.130203,30.259324", saved.get("districtCode").getAsString() + " "
                + saved.get("address").getAsString() + " " + saved.get("longitude").getAsString() + ","
                + saved.get("latitude").getAsString());
        assertFalse(StubStore.get().shop("S002").get("firstLogin").getAsBoolean());
    }

    @Test
    public void olderPasswordChangeHoldsAtBothLogins() {
        oldLogin(AppTestSupport.ACCOUNT, "S001");
        MoreActivity more = AppTestSupport.launch(MoreActivity.class, new Intent());
        more.findViewById(R.id.modify_psw_layout).performClick();
        ChangePwdActivity change = AppTestSupport.launch(ChangePwdActivity.class,
                AppTestSupport.started(more, ChangePwdActivity.class));
        type(change, R.id.edt_old_pwd, AppTestSupport.PASSWORD);
        type(change, R.id.edt_new_pwd, "New12345");
        type(change, R.id.edt_new_pwd2, "New12345");
        change.findViewById(R.id.submit).performClick();
        AppTestSupport.idleUntil(() -> "密码修改成功".equals(AppTestSupport.latestDialogMessage()), 10000);

        // the older login: the old password is refused, the new one lets in
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, new Intent());
        type(login, R.id.et_account, AppTestSupport.ACCOUNT);
        type(login, R.id.et_password, AppTestSupport.PASSWORD);
        showPassword(login);
        login.findViewById(R.id.bt_login).performClick();
        AppTestSupport.awaitToast("用户名或密码错误");
        assertEquals(ChooseShopActivity.class.getName(),
                oldLoginStarts("New12345").getComponent().getClassName());

        // the current login checks the same stored password
        com.lanritia.android.hyt.login.activities.LoginActivity current = AppTestSupport.launch(
                com.lanritia.android.hyt.login.activities.LoginActivity.class, null);
        type(current, R.id.et_account, AppTestSupport.ACCOUNT);
        type(current, R.id.et_password, "New12345");
        showPassword(current);
        current.findViewById(R.id.bt_login).performClick();
        assertEquals(com.lanritia.android.hyt.login.activities.ChooseShopActivity.class.getName(),
                AppTestSupport.nextStarted(current).getComponent().getClassName());
    }

    private static Intent oldLoginStarts(String password) {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, new Intent());
        type(login, R.id.et_account, AppTestSupport.ACCOUNT);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.bt_login).performClick();
        return AppTestSupport.nextStarted(login);
    }

    @Test
    public void mineRowsOpenTheirPagesFromTheStore() throws Exception {
        AppTestSupport.login();
        MineActivity mine = AppTestSupport.launch(MineActivity.class, new Intent());
        ListView rows = mine.findViewById(R.id.functionLv);
        rows.performItemClick(null, 1, 1);
        Intent password = AppTestSupport.nextStarted(mine);
        assertEquals(H5Activity.class.getName(), password.getComponent().getClassName());
        // the row's address as the app gets it: a full address on the stand-in, which the page loads from
        String url = password.getStringExtra(H5Activity.KEY_HTML_URL);
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/merchant_h5/mine/password\\.html\\?token=.+"));
        assertTrue(AppTestSupport.page(url).contains("账号：13800000000 王店长"));

        StubStore.get().object("userSettings").add(AppTestSupport.ACCOUNT, com.google.gson.JsonParser.parseString("{\"2\":\"2\",\"3\":\"1\"}"));
        rows.performItemClick(null, 2, 2);
        String settings = AppTestSupport.nextStarted(mine).getStringExtra(H5Activity.KEY_HTML_URL);
        assertTrue(AppTestSupport.page(settings).contains("<p>新消息提醒：关</p><p>短信通知：开</p>"));
    }
}
