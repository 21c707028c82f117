package com.lanritia.android.hyt.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.activities.ChooseShopActivity;
import com.lanritia.android.hyt.login.activities.LaunchGuidePageActivity;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
    }

    @Test
    public void firstStartOpensLoginScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guide = AppTestSupport.nextStarted(welcome);
        Intent login = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(LaunchGuidePageActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginChooseShopThenAutoLoginWithStoredTicket() {
        Intent tabs = AppTestSupport.login();
        AppTestSupport.launch(TabsOfBottomActivity.class, tabs);

        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppTestSupport.started(again, TabsOfBottomActivity.class);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText(AppTestSupport.ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText("Wrong999");
        login.findViewById(R.id.bt_login).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().contains("用户名或密码错误"), 10000);
        assertEquals("用户名或密码错误", AppTestSupport.latestDialogMessage());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    /** A shop code typed with a space matches nothing while typing; the search button, which drops spaces, shows the shop. */
    @Test
    public void searchShopCodeTypedWithSpaceShowsTheShop() {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText(AppTestSupport.ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText(AppTestSupport.PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        ChooseShopActivity choose = AppTestSupport.launch(ChooseShopActivity.class,
                AppTestSupport.started(login, ChooseShopActivity.class));
        ListView list = choose.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> list.getChildCount() > 0, 10000);
        SearchViewType_1 search = choose.findViewById(R.id.choose_shop_searchViewType1);
        search.getEditText().setText("S0 02");
        assertEquals(View.GONE, list.getVisibility());
        search.getSearchBtn().performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("S002", ((Shop) list.getAdapter().getItem(0)).getShopCode());
    }
}
