package com.lanritia.android.hyt.member;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.activities.AddLabelTagActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Member detail (from the home search), its babies, labels and next return visit. */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailTest {

    private NewMemberDetailActivity detail;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    private static JsonObject member(String id) {
        return StubStore.get().find("members", "memberId", id);
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof DatePickerDialog ? (DatePickerDialog) d : dialog;
        }
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void waitToast(String text) {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeSearchShowsMemberDetail() {
        detail = AppTestSupport.memberDetail("13900000001");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.memberInfoView).getVisibility());
        assertEquals("手机号码 :    13900000001", ((TextView) detail.findViewById(R.id.phoneNumberTv)).getText().toString());
        TextView nick = detail.findViewById(R.id.memberNickNameTv);
        AppTestSupport.idleUntil(() -> nick.getText().length() > 0, 10000);
        assertEquals("会员昵称 :    李妈妈", nick.getText().toString());
        View more = detail.findViewById(R.id.seeMoreBtn); // 查看更多 opens the visit history
        AppTestSupport.idleUntil(more::isShown, 10000);
        click(more);
        android.widget.ListView history = ShadowDialog.getLatestDialog().findViewById(R.id.visitedHistoryLv);
        assertEquals("2024-03-01 电话回访，奶粉试用", history.getAdapter().getItem(0));
        TextView none = AppTestSupport.memberDetail("13900000002").findViewById(R.id.visitedHistoryNoneTv); // 30002 has no visits
        AppTestSupport.idleUntil(none::isShown, 10000);
        assertEquals("暂无回访记录", none.getText().toString());
    }

    @Test
    public void unknownMemberShowsServerMessage() {
        Intent intent = new Intent().putExtra("phone", "").putExtra("customerId", "99");
        detail = AppTestSupport.launch(NewMemberDetailActivity.class, intent);
        waitToast("会员不存在");
    }

    @Test
    public void addBabySavesKidAndNeedsBirthday() {
        detail = AppTestSupport.memberDetail("13900000001");
        View babies = detail.findViewById(R.id.memberBabiesView);
        EditText name = babies.findViewById(R.id.babyNameEdt);
        AppTestSupport.idleUntil(() -> "小宝".equals(name.getText().toString()), 10000);
        click(babies.findViewById(R.id.addABabyTv));
        name.setText("二宝");
        click(babies.findViewById(R.id.saveProfileBtn));
        waitToast("请设置宝宝生日");

        click(babies.findViewById(R.id.babyBirthdayTv));
        pickDate(2024, 0, 2);
        click(babies.findViewById(R.id.saveProfileBtn));
        AppTestSupport.idleUntil(() -> member("30001").toString().contains("二宝"), 10000);
        assertTrue(member("30001").get("kids").toString(), member("30001").get("kids").toString().contains("2024-01-02"));
    }

    @Test
    public void addLabelSavesMemberTag() {
        detail = AppTestSupport.memberDetail("13900000001");
        TextView tags = detail.findViewById(R.id.memberTagsTv);
        ClickableSpan[] spans = ((Spanned) tags.getText()).getSpans(0, tags.getText().length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(tags);
        Activity labels = AppTestSupport.launch(AddLabelTagActivity.class,
                AppTestSupport.started(detail, AddLabelTagActivity.class));
        clickText(labels.getWindow().getDecorView(), "益生菌");
        clickText(labels.getWindow().getDecorView(), "确定");
        AppTestSupport.idleUntil(labels::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(labels).getResultCode());
        assertTrue(member("30001").get("tags").toString().contains("102"));
    }

    @Test
    public void nextReturnVisitIsSaved() {
        detail = AppTestSupport.memberDetail("13900000003");
        View next = detail.findViewById(R.id.nextVisitDateEdt);
        AppTestSupport.idleUntil(next::isShown, 10000);
        next.performClick();
        pickDate(2031, 5, 15);
        AppTestSupport.idleUntil(() -> member("30003").has("nextVisitTime")
                && "2031-06-15".equals(member("30003").get("nextVisitTime").getAsString()), 10000);
        assertEquals("2031-06-15", member("30003").get("nextVisitTime").getAsString());
    }

    /** Clicks and lets the main looper run, so ButterKnife's one-click-per-frame guard lets the next click through. */
    private static void click(View v) {
        v.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void clickText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        View v = found.get(0);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
