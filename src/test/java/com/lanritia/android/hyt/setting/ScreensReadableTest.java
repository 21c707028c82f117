package com.lanritia.android.hyt.setting;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.handlers.JsBridgeHandler;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity;
import com.lanritia.android.hyt.activities.message.chat.HytChatActivity;
import com.lanritia.android.hyt.activities.o2oorder.orderquery.QueryOrderHomeFragmeryActivity;
import com.lanritia.android.hyt.activities.o2oorder.orderquery.fragmery.QueryBackOrderFragment;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.setting.acitivities.AboutActivity;
import com.lanritia.android.hyt.setting.acitivities.MineActivity;
import com.lanritia.android.hyt.setting.acitivities.SettingActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Screens read as a user reads them: rows and headers found by their words, goods rows drawn. */
@RunWith(RobolectricTestRunner.class)
public class ScreensReadableTest {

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

    /** The shown text views under {@code root}, depth first. */
    private static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** The shown view reading {@code text}, laid out with a size a finger can hit. */
    private static TextView byText(View root, String text) {
        for (TextView v : texts(root)) {
            if (text.contentEquals(v.getText())) {
                assertTrue(text + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
                return v;
            }
        }
        List<String> shown = new ArrayList<>();
        for (TextView v : texts(root)) {
            shown.add(v.getText().toString());
        }
        throw new AssertionError("no \"" + text + "\" on screen: " + shown);
    }

    /** Taps {@code v} the way a touch lands: on it or on the nearest clickable view holding it. */
    private static void tap(View v) {
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void settingsRowsReadAndOpenTheirScreens() {
        ActivityController<TabsOfBottomActivity> home = Robolectric.buildActivity(TabsOfBottomActivity.class, tabs).setup();
        Intent mineIntent = Shadows.shadowOf(Shadows.shadowOf(home.get().getTabHost()).getSpecByTag("tab4"))
                .getContentAsIntent();
        home.pause().stop().destroy();
        MineActivity mine = AppTestSupport.launch(MineActivity.class, mineIntent);
        mine.findViewById(R.id.base_right_btn).performClick();
        SettingActivity setting = AppTestSupport.launch(SettingActivity.class, AppTestSupport.started(mine, SettingActivity.class));
        AppTestSupport.idleFor(50);

        View content = setting.findViewById(android.R.id.content);
        for (String row : new String[] {"修改密码", "客服热线", "检查新版本", "清除缓存", "分享应用", "绑定微信"}) {
            byText(content, row);
        }
        tap(byText(content, "关于我们"));
        AboutActivity about = AppTestSupport.launch(AboutActivity.class, AppTestSupport.started(setting, AboutActivity.class));
        assertTrue(((TextView) about.findViewById(R.id.version_name)).getText().toString()
                .startsWith(about.getString(R.string.currentVersion)));
    }

    @Test
    public void backOrderTabShowsItsQueryHeader() {
        // As the home screen's "订单管理" entry starts it.
        QueryOrderHomeFragmeryActivity query = AppTestSupport.launch(QueryOrderHomeFragmeryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryOrderHomeFragmeryActivity.class));
        tap(byText(query.findViewById(android.R.id.content), "退单"));
        AppTestSupport.idleFor(50);

        View back = null;
        for (android.support.v4.app.Fragment f : query.getSupportFragmentManager().getFragments()) {
            if (f instanceof QueryBackOrderFragment) {
                back = f.getView();
            }
        }
        assertNotNull(back);
        View header = (View) back.findViewById(R.id.bt_query_2).getParent();
        byText(header, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        byText(header, query.getString(R.string.button_bt_query_2));
        assertEquals(query.getString(R.string.choose_branch_shop),
                ((TextView) header.findViewById(R.id.tv_choose_branch_shop)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's height: the sort tabs above, goods rows below
    public void promotionDrawsTheFirstCategorysGoodsRows() {
        TabsOfBottomActivity home = AppTestSupport.launch(TabsOfBottomActivity.class, tabs);
        // The stand-in answers at once; on a phone the answers take their time. The requests are
        // held and answered between steps of the clock, the way they come over the network.
        PausedExecutorService network = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(network);
        new JsBridgeHandler().dispatch(80604, home, null, "{\"code\":80810}", null, null);
        ShopGuidePromotionActivity guide = AppTestSupport.launch(ShopGuidePromotionActivity.class,
                AppTestSupport.started(home, ShopGuidePromotionActivity.class));
        // PageFragment marks the first category selected 100 ms after the categories arrive, and
        // only the selected category takes the goods that come back.
        ListView[] goods = new ListView[1];
        AppTestSupport.idleUntil(() -> {
            network.runAll();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            goods[0] = firstShown(guide.findViewById(android.R.id.content), R.id.brandlist_pullToRefreshListView);
            return goods[0] != null && goods[0].getChildCount() > goods[0].getHeaderViewsCount();
        }, 10000);
        assertNotNull("no goods list shown", goods[0]);
        View row = goods[0].getChildAt(goods[0].getHeaderViewsCount());
        assertNotNull("no goods row drawn", row);
        byText(row, "婴儿配方奶粉 2段 800g");
        // The list's sort tabs read their words; the brand tab shows the brand filter.
        View page = (View) goods[0].getParent();
        for (String tab : new String[] {"店长推荐", "销量优先", "价格", "品牌筛选"}) {
            byText(page, tab);
        }
    }

    @Test
    public void chatInputIconsShowPicturesAndOpenTheirPanels() {
        HytChatActivity chat = AppTestSupport.chatWith("member01");
        ImageView expression = chat.findViewById(R.id.expressionBtn);
        ImageView media = chat.findViewById(R.id.mediaBtn);
        for (ImageView icon : new ImageView[] {expression, media}) {
            int[] at = new int[2];
            icon.getLocationInWindow(at);
            assertNotNull(icon.getDrawable());
            assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0
                    && at[1] + icon.getHeight() <= chat.getWindow().getDecorView().getHeight());
        }
        tap(expression);
        assertTrue(chat.findViewById(R.id.expressionPager).isShown());
        tap(media);
        assertTrue(chat.findViewById(R.id.inputPosition_Layout).isShown());
        assertFalse(chat.findViewById(R.id.expressionPager).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void olderShopChangeShowsTheShopLoggedInAndTheOthers() {
        // The head shop changes shop from its top bar: the shop logged in above, the other two listed.
        HeadShopActivity head = AppTestSupport.launch(HeadShopActivity.class,
                AppTestSupport.nextStarted(AppTestSupport.oldLogin("13700000001", "S003")));
        head.findViewById(R.id.base_right_tv).performClick();
        ChooseShopActivity choose = AppTestSupport.launch(ChooseShopActivity.class,
                AppTestSupport.started(head, ChooseShopActivity.class));
        ListView shops = choose.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> shops.getChildCount() > 0, 10000);
        TextView loggedIn = choose.findViewById(R.id.tv_tcd);
        assertTrue(loggedIn.getText().toString().startsWith("已登录门店：S003"));
        assertTrue(loggedIn.isShown() && loggedIn.getHeight() > 0);
        assertEquals(2, shops.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = shops.getChildAt(i);
            assertTrue(row.getHeight() > 0 && row.getBottom() <= shops.getHeight());
        }
    }

    /** The first shown view with {@code id} under {@code root}. */
    private static ListView firstShown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = firstShown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
