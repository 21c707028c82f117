package com.lanritia.android.hyt.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;
import com.lanritia.android.hyt.activities.regpoint.PointsMallVerificationCaptureActivity;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.home.activities.BusinessActivity;
import com.lanritia.android.hyt.home.activities.HomeActivity;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.member.activities.BasicAddCustomerActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.message.NewMessageHomeActivity;
import com.lanritia.android.hyt.message.activities.MarketingCalendarActivity;
import com.lanritia.android.hyt.setting.acitivities.MineActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tabs after login, the home tab (shop, notices, quotas, course, member search) and the module grids. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private TabsOfBottomActivity tabs;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        tabs = AppTestSupport.launch(TabsOfBottomActivity.class, AppTestSupport.login());
    }

    /** The intent the tab host starts for a tab (Robolectric's TabHost does not start it). */
    private Intent tab(String tag) {
        ShadowTabHost host = Shadows.shadowOf(tabs.getTabHost());
        return Shadows.shadowOf(host.getSpecByTag(tag)).getContentAsIntent();
    }

    private static void tap(AdapterView<?> grid, int position) {
        grid.performItemClick(null, position, position);
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tabsHoldFourScreensRegisterPushAndShowUnreadBadge() {
        assertEquals(HomeActivity.class.getName(), target(tab("tab1")));
        assertEquals(BusinessActivity.class.getName(), target(tab("tab2")));
        assertEquals(NewMessageHomeActivity.class.getName(), target(tab("tab3")));
        assertEquals(MineActivity.class.getName(), target(tab("tab4")));
        // The push client id reaches the server, bound to the logged-in account.
        AppTestSupport.idleUntil(() -> StubStore.get().object("pushBindings").size() > 0, 10000);
        assertTrue(StubStore.get().object("pushBindings").toString().contains(AppTestSupport.ACCOUNT));
        // The message tab counts the shop's unread messages; the tab shows the red dot.
        AppTestSupport.launch(NewMessageHomeActivity.class, tab("tab3"));
        View dot = Shadows.shadowOf(Shadows.shadowOf(tabs.getTabHost()).getSpecByTag("tab3"))
                .getIndicatorAsView().findViewById(R.id.newMsgIv);
        AppTestSupport.idleUntil(() -> dot.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void homeShowsShopNoticeQuotasAndCourse() {
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, tab("tab1"));
        AppTestSupport.idleUntil(() -> home.findViewById(R.id.quotaLayout).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.hhCollegeLayout).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.gongGaoLayout).getVisibility() == View.VISIBLE, 10000);
        assertEquals("王店长", text(home, R.id.userNameTextView));
        assertEquals("滨江店", text(home, R.id.changeShopTextView));
        assertEquals("如何向新妈妈推荐奶粉", text(home, R.id.titleTv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.gongGaoLayout).getVisibility());
        android.support.v7.widget.RecyclerView quotas = home.findViewById(R.id.quotaRv);
        assertEquals(3, quotas.getAdapter().getItemCount());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeGridRoutesByMenuCode() {
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, tab("tab1"));
        GridView up = home.findViewById(R.id.upFunctionGv);
        GridView down = home.findViewById(R.id.downFunctionGv);
        tap(up, 1);
        AppTestSupport.started(home, OrderListActivity.class);
        tap(up, 2);
        AppTestSupport.started(home, PointsMallVerificationCaptureActivity.class);
        tap(down, 4);
        AppTestSupport.started(home, MarketingCalendarActivity.class);
        tap(down, 5);
        assertTrue(AppTestSupport.started(home, H5Activity.class).getStringExtra(H5Activity.KEY_HTML_URL)
                .startsWith(HytApplication.getInstance().getIpAddr() + "/merchant_h5/qa/index.html?token="));
        // Guide menus check the agreement first: unsigned -> the sign screen.
        tap(down, 0);
        assertEquals(HytApplication.getInstance().getIpAddr() + "/merchant_h5/activity/index.html",
                AppTestSupport.started(home, SignGuideAgreementActivity.class).getStringExtra("url"));
    }

    @Test
    public void businessTabRoutesSignedGuideMenuToH5() {
        StubStore.get().account(AppTestSupport.ACCOUNT).addProperty("guideAgreementSigned", true);
        BusinessActivity business = AppTestSupport.launch(BusinessActivity.class, tab("tab2"));
        ListView list = business.findViewById(R.id.businessLv);
        assertEquals(2, list.getAdapter().getCount());
        View orders = list.getAdapter().getView(0, null, list);
        assertEquals("订单", ((TextView) orders.findViewById(R.id.moduleNameTv)).getText().toString());
        tap((GridView) orders.findViewById(R.id.subGv), 0);
        AppTestSupport.started(business, OrderListActivity.class);
        View marketing = list.getAdapter().getView(1, null, list);
        tap((GridView) marketing.findViewById(R.id.subGv), 2);
        Intent h5 = AppTestSupport.started(business, H5Activity.class);
        assertTrue(h5.getStringExtra(H5Activity.KEY_HTML_URL)
                .startsWith(HytApplication.getInstance().getIpAddr() + "/merchant_h5/material/index.html?token="));
    }

    @Test
    public void memberSearchChecksPhoneThenOpensMemberOrNewCustomer() {
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, tab("tab1"));
        SearchViewType_1 search = home.findViewById(R.id.home_searchView);
        search.getEditText().setText("");
        search.getSearchBtn().performClick();
        assertEquals(home.getString(R.string.LOGIN_PHONE_NULL), ShadowToast.getTextOfLatestToast());
        search.getEditText().setText("1390000000");
        search.getSearchBtn().performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        search.getEditText().setText("13900000001");
        search.getSearchBtn().performClick();
        assertEquals("30001", AppTestSupport.started(home, NewMemberDetailActivity.class).getStringExtra("customerId"));
        search.getEditText().setText("13911112222");
        search.getSearchBtn().performClick();
        assertEquals("13911112222", AppTestSupport.started(home, BasicAddCustomerActivity.class).getStringExtra("mobile"));
    }

    @Test
    public void olderTabsHomeShowsPendingOrdersAndKeepsMenusWithoutRightLocked() {
        // As PayStatusActivity returns to the older tabs.
        Intent intent = new Intent(tabs, com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity.class);
        com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity old =
                AppTestSupport.launch(com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity.class, intent);
        Intent homeIntent = Shadows.shadowOf(Shadows.shadowOf(old.getTabHost()).getSpecByTag("tab1")).getContentAsIntent();
        Activity home = AppTestSupport.launch(com.lanritia.android.hyt.activities.home.HomeActivity.class, homeIntent);
        GridView grid = home.findViewById(R.id.noScrollGridView);
        int count = 0;
        for (com.google.gson.JsonElement o : StubStore.get().list("orders")) {
            String order = o.toString();
            count += order.contains("\"shopCode\":\"S001\"") && order.contains("\"status\":\"pending\"") ? 1 : 0;
        }
        String pending = String.valueOf(count);
        AppTestSupport.idleUntil(() -> pending.equals(orderBadge(grid)), 10000);
        assertEquals(pending, orderBadge(grid));
        // The new login gave no older module rights: the menu only shows why.
        tap(grid, 0);
        assertEquals(null, Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals("权限未开通，不能进入待处理订单界面", ShadowToast.getTextOfLatestToast());
    }

    private static String orderBadge(GridView grid) {
        return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.orderNum_TextVeiw)).getText().toString();
    }
}
