package com.lanritia.android.hyt.member;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.home.activities.HomeActivity;
import com.lanritia.android.hyt.member.activities.BasicAddCustomerActivity;
import com.lanritia.android.hyt.member.activities.SmsVerificationCodeActivity;
import com.lanritia.android.hyt.point.activities.ShowBindWechatCodeActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Adding a customer: the home phone search for a new number, the basic add screen, the SMS code check. */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerTest {

    private static final String NEW_PHONE = "13911112222";

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched(); // stops the screens' polling
    }

    private static void click(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitToast(String text) {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeSearchOfNewPhoneAddsCustomerWithBaby() {
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, new Intent());
        home.onSearch(NEW_PHONE);
        BasicAddCustomerActivity add = AppTestSupport.launch(BasicAddCustomerActivity.class,
                AppTestSupport.started(home, BasicAddCustomerActivity.class));
        ListView babies = add.findViewById(R.id.babyInfoLv);
        ((EditText) babies.getChildAt(0).findViewById(R.id.babyNameEdt)).setText("二宝");
        click(add.findViewById(R.id.fastPointBtn));
        AppTestSupport.idleUntil(() -> StubStore.get().find("members", "mobile", NEW_PHONE) != null, 10000);

        Intent next = AppTestSupport.nextStarted(add);
        assertEquals(ShowBindWechatCodeActivity.class.getName(), next.getComponent().getClassName());
        JsonObject member = StubStore.get().find("members", "mobile", NEW_PHONE);
        assertNotNull(member);
        assertTrue(member.get("kids").toString().contains("二宝"));
        assertEquals(member.get("memberId").getAsString(), "" + next.getStringExtra("customerId"));
    }

    @Test
    public void homeSearchRejectsShortPhone() {
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, new Intent());
        home.onSearch("1391111");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        AppTestSupport.idleFor(500);
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void smsCodeWrongThenRightOpensAddCustomer() {
        SmsVerificationCodeActivity sms = AppTestSupport.launch(SmsVerificationCodeActivity.class,
                new Intent().putExtra("PhoneNum", NEW_PHONE));
        click(sms.findViewById(R.id.svc_sms_number_button));
        AppTestSupport.idleUntil(() -> StubStore.lastSmsCode(NEW_PHONE) != null, 10000);
        EditText code = sms.findViewById(R.id.svc_sms_number_editxt);

        code.setText("000000".equals(StubStore.lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        click(sms.findViewById(R.id.svc_confirm_button));
        waitToast("验证码错误");

        code.setText(StubStore.lastSmsCode(NEW_PHONE));
        click(sms.findViewById(R.id.svc_confirm_button));
        Intent next = AppTestSupport.started(sms, BasicAddCustomerActivity.class);
        assertEquals(NEW_PHONE, next.getStringExtra("mobile"));
    }
}
