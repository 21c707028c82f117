package com.lanritia.android.hyt.point;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.regpoint.PointsMallVerificationCaptureActivity;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;
import com.lanritia.android.hyt.point.activities.CouponDescribeActivity;
import com.lanritia.android.hyt.point.activities.RegpointSuccessH5Activity;
import com.lanritia.android.hyt.point.activities.SureJoinActivity;
import com.lanritia.android.hyt.point.beans.CouponBean;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Verifying a member's shop coupon (SureJoin), taking a gift 提货券 with no scan and the points mall verification scan. */
@RunWith(RobolectricTestRunner.class)
public class CouponVerificationTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched();
    }

    /**
     * Chooses a shop coupon (type 9, no verify code) of the member as ChooseCouponCampaignGroup does, then
     * opens the confirm screen as CouponDescribe does.
     */
    private static SureJoinActivity sureJoin(String customerId, String phone, String couponCode) {
        PointOrder.setCurrent(PointCaptureState.create());
        PointCaptureState state = (PointCaptureState) PointOrder.getCurrent();
        state.setShopInfo(customerId, "会员", phone);
        CouponDefineBean define = new Gson().fromJson("{\"couponCode\":\"" + couponCode
                + "\",\"couponType\":9,\"couponName\":\"满200减20\",\"couponTitle\":\"商家券\"}", CouponDefineBean.class);
        CouponBean coupon = new CouponBean(define);
        state.setPointInfo(coupon);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureJoinActivity.class);
        intent.putExtra("coupon_name", coupon.getCouponName());
        intent.putExtra("coupon_title_name", coupon.getCouponTitle());
        intent.putExtra("coupon_type", coupon.getCouponType().getName());
        return AppTestSupport.launch(SureJoinActivity.class, intent);
    }

    private static String couponStatus(String code) {
        return StubStore.get().find("coupons", "code", code).get("status").getAsString();
    }

    @Test
    public void confirmUsesMembersCoupon() {
        SureJoinActivity sure = sureJoin("30001", "13900000001", "C00000050001");
        assertTrue(((TextView) sure.findViewById(R.id.sureJoinTv)).getText().toString().endsWith("确认参加\n满200减20"));
        sure.findViewById(R.id.sureJoinBtn).performClick();
        Intent done = AppTestSupport.started(sure, RegpointSuccessH5Activity.class);
        assertEquals("30001", done.getStringExtra(RegpointSuccessH5Activity.EXTRA_CUSTOMER_ID));
        assertEquals("used", couponStatus("C00000050001"));
    }

    @Test
    public void usedOrForeignCouponShowsServerMessage() {
        SureJoinActivity sure = sureJoin("30002", "13900000002", "C00000050002");
        sure.findViewById(R.id.sureJoinBtn).performClick();
        AppTestSupport.idleUntil(() -> "该优惠券已使用".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("该优惠券已使用", ShadowToast.getTextOfLatestToast());

        SureJoinActivity other = sureJoin("30002", "13900000002", "C00000050001");
        other.findViewById(R.id.sureJoinBtn).performClick();
        AppTestSupport.idleUntil(() -> "该优惠券不属于此会员".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("该优惠券不属于此会员", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(other).getNextStartedActivity());
        assertEquals("unused", couponStatus("C00000050001"));
    }

    @Test
    public void mallVerificationScanOpensOrderPageWithCode() {
        // Home's 兑换核销 entry starts the scan screen with a plain intent.
        PointsMallVerificationCaptureActivity capture = AppTestSupport.launch(PointsMallVerificationCaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PointsMallVerificationCaptureActivity.class));
        capture.decode("V123");
        Intent h5 = AppTestSupport.nextStarted(capture);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        String url = h5.getStringExtra(H5Activity.KEY_HTML_URL);
        assertTrue(url, url.contains("/merchant_h5/verification/orderDetails.html") && url.contains("code=V123"));
        assertTrue(capture.isFinishing());
    }

    /** The gift 提货券 (one gift group of one gift): 使用优惠券 takes it with no scan. */
    @Test
    public void giftPickupCouponIsTakenWithoutScan() {
        CouponDescribeActivity describe = CouponGroupTest.usePickupCoupon(1);
        ExpandableListView gifts = describe.findViewById(R.id.giftListView);
        assertEquals(1, gifts.getExpandableListAdapter().getChildrenCount(0)); // the group's one gift, chosen for it
        AppTestSupport.started(describe, RegpointSuccessH5Activity.class);
        assertEquals("used", CouponGroupTest.pickupCoupon("60006").get("status").getAsString());
    }
}
