package com.lanritia.android.hyt.member;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.db.BaseDataVersionDao;
import com.lanritia.android.hyt.home.activities.HomeActivity;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.member.activities.AddNewCustomerActivity;
import com.lanritia.android.hyt.member.activities.BasicAddCustomerActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.activities.SmsVerificationCodeActivity;
import com.lanritia.android.hyt.point.activities.ShowBindWechatCodeActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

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
        // the app's start screen: its task fills the local base data (regions), then the login
        AppTestSupport.started(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        AppTestSupport.idleUntil(() -> new BaseDataVersionDao(RuntimeEnvironment.getApplication()).getVersion("province") == 2, 10000);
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

    /** The home search of a new phone opens the basic add screen; its first baby is named 二宝. */
    private static BasicAddCustomerActivity basicScreenWithBaby() {
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, new Intent());
        home.onSearch(NEW_PHONE);
        BasicAddCustomerActivity basic = AppTestSupport.launch(BasicAddCustomerActivity.class,
                AppTestSupport.started(home, BasicAddCustomerActivity.class));
        ListView babies = basic.findViewById(R.id.babyInfoLv);
        ((EditText) babies.getChildAt(0).findViewById(R.id.babyNameEdt)).setText("二宝");
        return basic;
    }

    /** Two babies keep each their own sex and feeding through 添加宝宝 and the first one's birthday pick. */
    @Test
    public void homeSearchOfNewPhoneAddsCustomerWithBaby() {
        BasicAddCustomerActivity add = basicScreenWithBaby();
        ListView babies = add.findViewById(R.id.babyInfoLv);
        AppTestSupport.baby(babies, 0, null, R.id.girl, R.id.milkBtn);
        click(add.findViewById(R.id.addBabyInfoBtn));
        AppTestSupport.baby(babies, 1, "三宝", R.id.boy, R.id.breastBtn);
        AppTestSupport.pickBirthday(babies, 0);
        click(add.findViewById(R.id.fastPointBtn));
        AppTestSupport.idleUntil(() -> StubStore.get().find("members", "mobile", NEW_PHONE) != null, 10000);

        Intent next = AppTestSupport.nextStarted(add);
        assertEquals(ShowBindWechatCodeActivity.class.getName(), next.getComponent().getClassName());
        JsonObject member = StubStore.get().find("members", "mobile", NEW_PHONE);
        assertNotNull(member);
        assertEquals("二宝 1 1, 三宝 0 3", AppTestSupport.kids(member));
        assertEquals(member.get("memberId").getAsString(), "" + next.getStringExtra("customerId"));
    }

    /** 继续完善 on a shop of channel 01: the shop's region, a typed name, a next visit (not before today), the baby's 奶粉 and 女 and an added 三宝's 男 and 混合 (through a birthday pick), saved. */
    @Test
    public void continueEditingSavesTypedNameRegionAndNextVisit() {
        BasicAddCustomerActivity basic = basicScreenWithBaby();
        click(((ListView) basic.findViewById(R.id.babyInfoLv)).getChildAt(0).findViewById(R.id.milkBtn));
        click(basic.findViewById(R.id.continueEditMemberInfoBtn));
        AddNewCustomerActivity add = AppTestSupport.launch(AddNewCustomerActivity.class,
                AppTestSupport.started(basic, AddNewCustomerActivity.class));
        TextView region = add.findViewById(R.id.tv_province);
        AppTestSupport.idleUntil(() -> region.length() > 0, 10000);
        assertEquals("浙江省杭州市滨江区", region.getText().toString());
        assertEquals(View.GONE, add.findViewById(R.id.terminalLayout).getVisibility());

        ((EditText) add.findViewById(R.id.memberNameTv)).setText("周女士");
        ListView babies = add.findViewById(R.id.add_baby_info_listview);
        click(babies.getChildAt(0).findViewById(R.id.girl));
        click(add.findViewById(R.id.add_baby_info_button));
        AppTestSupport.baby(babies, 1, "三宝", R.id.boy, R.id.mixedFeedingBtn);
        AppTestSupport.pickBirthday(babies, 1);
        click(add.findViewById(R.id.nextVisitDateTv));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)); // yesterday: refused
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(today, ((TextView) add.findViewById(R.id.nextVisitDateTv)).getText().toString());

        click(add.findViewById(R.id.bt_submit));
        AppTestSupport.started(add, NewMemberDetailActivity.class);
        JsonObject member = StubStore.get().find("members", "mobile", NEW_PHONE);
        assertEquals("周女士 33 3301 330108 " + today, member.get("name").getAsString() + " " + member.get("provinceCode").getAsString()
                + " " + member.get("cityCode").getAsString() + " " + member.get("districtCode").getAsString() + " "
                + member.get("nextVisitTime").getAsString());
        assertEquals("二宝 1 1, 三宝 0 2", AppTestSupport.kids(member));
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
