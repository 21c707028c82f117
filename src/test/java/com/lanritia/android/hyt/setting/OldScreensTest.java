package com.lanritia.android.hyt.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.login.ChangePwdActivity;
import com.lanritia.android.hyt.activities.login.GetOwnerActivity;
import com.lanritia.android.hyt.activities.login.GetPwdActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.activities.more.FeedBackActivity;
import com.lanritia.android.hyt.activities.more.MoreActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older generation: login and shop choice, the "more" screen, feedback, password screens. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        login = AppTestSupport.launch(LoginActivity.class, new Intent());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void awaitDialog(String text) {
        AppTestSupport.idleUntil(() -> text.equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals(text, AppTestSupport.latestDialogMessage());
    }

    /** Old login, shop choice, then the "more" screen as the shop screen opens it. */
    private MoreActivity loginAndOpenMore() {
        AppTestSupport.started(AppTestSupport.oldLogin(AppTestSupport.ACCOUNT, "S001"), TabsOfBottomActivity.class);
        return AppTestSupport.launch(MoreActivity.class, new Intent(login, MoreActivity.class));
    }

    @Test
    public void feedbackFromMoreIsStoredAndEmptyOneRefused() {
        MoreActivity more = loginAndOpenMore();
        more.findViewById(R.id.feedback_layout).performClick();
        FeedBackActivity feedback = AppTestSupport.launch(FeedBackActivity.class,
                AppTestSupport.started(more, FeedBackActivity.class));
        feedback.findViewById(R.id.bt_confirm).performClick();
        assertEquals(feedback.getString(R.string.FB_MAKETASK), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "扫码太慢");
        feedback.findViewById(R.id.bt_confirm).performClick();
        awaitDialog("反馈已提交，感谢您的意见！");
        assertEquals("扫码太慢", StubStore.get().list("feedbacks").get(1).getAsJsonObject().get("content").getAsString());
        android.widget.Button ok = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals("确定", ok.getText().toString()); // its one button closes the screen
        ok.performClick();
        AppTestSupport.idleUntil(feedback::isFinishing, 10000);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void changePasswordFromMoreChecksOldPassword() {
        MoreActivity more = loginAndOpenMore();
        more.findViewById(R.id.modify_psw_layout).performClick();
        ChangePwdActivity change = AppTestSupport.launch(ChangePwdActivity.class,
                AppTestSupport.started(more, ChangePwdActivity.class));
        type(change, R.id.edt_old_pwd, "Wrong999");
        type(change, R.id.edt_new_pwd, "New12345");
        type(change, R.id.edt_new_pwd2, "New12345");
        change.findViewById(R.id.submit).performClick();
        AppTestSupport.awaitToast("原密码错误");
        type(change, R.id.edt_old_pwd, AppTestSupport.PASSWORD);
        change.findViewById(R.id.submit).performClick();
        awaitDialog("密码修改成功");
        assertTrue(StubStore.get().account(AppTestSupport.ACCOUNT).has("passwordMd5"));
    }

    @Test
    public void findPasswordAndAccountManagerFromLogin() {
        login.findViewById(R.id.lookfor_pwd).performClick();
        GetPwdActivity getPwd = AppTestSupport.launch(GetPwdActivity.class, AppTestSupport.started(login, GetPwdActivity.class));
        type(getPwd, R.id.et_mobile, "13900000009");
        getPwd.findViewById(R.id.getcode_submit).performClick();
        awaitDialog("该手机号码未注册");
        type(getPwd, R.id.et_mobile, AppTestSupport.ACCOUNT);
        getPwd.findViewById(R.id.getcode_submit).performClick();
        awaitDialog(getPwd.getString(R.string.GPWD_MSG));
        assertTrue(StubStore.lastSmsCode(AppTestSupport.ACCOUNT) != null);

        getPwd.findViewById(R.id.tv_xx).performClick();
        GetOwnerActivity owner = AppTestSupport.launch(GetOwnerActivity.class, AppTestSupport.started(getPwd, GetOwnerActivity.class));
        type(owner, R.id.et_code, "S001");
        owner.findViewById(R.id.bt_confirm).performClick();
        TextView name = owner.findViewById(R.id.tv_owner);
        AppTestSupport.idleUntil(() -> name.getText().toString().endsWith("王店长"), 10000);
        assertEquals(owner.getString(R.string.GOW_PRINCIPAL_NAME) + "王店长", name.getText().toString());
    }

    @Test
    public void findPasswordShowsTheNewErrorAfterAWrongNumber() {
        login.findViewById(R.id.lookfor_pwd).performClick();
        GetPwdActivity getPwd = AppTestSupport.launch(GetPwdActivity.class, AppTestSupport.started(login, GetPwdActivity.class));
        type(getPwd, R.id.et_mobile, "1390000000");
        getPwd.findViewById(R.id.getcode_submit).performClick();
        awaitDialog("请输入正确的手机号码");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        type(getPwd, R.id.et_mobile, "13900000009");
        getPwd.findViewById(R.id.getcode_submit).performClick();
        awaitDialog("该手机号码未注册");
    }

    @Test
    public void developerScreensOpen() {
        com.lanritia.android.hyt.showUITest.ShowUITestListActivity list = AppTestSupport.launch(
                com.lanritia.android.hyt.showUITest.ShowUITestListActivity.class, new Intent());
        list.getListView().performItemClick(null, 17, 17);
        Intent upload = AppTestSupport.started(list, com.lanritia.android.hyt.showUITest.WebViewUploadActivity.class);
        AppTestSupport.launch(com.lanritia.android.hyt.showUITest.WebViewUploadActivity.class, upload);
        AppTestSupport.launch(com.lanritia.android.hyt.showUITest.TestImgActivity.class, new Intent());
        AppTestSupport.launch(com.lanritia.android.hyt.activities.base.ServerLogActivity.class, new Intent());
        AppTestSupport.launch(com.lanritia.android.hyt.activities.commonhtml.H5LogActivity.class, new Intent());
    }
}
