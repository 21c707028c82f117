package com.lanritia.android.hyt.point;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.activities.ChooseCouponCampaignGroupActivity;
import com.lanritia.android.hyt.point.activities.CouponDescribeActivity;
import com.lanritia.android.hyt.point.activities.SelectProperCouponActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issuing a campaign group's coupon to a member from the member's card, and the coupon's description. */
@RunWith(RobolectricTestRunner.class)
public class CouponGroupTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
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
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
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
    @Test
    public void issueCouponFromCouponScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectProperCouponActivity.class);
        intent.putExtra("customerId", "30001");
        intent.putExtra(SelectProperCouponActivity.EXTRA_PARAM2, "13900000001");
        SelectProperCouponActivity select = AppTestSupport.launch(SelectProperCouponActivity.class, intent);
        View root = select.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> button(root, "发券") != null, 10000);
        int before = couponsOf("30001");

        button(root, "发券").performClick();
        String sentMsg = "优惠劵已发送给顾客，现在就可以马上使用";
        AppTestSupport.idleUntil(() -> sentMsg.equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals(sentMsg, AppTestSupport.latestDialogMessage());
        assertEquals(before + 1, couponsOf("30001"));
        JsonObject issued = StubStore.get().find("coupons", "couponId", "50003");
        assertEquals("60001 30001", issued.get("couponDefId") + " " + issued.get("memberId"));
    }

    @Test
    public void exhaustedCouponShowsServerMessage() {
        ChooseCouponCampaignGroupActivity groups = openGroups();
        int before = couponsOf("30001");
        tapCoupon(groups, 1);
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("该优惠券已发完", ShadowToast.getTextOfLatestToast());
        assertEquals(before, couponsOf("30001"));
        assertNull(org.robolectric.Shadows.shadowOf(groups).getNextStartedActivity());
    }
}
