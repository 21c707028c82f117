package com.lanritia.android.hyt.login;

import android.content.Intent;
import android.widget.EditText;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.activities.LaunchGuidePageActivity;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;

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
}
