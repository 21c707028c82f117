package com.lanritia.android.hyt.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.shop.onlineorder.GuestOrderDividedSettingActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.OnlineOrderOptionSetingActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.AddMyBankCardActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.BankUpLoadFileActivity;
import com.lanritia.android.hyt.activities.usermanage.UserAddOrDelActivity;
import com.lanritia.android.hyt.activities.usermanage.UserBrandActivity;
import com.lanritia.android.hyt.activities.usermanage.UserEditActivity;
import com.lanritia.android.hyt.activities.usermanage.UserManagerActivity;
import com.lanritia.android.hyt.activities.usermanage.UserRoleActivity;
import com.lanritia.android.hyt.domain.mybancard.BankCardConstant;
import com.lanritia.android.hyt.util.StartupTask;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Clerks, the guide's share of online orders and a bank card the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        // The start screen's data import: the label/value groups the role and brand pickers list.
        new StartupTask(RuntimeEnvironment.getApplication()).execute(new Handler(Looper.getMainLooper())).get(10, TimeUnit.SECONDS);
        AppTestSupport.login();
    }

    private static void waitToast(String text) {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the picker {@code field} starts, checks its first row and hands its result back. */
    private static void pickFirst(Activity form, int field, Class<? extends Activity> picker, int listId) {
        form.findViewById(field).performClick();
        Intent pick = AppTestSupport.started(form, picker);
        Activity chooser = AppTestSupport.launch(picker, pick);
        ListView list = chooser.findViewById(listId);
        list.performItemClick(null, 0, 0);
        chooser.findViewById(R.id.bt_sure).performClick();
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
    }

    /** The shop's clerks but the logged-in one. */
    private static ListView clerkList(UserManagerActivity manager) {
        ListView list = manager.findViewById(R.id.user_list);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 1, 10000);
        assertEquals(1, list.getAdapter().getCount());
        return list;
    }

    @Test
    public void addClerkChecksMobileThenSaves() {
        UserManagerActivity manager = AppTestSupport.launch(UserManagerActivity.class, new Intent());
        clerkList(manager);
        manager.findViewById(R.id.base_right_tv).performClick();
        UserAddOrDelActivity add = AppTestSupport.launch(UserAddOrDelActivity.class,
                AppTestSupport.started(manager, UserAddOrDelActivity.class));
        pickFirst(add, R.id.jobTxt, UserRoleActivity.class, R.id.role_list);
        pickFirst(add, R.id.brandtext, UserBrandActivity.class, R.id.brand_list);
        ((EditText) add.findViewById(R.id.nameTxt)).setText("李导购");
        ((EditText) add.findViewById(R.id.mobileTxt)).setText("123");
        add.findViewById(R.id.bt_add).performClick();
        waitToast("手机号码格式不正确");

        ((EditText) add.findViewById(R.id.mobileTxt)).setText("13800000009");
        add.findViewById(R.id.bt_add).performClick();
        AppTestSupport.idleUntil(add::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        assertEquals("李导购", StubStore.get().find("clerks", "mobile", "13800000009").get("name").getAsString());
    }

    @Test
    public void stopClerkAfterConfirm() {
        UserManagerActivity manager = AppTestSupport.launch(UserManagerActivity.class, new Intent());
        clerkList(manager).performItemClick(null, 0, 0);
        UserEditActivity edit = AppTestSupport.launch(UserEditActivity.class,
                AppTestSupport.started(manager, UserEditActivity.class));
        EditText name = edit.findViewById(R.id.nameTxt);
        AppTestSupport.idleUntil(() -> "张导购".equals(name.getText().toString()), 10000);
        edit.findViewById(R.id.user_bt_stop).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idleUntil(() -> "0".equals(StubStore.get().find("clerks", "id", "90002").get("isValid").getAsString()), 10000);
        assertEquals("0", StubStore.get().find("clerks", "id", "90002").get("isValid").getAsString());
    }

    @Test
    public void guideShareOfOnlineOrdersIsSaved() {
        OnlineOrderOptionSetingActivity options = AppTestSupport.launch(OnlineOrderOptionSetingActivity.class, new Intent());
        options.findViewById(R.id.guestOrderSettingLayout).performClick();
        GuestOrderDividedSettingActivity share = AppTestSupport.launch(GuestOrderDividedSettingActivity.class,
                AppTestSupport.started(options, GuestOrderDividedSettingActivity.class));
        AppTestSupport.idleFor(500);
        ListView list = share.findViewById(R.id.choose_list);
        list.performItemClick(null, 3, 3);
        waitToast("保存成功");
        assertEquals("30", StubStore.get().object("shopSettings").getAsJsonObject("S001")
                .getAsJsonObject("attrs").get("05").getAsString());
    }

    @Test
    public void mama100OrdersAreTurnedOffOnceConfirmed() {
        OnlineOrderOptionSetingActivity options = AppTestSupport.launch(OnlineOrderOptionSetingActivity.class, new Intent());
        CheckBox mama100 = options.findViewById(R.id.send_mama100_order_checkbox);
        AppTestSupport.idleFor(500);
        mama100.performClick();
        AppTestSupport.idleUntil(() -> "02".equals(mama100Payment()), 10000);
        AppTestSupport.idleFor(200);
        mama100.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppTestSupport.idleUntil(() -> "01".equals(mama100Payment()), 10000);
        assertEquals("01", mama100Payment());
    }

    private static String mama100Payment() {
        return StubStore.get().object("shopSettings").getAsJsonObject("S001").get("mama100Payment").getAsString();
    }

    private static Intent upload(String cardNumber) {
        HashMap<String, String> input = new HashMap<>();
        input.put(BankCardConstant.BANKID, "ICBC");
        input.put(BankCardConstant.BANKNAME, "中国工商银行");
        input.put(BankCardConstant.BANKNUM, cardNumber);
        input.put(BankCardConstant.ACCOUNTNAME, "王店长");
        return new Intent().putExtra(AddMyBankCardActivity.EXTRA_INPUT_DATA, input)
                .putExtra(AddMyBankCardActivity.EXTRA_FLAG, "1");
    }

    @Test
    public void bankCardUploadShowsTheServersFault() {
        BankUpLoadFileActivity bad = AppTestSupport.launch(BankUpLoadFileActivity.class, upload("622"));
        bad.findViewById(R.id.bank_upload_submit).performClick();
        Intent failure = AppTestSupport.nextStarted(bad);
        assertTrue(failure.getComponent().getClassName().endsWith("BankUploadFileFailureActivity"));
        assertEquals("银行卡号有误，请核对后重新提交", failure.getStringExtra("desc"));
        // The card's way to audit from the card screen: ShopMoreJobsTest.bankCardAddedFromTheCardScreenGoesToAudit.
    }
}
