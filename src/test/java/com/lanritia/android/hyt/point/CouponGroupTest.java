package com.lanritia.android.hyt.point;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.activities.CapturePointActivity;
import com.lanritia.android.hyt.point.activities.ChooseCouponCampaignGroupActivity;
import com.lanritia.android.hyt.point.activities.CouponDescribeActivity;
import com.lanritia.android.hyt.point.activities.RegpointSuccessH5Activity;
import com.lanritia.android.hyt.point.activities.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.point.activities.SelectProperCouponActivity;
import com.lanritia.android.hyt.widget.DropDownMenu;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issuing a campaign group's coupon to a member from the member's card, and the coupon's description; taking a 提货券's
 * scanned products.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponGroupTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched(); // stops the screens' polling
    }

    /**
     * Opens member 30001's card (WeChat bound, so no binding QR first), as the member search does, taps 扫码积分
     * and opens the campaign groups shown.
     */
    private static ChooseCouponCampaignGroupActivity openGroups() {
        StubStore.get().find("members", "memberId", "30001").addProperty("mama100Binding", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMemberDetailActivity.class);
        intent.putExtra(NewMemberDetailActivity.phoneExtraKey, "13900000001");
        intent.putExtra(NewMemberDetailActivity.customerIdExtraKey, "30001");
        NewMemberDetailActivity detail = AppTestSupport.launch(NewMemberDetailActivity.class, intent);
        View info = detail.findViewById(R.id.memberInfoView);
        AppTestSupport.idleUntil(() -> info.getVisibility() == View.VISIBLE, 10000);
        detail.findViewById(R.id.pointBtn).performClick();
        return AppTestSupport.launch(ChooseCouponCampaignGroupActivity.class,
                AppTestSupport.started(detail, ChooseCouponCampaignGroupActivity.class));
    }

    /** Taps the row of the group's coupon at position child (its 发券 action). */
    private static void tapCoupon(ChooseCouponCampaignGroupActivity groups, int child) {
        ExpandableListView list = groups.findViewById(R.id.couponBrandListView);
        list.getExpandableListAdapter().getChildView(0, child, false, null, list).performClick();
    }

    /** Waits for the issued coupon's dialog, taps 知道 and opens the coupon's description it starts. */
    private static CouponDescribeActivity describeSent(ChooseCouponCampaignGroupActivity groups) {
        AppTestSupport.idleUntil(() -> "优惠劵已发送给顾客，现在就可以马上使用".equals(AppTestSupport.latestDialogMessage()), 10000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return AppTestSupport.launch(CouponDescribeActivity.class, AppTestSupport.started(groups, CouponDescribeActivity.class));
    }

    private static int couponsOf(String memberId) {
        int n = 0;
        for (JsonElement e : StubStore.get().list("coupons")) {
            n += memberId.equals(e.getAsJsonObject().get("memberId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void issueGroupCouponThenOpenItsDescription() {
        ChooseCouponCampaignGroupActivity groups = openGroups();
        ExpandableListView list = groups.findViewById(R.id.couponBrandListView);
        assertEquals(4, list.getExpandableListAdapter().getChildrenCount(0));
        int before = couponsOf("30001");

        tapCoupon(groups, 0);
        String sentMsg = "优惠劵已发送给顾客，现在就可以马上使用";
        AppTestSupport.idleUntil(() -> sentMsg.equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals(sentMsg, AppTestSupport.latestDialogMessage());
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(before + 1, couponsOf("30001"));

        sent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent describe = AppTestSupport.started(groups, CouponDescribeActivity.class);
        assertEquals("30001", describe.getStringExtra("customerId"));
        assertEquals("满100减10", PointOrder.getCurrent() instanceof PointCaptureState
                ? ((PointCaptureState) PointOrder.getCurrent()).getPointInfo().getCouponName() : null);
        assertTrue(AppTestSupport.launch(CouponDescribeActivity.class, describe).findViewById(android.R.id.content) != null);
    }

    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The coupon screen (its caller is gone; started with the extras it reads): 发券 on the member's first coupon. */
    private static View openCouponScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectProperCouponActivity.class);
        intent.putExtra("customerId", "30001");
        intent.putExtra(SelectProperCouponActivity.EXTRA_PARAM2, "13900000001");
        View root = AppTestSupport.launch(SelectProperCouponActivity.class, intent).getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> button(root, "发券") != null, 10000);
        return root;
    }

    private static <T> List<T> all(View v, Class<T> cls, List<T> found) {
        if (cls.isInstance(v)) {
            found.add(cls.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), cls, found);
        }
        return found;
    }

    @Test
    public void issueCouponFromCouponScreen() {
        View root = openCouponScreen();
        int before = couponsOf("30001");

        button(root, "发券").performClick();
        String sentMsg = "优惠劵已发送给顾客，现在就可以马上使用";
        AppTestSupport.idleUntil(() -> sentMsg.equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals(sentMsg, AppTestSupport.latestDialogMessage());
        assertEquals(before + 1, couponsOf("30001"));
        JsonObject issued = StubStore.get().find("coupons", "couponId", "50003");
        assertEquals("60001 30001", issued.get("couponDefId") + " " + issued.get("memberId"));
    }

    /** The drop-down: 奶粉 / 婴儿配方奶粉 leaves only the coupon whose campaign product (40001) is of that series. */
    @Test
    public void seriesFilterShowsOnlyThatSeriesCoupons() {
        DropDownMenu menu = null;
        for (DropDownMenu m : all(openCouponScreen(), DropDownMenu.class, new ArrayList<>())) {
            RecyclerView.Adapter<?> a = all(m, RecyclerView.class, new ArrayList<>()).get(0).getAdapter();
            menu = a != null && a.getItemCount() == 2 ? m : menu; // the 立减券 tab: 60001 and 60002
        }
        RecyclerView coupons = all(menu, RecyclerView.class, new ArrayList<>()).get(0);
        List<ListView> lists = all(menu, ListView.class, new ArrayList<>());
        AppTestSupport.idleUntil(() -> lists.get(0).getAdapter().getCount() == 3, 10000);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        tabs.getChildAt(0).performClick();
        lists.get(0).performItemClick(null, 1, 1);
        tabs.getChildAt(1).performClick();
        lists.get(1).performItemClick(null, 1, 1);
        assertEquals("奶粉 婴儿配方奶粉", ((TextView) tabs.getChildAt(0)).getText() + " " + ((TextView) tabs.getChildAt(1)).getText());

        AppTestSupport.idleUntil(() -> coupons.getAdapter().getItemCount() == 1, 10000);
        AppTestSupport.idleFor(200);
        List<String> shown = new ArrayList<>();
        for (TextView tv : all(coupons, TextView.class, new ArrayList<>())) {
            shown.add(tv.getText().toString());
        }
        assertEquals(1, coupons.getAdapter().getItemCount());
        assertTrue(shown.toString(), shown.contains("券ID:60001") && !shown.contains("券ID:60002"));
    }

    @Test
    public void exhaustedCouponShowsServerMessage() {
        ChooseCouponCampaignGroupActivity groups = openGroups();
        int before = couponsOf("30001");
        tapCoupon(groups, 1);
        AppTestSupport.idleUntil(() -> "该优惠券已发完".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("该优惠券已发完", ShadowToast.getTextOfLatestToast());
        assertEquals(before, couponsOf("30001"));
        assertNull(org.robolectric.Shadows.shadowOf(groups).getNextStartedActivity());
    }

    /**
     * 满送 (child 2): 使用优惠券 asks whether its gift may be mailed; the shop may and the coupon does, so the choice
     * shows and 总部直邮 leads to scanning. Once the campaign withdraws the coupon, the check knows it no more.
     */
    @Test
    public void fullGiftCouponOffersHeadOfficeMail() {
        ChooseCouponCampaignGroupActivity groups = openGroups();
        tapCoupon(groups, 2);
        CouponDescribeActivity describe = describeSent(groups);
        describe.findViewById(R.id.captureOrBackBtn).performClick();
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.contentTv) != null, 10000);
        TextView choice = ShadowDialog.getLatestDialog().findViewById(R.id.contentTv);
        assertEquals("券号验证成功！\n请选择赠品发货方式", choice.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick(); // 总部直邮
        AppTestSupport.started(describe, CapturePointActivity.class);
        assertTrue(((PointCaptureState) PointOrder.getCurrent()).isEnabled());

        StubStore.get().find("couponCampaignGroups", "memberId", "30001").getAsJsonArray("couponConditionLists").remove(2);
        describe.findViewById(R.id.captureOrBackBtn).performClick();
        AppTestSupport.awaitToast("优惠券不存在");
    }

    /**
     * 收分券 (child 3) for a member not bound to the account: 发券 shows the account's QR code and polls; the coupon is
     * issued once the member scans it.
     */
    @Test
    public void rebateCouponIsIssuedOnceTheMemberScans() {
        ChooseCouponCampaignGroupActivity groups = openGroups();
        StubStore.get().find("members", "memberId", "30001").addProperty("mama100Binding", false);
        int before = couponsOf("30001");
        tapCoupon(groups, 3);
        AppTestSupport.idleUntil(() -> { // the popup shows a second after the check's answer
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }, 10000);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ImageView code = popup.getContentView().findViewById(R.id.codeImageView);
        AppTestSupport.idleUntil(() -> code.getDrawable() != null, 10000);
        AppTestSupport.idleFor(3500); // a poll: not scanned yet
        assertTrue(popup.isShowing() && code.getDrawable() != null);
        assertEquals(before, couponsOf("30001"));

        MembersHandler.scanBindQr("30001");
        describeSent(groups);
        assertFalse(popup.isShowing());
        assertEquals(before + 1, couponsOf("30001"));
        assertEquals("30001", StubStore.get().find("coupons", "couponDefId", "60004").get("memberId").getAsString());
    }

    /** 收分券's 重新发送 sends the member's coupon again by WeChat; a coupon the server no longer knows gets its error. */
    @Test
    public void rebateCouponResentByWechat() {
        ChooseCouponCampaignGroupActivity groups = openGroups(); // bound: issued at once
        tapCoupon(groups, 3);
        CouponDescribeActivity describe = describeSent(groups);
        View resend = describe.findViewById(R.id.resendTv);
        AppTestSupport.idleUntil(resend::isShown, 10000);
        resend.performClick();
        AppTestSupport.awaitToast(describe.getString(R.string.resendCouponByWeixin));
        JsonObject issued = StubStore.get().find("coupons", "couponDefId", "60004");
        JsonObject sent = StubStore.get().find("couponWechatMessages", "couponCode", issued.get("code").getAsString());
        assertEquals("30001", sent.get("memberId").getAsString());

        StubStore.get().list("coupons").remove(issued);
        resend.performClick();
        AppTestSupport.awaitToast("优惠券不存在");
    }

    /**
     * Member 30003's card (WeChat bound) → 扫码积分 → 发券 on coupon {@code child} of its 验券提货活动 group (0: asks for its code, 1: 提货券, 2: gift 提货券) → 知道 → the
     * coupon's description → 使用优惠券.
     */
    static CouponDescribeActivity useIssuedCoupon(int child) {
        StubStore.get().find("members", "memberId", "30003").addProperty("mama100Binding", true);
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000003");
        detail.findViewById(R.id.pointBtn).performClick();
        ChooseCouponCampaignGroupActivity groups = AppTestSupport.launch(ChooseCouponCampaignGroupActivity.class,
                AppTestSupport.started(detail, ChooseCouponCampaignGroupActivity.class));
        tapCoupon(groups, child);
        CouponDescribeActivity describe = describeSent(groups);
        describe.findViewById(R.id.captureOrBackBtn).performClick();
        return describe;
    }

    /** The 提货券 that takes two products: scans the codes, then 下一步 on the scanned-products screen. */
    private static ScanedCouponCodeActivity takeProducts(String first, String second) {
        CouponDescribeActivity describe = useIssuedCoupon(1);
        CapturePointActivity scan = AppTestSupport.launch(CapturePointActivity.class,
                AppTestSupport.started(describe, CapturePointActivity.class));
        scan.decode(first);
        AppTestSupport.idleUntil(() -> scan.decode(second), 10000);
        ScanedCouponCodeActivity scanned = AppTestSupport.launch(ScanedCouponCodeActivity.class,
                AppTestSupport.started(scan, ScanedCouponCodeActivity.class));
        scanned.findViewById(R.id.next_button).performClick();
        return scanned;
    }

    static JsonObject pickupCoupon(String couponDefId) {
        return StubStore.get().find("coupons", "couponDefId", couponDefId);
    }

    /** Both codes are of the coupon's products: it is used and they are registered to the member; one of another product is refused. */
    @Test
    public void pickupCouponTakesTwoScannedProducts() {
        AppTestSupport.started(takeProducts("FW1000000001", "FW1000000003"), RegpointSuccessH5Activity.class);
        assertEquals("used 30003", pickupCoupon("60005").get("status").getAsString() + " " + pickupCoupon("60005").get("memberId"));
        for (String code : new String[] {"FW1000000001", "FW1000000003"}) {
            JsonObject row = StubStore.get().find("securityCodes", "securityNum", code);
            assertEquals("true 30003", row.get("registered") + " " + row.get("memberId"));
        }
    }

    @Test
    public void pickupCouponRefusesProductNotOfIt() {
        takeProducts("FW1000000001", "FW1000000006"); // 儿童鱼油软胶囊 is not one of the coupon's products
        AppTestSupport.awaitToast("FW1000000006：该产品不适用此优惠券");
        assertEquals("unused", pickupCoupon("60005").get("status").getAsString());
        assertFalse(StubStore.get().find("securityCodes", "securityNum", "FW1000000001").get("registered").getAsBoolean());
    }

    /** The 提货券's scanned product is listed by its code, with no point or price block (the coupon gives it). */
    @Test
    public void pickupCouponScannedProductShowsNoPointOrPrice() {
        CouponDescribeActivity describe = useIssuedCoupon(1);
        CapturePointActivity scan = AppTestSupport.launch(CapturePointActivity.class,
                AppTestSupport.started(describe, CapturePointActivity.class));
        scan.decode("FW1000000001");
        AppTestSupport.idleUntil(() -> PointOrder.getCurrent().countItems() == 1, 10000);
        scan.findViewById(R.id.common_capture_left_textView).performClick();
        ScanedCouponCodeActivity scanned = AppTestSupport.launch(ScanedCouponCodeActivity.class,
                AppTestSupport.started(scan, ScanedCouponCodeActivity.class));
        View row = ((ListView) scanned.findViewById(R.id.give_goods_listView)).getChildAt(0);
        assertEquals("防伪码：FW1000000001", ((TextView) row.findViewById(R.id.code_TextView)).getText().toString());
        assertFalse(row.findViewById(R.id.point_and_price_layout).isShown());
    }

    /**
     * 立减券 (child 0) with a scanned 16-digit product code that is not of its products: 下一步 marks the row to be
     * deleted or replaced, so it offers both 删除 and 扫码, and 删除 takes it off the list.
     */
    @Test
    public void refusedProductCodeCanBeDeletedOrReplaced() {
        JsonObject product = new JsonObject();
        product.addProperty("securityNum", "6900000000000002");
        product.addProperty("productId", 40002);
        product.addProperty("registered", false);
        StubStore.get().list("securityCodes").add(product);
        ChooseCouponCampaignGroupActivity groups = openGroups();
        tapCoupon(groups, 0);
        CouponDescribeActivity describe = describeSent(groups);
        describe.findViewById(R.id.captureOrBackBtn).performClick();
        CapturePointActivity scan = AppTestSupport.launch(CapturePointActivity.class,
                AppTestSupport.started(describe, CapturePointActivity.class));
        scan.decode("6900000000000002");
        ScanedCouponCodeActivity scanned = AppTestSupport.launch(ScanedCouponCodeActivity.class,
                AppTestSupport.started(scan, ScanedCouponCodeActivity.class));
        scanned.findViewById(R.id.next_button).performClick();
        AppTestSupport.awaitToast("验证失败，请处理不适用的产品");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View row = ((ListView) scanned.findViewById(R.id.purchase_goods_listView)).getChildAt(0);
        assertTrue(row.findViewById(R.id.scan_Button).isShown());
        assertTrue(row.findViewById(R.id.delete_Button).isShown());
        row.findViewById(R.id.delete_Button).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.delete_capture_goods_bottom_layout).performClick();
        assertEquals(0, PointOrder.getCurrent().countItems());
    }

    /** Backspace pressed on a coupon's description before any code dialog was shown: the screen stays, and 使用优惠券 goes on to scanning. */
    @Test
    public void backspaceOnDescriptionBeforeCodeDialog() {
        ChooseCouponCampaignGroupActivity groups = openGroups();
        tapCoupon(groups, 0);
        CouponDescribeActivity describe = describeSent(groups);
        describe.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        describe.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertFalse(describe.isFinishing());
        describe.findViewById(R.id.captureOrBackBtn).performClick();
        AppTestSupport.started(describe, CapturePointActivity.class);
    }
}
