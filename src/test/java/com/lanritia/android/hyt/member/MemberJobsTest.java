package com.lanritia.android.hyt.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.home.activities.HomeActivity;
import com.lanritia.android.hyt.member.activities.AddNewCustomerActivity;
import com.lanritia.android.hyt.member.activities.BasicAddCustomerActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.activities.SwisseReportCaptureActivity;
import com.lanritia.android.hyt.member.views.SwisseQrCodePopup;
import com.lanritia.android.hyt.point.activities.CapturePointActivity;
import com.lanritia.android.hyt.point.activities.ChooseCouponCampaignGroupActivity;
import com.lanritia.android.hyt.point.activities.CouponDescribeActivity;
import com.lanritia.android.hyt.point.activities.RegpointSuccessH5Activity;
import com.lanritia.android.hyt.point.activities.SASendCouponsActivity;
import com.lanritia.android.hyt.point.activities.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.point.activities.ShowBindWechatCodeActivity;
import com.lanritia.stub.server.MembersHandler;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Member jobs started from the member detail (home search): deleting a baby, the full add-customer form, the
 * WeChat binding QR, a 立减券's product check, 发券 and the Swisse account dialog and QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    private static final String NEW_PHONE = "13911113333";

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched();
    }

    private static JsonObject member(String id) {
        return StubStore.get().find("members", "memberId", id);
    }

    private static void click(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, for the screens' delayed messages. */
    private static void advance(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitToast(String text) {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static View withText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject kid(long id, String name) {
        JsonObject k = new JsonObject();
        k.addProperty("id", id);
        k.addProperty("name", name);
        k.addProperty("gender", 1);
        k.addProperty("birthDate", "2023-05-01");
        return k;
    }

    @Test
    public void deleteSecondBabyAfterRefusalWhileEditing() {
        JsonArray kids = new JsonArray();
        kids.add(kid(300011, "小宝"));
        kids.add(kid(300012, "二宝"));
        member("30001").add("kids", kids);
        AppTestSupport.login();
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000001");
        View babies = detail.findViewById(R.id.memberBabiesView);
        TextView second = babies.findViewById(R.id.babyTwo);
        AppTestSupport.idleUntil(() -> second.getVisibility() == View.VISIBLE, 10000);
        click(second);
        assertEquals("二宝", ((EditText) babies.findViewById(R.id.babyNameEdt)).getText().toString());

        click(babies.findViewById(R.id.changeBabyProfileTv));
        click(babies.findViewById(R.id.deleteBabyTv));
        assertEquals(detail.getString(R.string.saveEidtedData), ShadowToast.getTextOfLatestToast());
        assertEquals(2, member("30001").getAsJsonArray("kids").size());

        click(babies.findViewById(R.id.cancelSaveProfileBtn));
        click(babies.findViewById(R.id.deleteBabyTv));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除宝宝吗？", AppTestSupport.latestDialogMessage());
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppTestSupport.idleUntil(() -> member("30001").getAsJsonArray("kids").size() == 1, 10000);
        assertEquals("小宝", member("30001").getAsJsonArray("kids").get(0).getAsJsonObject().get("name").getAsString());
        AppTestSupport.idleUntil(() -> second.getVisibility() == View.GONE, 10000);
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.GONE, babies.findViewById(R.id.deleteBabyTv).getVisibility());
    }

    /** The shop's channel is 08 (special channel): the form asks for the member's source before it saves. */
    @Test
    public void fullAddCustomerFormNeedsSourceThenSaves() {
        StubStore.get().shop("S001").addProperty("terminalChannelCode", "08");
        AppTestSupport.login();
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, new Intent());
        home.onSearch(NEW_PHONE);
        BasicAddCustomerActivity basic = AppTestSupport.launch(BasicAddCustomerActivity.class,
                AppTestSupport.started(home, BasicAddCustomerActivity.class));
        click(basic.findViewById(R.id.continueEditMemberInfoBtn));
        AddNewCustomerActivity form = AppTestSupport.launch(AddNewCustomerActivity.class,
                AppTestSupport.started(basic, AddNewCustomerActivity.class));
        assertEquals(NEW_PHONE, ((TextView) form.findViewById(R.id.memberPhoneTv)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.terminalLayout).getVisibility());

        ListView babies = form.findViewById(R.id.add_baby_info_listview);
        ((EditText) babies.getChildAt(0).findViewById(R.id.babyNameEdt)).setText("三宝");
        ((EditText) form.findViewById(R.id.jiedao_address)).setText("解放路8号");
        click(form.findViewById(R.id.self_maintenance));
        click(form.findViewById(R.id.bt_submit));
        assertEquals("请选择得悉途径", ShadowToast.getTextOfLatestToast());
        assertNull(StubStore.get().find("members", "mobile", NEW_PHONE));

        // The sources come with the form; the choice opens once they are there.
        View source = form.findViewById(R.id.that_waylayout);
        AppTestSupport.idleUntil(() -> {
            click(source);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "请选择得悉途径".contentEquals(Shadows.shadowOf(d).getTitle());
        }, 10000);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("导购拓展", ((TextView) form.findViewById(R.id.tv_that_way)).getText().toString());
        click(form.findViewById(R.id.bt_submit));

        Intent detail = AppTestSupport.started(form, NewMemberDetailActivity.class);
        JsonObject m = StubStore.get().find("members", "mobile", NEW_PHONE);
        assertEquals(m.get("memberId").getAsString(), detail.getStringExtra(NewMemberDetailActivity.customerIdExtraKey));
        assertEquals("02 1 解放路8号", m.get("srcLocCode").getAsString() + " " + m.get("maintenanceType").getAsString()
                + " " + m.get("address").getAsString());
        assertTrue(m.get("kids").toString(), m.get("kids").toString().contains("三宝"));
    }

    private static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Unbound member: the detail shows the WeChat binding QR code, which runs out once and is renewed; 积分 shows the
     * binding screen's code too; both poll and see the member's scan.
     */
    @Test
    public void bindWechatQrRenewsWhenExpiredAndSeesScan() {
        AppTestSupport.login();
        NewMemberDetailActivity.isBindWeixin = false;
        JsonObject qrConfig = StubStore.get().config().getAsJsonObject("wechatBindQr");
        qrConfig.addProperty("timeoutMillis", 1000);
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000001");
        advance(1000);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ImageView popupCode = popup.getContentView().findViewById(R.id.codeImageView);
        AppTestSupport.idleUntil(() -> popupCode.getDrawable() != null, 10000);
        assertNotNull(popupCode.getDrawable());
        String expired = detail.getString(R.string.erweimaguoqi);
        AppTestSupport.idleUntil(() -> expired.equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals(expired, AppTestSupport.latestDialogMessage());
        qrConfig.addProperty("timeoutMillis", 120000);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        click(detail.findViewById(R.id.pointBtn));
        ShowBindWechatCodeActivity qr = AppTestSupport.launch(ShowBindWechatCodeActivity.class,
                AppTestSupport.started(detail, ShowBindWechatCodeActivity.class));
        advance(2000);
        View loading = qr.findViewById(R.id.loadingTextView);
        AppTestSupport.idleUntil(() -> loading.getVisibility() == View.GONE, 10000);
        assertNotNull(((ImageView) qr.findViewById(R.id.codeImageView)).getDrawable());
        AppTestSupport.idleFor(3500);
        assertFalse(qr.isFinishing());
        assertTrue(popup.isShowing());

        MembersHandler.scanBindQr("30001");
        AppTestSupport.idleUntil(() -> qr.isFinishing() && !popup.isShowing(), 10000);
        assertTrue(qr.isFinishing());
        assertTrue(NewMemberDetailActivity.isBindWeixin);
        assertFalse(popup.isShowing());
        assertEquals("已绑定", ((TextView) detail.findViewById(R.id.mamaBindStatusTv)).getText().toString());
        assertTrue(member("30001").get("mama100Binding").getAsBoolean());
    }

    /**
     * Bound member: 积分 → the campaign group's 立减券 (issued) → its description (validity) → scan → 下一步 checks the
     * scanned code against the coupon's products, then registers its points with the coupon.
     */
    private static ScanedCouponCodeActivity scanForIssuedCoupon(String code) {
        member("30001").addProperty("mama100Binding", true);
        AppTestSupport.login();
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000001");
        click(detail.findViewById(R.id.pointBtn));
        ChooseCouponCampaignGroupActivity groups = AppTestSupport.launch(ChooseCouponCampaignGroupActivity.class,
                AppTestSupport.started(detail, ChooseCouponCampaignGroupActivity.class));
        ExpandableListView list = groups.findViewById(R.id.couponBrandListView);
        AppTestSupport.idleUntil(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0, 10000);
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().startsWith("优惠劵已发送"), 10000);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        CouponDescribeActivity describe = AppTestSupport.launch(CouponDescribeActivity.class,
                AppTestSupport.started(groups, CouponDescribeActivity.class));
        assertEquals("有效期：2024-01-01--2099-12-31",
                ((TextView) describe.findViewById(R.id.couponValidityTv)).getText().toString());

        click(describe.findViewById(R.id.captureOrBackBtn));
        CapturePointActivity capture = AppTestSupport.launch(CapturePointActivity.class,
                AppTestSupport.started(describe, CapturePointActivity.class));
        capture.decode(code);
        ScanedCouponCodeActivity scanned = AppTestSupport.launch(ScanedCouponCodeActivity.class,
                AppTestSupport.started(capture, ScanedCouponCodeActivity.class));
        click(scanned.findViewById(R.id.next_button));
        return scanned;
    }

    private static String issuedCouponStatus() {
        return StubStore.get().find("coupons", "couponId", "50003").get("status").getAsString();
    }

    @Test
    public void couponProductCheckUsesCouponAndAddsPoints() {
        ScanedCouponCodeActivity scanned = scanForIssuedCoupon("FW1000000001");
        AppTestSupport.started(scanned, RegpointSuccessH5Activity.class);
        assertEquals("used", issuedCouponStatus());
        assertTrue(StubStore.get().find("securityCodes", "securityNum", "FW1000000001").get("registered").getAsBoolean());
        assertEquals(820, member("30001").get("point").getAsInt());
    }

    @Test
    public void couponProductCheckRefusesOtherProduct() {
        ScanedCouponCodeActivity scanned = scanForIssuedCoupon("FW1000000002");
        waitToast("验证失败，请处理不适用的产品");
        ListView purchase = scanned.findViewById(R.id.purchase_goods_listView);
        View row = purchase.getAdapter().getView(0, null, purchase);
        assertEquals("该产品不适用此优惠券", ((TextView) row.findViewById(R.id.dece_TextView)).getText().toString());
        assertEquals("unused", issuedCouponStatus());
        assertFalse(StubStore.get().find("securityCodes", "securityNum", "FW1000000002").get("registered").getAsBoolean());
        assertEquals(520, member("30001").get("point").getAsInt());
    }

    /** 发券 on the card goes through SASendCouponsActivity to the member's campaign groups; 发券 there issues the coupon. */
    @Test
    public void sendCouponFromCardIssuesGroupCoupon() {
        AppTestSupport.login();
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000001");
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        detail.findViewById(R.id.memberActionView).findViewsWithText(shown, "发券", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size()); // sendCouponBtn alone
        click(shown.get(0));
        SASendCouponsActivity send = AppTestSupport.launch(SASendCouponsActivity.class,
                AppTestSupport.started(detail, SASendCouponsActivity.class));
        ChooseCouponCampaignGroupActivity groups = AppTestSupport.launch(ChooseCouponCampaignGroupActivity.class,
                AppTestSupport.started(send, ChooseCouponCampaignGroupActivity.class));
        ExpandableListView list = groups.findViewById(R.id.couponBrandListView);
        AppTestSupport.idleUntil(() -> list.getExpandableListAdapter() != null, 10000);
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("满100减10 发券", ((TextView) row.findViewById(R.id.coupon_desc_textView)).getText() + " "
                + ((TextView) row.findViewById(R.id.use_btn_textView)).getText());
        click(row);
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().startsWith("优惠劵已发送"), 10000);
        assertEquals("优惠劵已发送给顾客，现在就可以马上使用", AppTestSupport.latestDialogMessage());
        JsonObject issued = StubStore.get().find("coupons", "couponId", "50003");
        assertEquals("60001 30001 unused", issued.get("couponDefId") + " " + issued.get("memberId") + " "
                + issued.get("status").getAsString());
    }

    /** HH-only member: the Swisse tab's button opens the dialog; saving needs a gender, then the account is made. */
    @Test
    public void swisseAccountDialogNeedsGenderThenCreatesAccount() {
        AppTestSupport.login();
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000001");
        click(detail.findViewById(R.id.swisseAccountTv));
        View create = withText(detail.findViewById(R.id.emptyLayout), detail.getString(R.string.createSwisseAccount));
        click(create);
        PopupWindow dialog = latestPopup();
        assertTrue(dialog.isShowing());
        View content = dialog.getContentView();
        GridView tags = content.findViewById(R.id.memberBought);
        AppTestSupport.idleUntil(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 3, 10000);

        click(content.findViewById(R.id.saveBtn));
        assertEquals("请选择性别再保存！", ShadowToast.getTextOfLatestToast());
        assertFalse(member("30001").has("isSwisseCustomer") && member("30001").get("isSwisseCustomer").getAsBoolean());

        click(content.findViewById(R.id.femaleRB));
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
        click(content.findViewById(R.id.saveBtn));
        Intent next = AppTestSupport.started(detail, NewMemberDetailActivity.class);
        assertEquals("30001", next.getStringExtra(NewMemberDetailActivity.customerIdExtraKey));
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, detail.findViewById(R.id.emptyLayout).getVisibility());
        JsonObject m = member("30001");
        assertTrue(m.get("isSwisseCustomer").getAsBoolean());
        assertEquals("1 [302]", m.get("swisseSex").getAsString() + " " + m.get("swisseBuyTags"));
    }

    /** The Swisse binding status opens the shop's Swisse account QR code. */
    @Test
    public void swisseBindStatusShowsShopQrCode() {
        AppTestSupport.login();
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000001");
        click(detail.findViewById(R.id.swisseBindStatusTv));
        AppTestSupport.idleUntil(() -> latestPopup() != null, 10000);
        PopupWindow popup = latestPopup();
        assertTrue(popup instanceof SwisseQrCodePopup && popup.isShowing());
        ImageView code = popup.getContentView().findViewById(R.id.codeImageView);
        AppTestSupport.idleUntil(() -> code.getDrawable() != null, 10000);
        assertNotNull(code.getDrawable());
    }

    /**
     * Swisse member 30002: 上报 opens the report scanner; a scanned code is added at once and the scanner pauses
     * for a moment on the clock (not by holding the screen's thread), then takes the next code.
     */
    @Test
    public void swisseReportScanPausesWithoutHoldingTheScreen() {
        AppTestSupport.login();
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000002");
        View report = detail.findViewById(R.id.swisseUpdateBtn);
        AppTestSupport.idleUntil(report::isShown, 10000);
        click(report);
        SwisseReportCaptureActivity scan = AppTestSupport.launch(SwisseReportCaptureActivity.class,
                AppTestSupport.started(detail, SwisseReportCaptureActivity.class));

        long start = System.nanoTime();
        assertTrue(scan.decode("SW0000000001"));
        assertTrue((System.nanoTime() - start) / 1000000 < 1000); // the screen's thread goes on at once
        assertEquals("添加成功！请继续扫码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.decode("SW0000000002")); // paused
        advance(1500);
        assertTrue(scan.decode("SW0000000002"));
        assertEquals("提交产品(2)",
                ((TextView) scan.findViewById(R.id.common_capture_rigth_textView)).getText().toString());
    }
}
