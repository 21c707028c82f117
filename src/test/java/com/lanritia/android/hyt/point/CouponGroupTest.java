package com.lanritia.android.hyt.point;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.activities.ChooseCouponCampaignGroupActivity;
import com.lanritia.android.hyt.point.activities.CouponDescribeActivity;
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
