package com.lanritia.android.hyt.point;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.regpoint.PointsMallVerificationCaptureActivity;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;
import com.lanritia.android.hyt.point.activities.CapturePointActivity;
import com.lanritia.android.hyt.point.activities.CouponDescribeActivity;
import com.lanritia.android.hyt.point.activities.RegpointSuccessH5Activity;
import com.lanritia.android.hyt.point.activities.SureJoinActivity;
import com.lanritia.android.hyt.point.beans.CouponBean;
import com.google.gson.JsonObject;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Verifying a member's shop coupon (SureJoin), a coupon's code in the code dialog, taking a gift 提货券 with no scan and the points mall verification scan. */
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

    private static void typeLastFour(Dialog dialog, String digits) {
        int[] boxes = {R.id.ticketNumber1Et, R.id.ticketNumber2Et, R.id.ticketNumber3Et, R.id.ticketNumber4Et};
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
        dialog.findViewById(R.id.yesBtn).performClick();
    }

    @Test
    public void codeDialogChecksTheTypedCode() {
        CouponDescribeActivity describe = CouponGroupTest.useIssuedCoupon(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        JsonObject coupon = StubStore.get().find("coupons", "couponDefId", "60011");
        String code = coupon.get("code").getAsString();
        assertEquals("券号：" + code.substring(0, 8) + "****", ((TextView) dialog.findViewById(R.id.productNumberTv)).getText().toString());
        TextView error = dialog.findViewById(R.id.password_error_textview);
        assertFalse(error.isShown());

        typeLastFour(dialog, "9999");
        AppTestSupport.awaitToast("券码错误");
        assertTrue(error.isShown());
        assertEquals("券码错误，请重新输入", error.getText().toString());

        typeLastFour(dialog, code.substring(8));
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.back) != null, 10000);
        assertFalse(dialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
        AppTestSupport.started(describe, CapturePointActivity.class);
        assertEquals("30003 unused", coupon.get("memberId") + " " + coupon.get("status").getAsString());
    }

    @Test
    public void codeDialogResendsTheCode() {
        CouponGroupTest.useIssuedCoupon(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.resend_sms_validate_coupon_number_activity).performClick();
        AppTestSupport.awaitToast("优惠券短信发送成功");
        String code = StubStore.get().find("coupons", "couponDefId", "60011").get("code").getAsString();
        assertEquals("30003", StubStore.get().find("couponSmsMessages", "couponCode", code).get("memberId").getAsString());
    }

    /** The gift 提货券 (one gift group of one gift): 使用优惠券 takes it with no scan. */
    @Test
    public void giftPickupCouponIsTakenWithoutScan() {
        CouponDescribeActivity describe = CouponGroupTest.useIssuedCoupon(2);
        ExpandableListView gifts = describe.findViewById(R.id.giftListView);
        assertEquals(1, gifts.getExpandableListAdapter().getChildrenCount(0)); // the group's one gift, chosen for it
        AppTestSupport.started(describe, RegpointSuccessH5Activity.class);
        assertEquals("used", CouponGroupTest.pickupCoupon("60006").get("status").getAsString());
    }

    /** The code dialogs showing now. */
    private static int codeDialogsShown() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.isShowing() && d.findViewById(R.id.ticketNumber1Et) != null ? 1 : 0;
        }
        return n;
    }

    /** A 商家券 that asks for its code: 使用优惠券 shows one code dialog, and none is left once the code is right. */
    @Test
    public void shopCouponWithCodeShowsOneCodeDialog() {
        StubStore.get().find("couponCampaignGroups", "groupName", "验券提货活动").getAsJsonArray("couponConditionLists")
                .get(0).getAsJsonObject().addProperty("couponType", 9);
        CouponDescribeActivity describe = CouponGroupTest.useIssuedCoupon(0);
        assertEquals(1, codeDialogsShown());

        String code = StubStore.get().find("coupons", "couponDefId", "60011").get("code").getAsString();
        typeLastFour(ShadowDialog.getLatestDialog(), code.substring(8));
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.back) != null, 10000);
        assertEquals(0, codeDialogsShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
        AppTestSupport.started(describe, CapturePointActivity.class);
    }
}
