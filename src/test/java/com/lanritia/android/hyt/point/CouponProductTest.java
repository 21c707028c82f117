package com.lanritia.android.hyt.point;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;
import com.lanritia.android.hyt.point.activities.CapturePointActivity;
import com.lanritia.android.hyt.point.activities.ChooseGoodsActivity;
import com.lanritia.android.hyt.point.activities.RegpointSuccessH5Activity;
import com.lanritia.android.hyt.point.activities.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.point.activities.ShowBindWechatCodeActivity;
import com.lanritia.android.hyt.point.beans.CouponBean;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Scanning the product a direct-mail coupon asks for, choosing the coupon's gift and exchanging the coupon; a member without WeChat
 * skipping the binding QR to plain points scanning.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponProductTest {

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
     * Sets member 30001's 满送 coupon (one product to scan, HQ direct mail) as ChooseCouponCampaignGroup and
     * CouponDescribe do, then opens the scanner as CouponDescribe's openCapturePoint does.
     */
    private static CapturePointActivity openCouponCapture() {
        PointCaptureState state = (PointCaptureState) PointCaptureState.create();
        state.setShopInfo("30001", "会员", "13900000001");
        CouponBean coupon = new CouponBean(new Gson().fromJson("{\"couponCode\":\"C00000050001\",\"couponDefId\":60001,"
                + "\"md5CouponCode\":\"ad4ad1d6b1e6b0a7627e7290364b903e\","
                + "\"couponType\":3,\"couponName\":\"满送券\",\"couponTitle\":\"满送\"}", CouponDefineBean.class));
        state.setPointInfo(coupon);
        state.setRemark("70001"); // the gift group CouponDescribe checked
        state.setLimits(1, 0);
        state.setCouponSelected(true);
        state.setEnabled(true);
        state.setEditing(true);
        PointOrder.setCurrent(state);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapturePointActivity.class);
        intent.putExtra("coupon_name", coupon.getCouponName());
        intent.putExtra("coupon_title_name", coupon.getCouponTitle());
        intent.putExtra("coupon_type", coupon.getCouponType().getName());
        intent.putExtra("from", "CouponDescribeActivity");
        return AppTestSupport.launch(CapturePointActivity.class, intent);
    }

    /** Scans the coupon's product, then chooses the first gift; the scanned-products screen. */
    private static ScanedCouponCodeActivity scanAndChooseGift() {
        CapturePointActivity capture = openCouponCapture();
        capture.decode("FW1000000001");
        AppTestSupport.idleUntil(() -> PointOrder.getCurrent().getItems().size() == 1, 10000);
        assertEquals(1, PointOrder.getCurrent().getItems().size());

        ScanedCouponCodeActivity scanned = AppTestSupport.launch(ScanedCouponCodeActivity.class,
                AppTestSupport.started(capture, ScanedCouponCodeActivity.class));
        ListView purchase = scanned.findViewById(R.id.purchase_goods_listView);
        assertEquals(1, purchase.getAdapter().getCount());
        scanned.findViewById(R.id.next_button).performClick();
        assertEquals("请先选择赠品", ShadowToast.getTextOfLatestToast());

        scanned.findViewById(R.id.choosePresentLayout).performClick();
        ChooseGoodsActivity goods = AppTestSupport.launch(ChooseGoodsActivity.class,
                AppTestSupport.started(scanned, ChooseGoodsActivity.class));
        RecyclerView list = goods.findViewById(R.id.goodsRv);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 10000);
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        AppTestSupport.idleFor(200);
        return scanned;
    }

    /** Next, then 确定 on the delivery address dialog: the coupon exchange is submitted. */
    private static void submit(ScanedCouponCodeActivity scanned) {
        scanned.findViewById(R.id.next_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
    }

    @Test
    public void scanCouponProductChooseGiftAndExchange() {
        ScanedCouponCodeActivity scanned = scanAndChooseGift();
        assertEquals("婴儿湿巾 80抽 x3", ((TextView) scanned.findViewById(R.id.presentNameTv)).getText().toString());
        assertEquals("x1", ((TextView) scanned.findViewById(R.id.presentCountTv)).getText().toString());

        submit(scanned);
        AppTestSupport.started(scanned, RegpointSuccessH5Activity.class);
        StubStore store = StubStore.get();
        assertEquals("used", store.find("coupons", "code", "C00000050001").get("status").getAsString());
        assertEquals(9, store.find("exchangeProducts", "productId", "80001").get("stock").getAsInt());
        assertTrue(store.find("securityCodes", "securityNum", "FW1000000001").get("registered").getAsBoolean());
        JsonObject rec = store.find("exchangeRecords", "couponCode", "C00000050001");
        assertEquals("80001 90001", rec.get("skuId") + " " + rec.get("addressId"));
    }

    @Test
    public void exchangeOfUsedCouponShowsServerMessage() {
        ScanedCouponCodeActivity scanned = scanAndChooseGift();
        StubStore.get().find("coupons", "code", "C00000050001").addProperty("status", "used");
        submit(scanned);
        AppTestSupport.idleUntil(() -> "该优惠券已使用".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("该优惠券已使用", ShadowToast.getTextOfLatestToast());
        assertNull(StubStore.get().find("exchangeRecords", "couponCode", "C00000050001"));
        assertEquals(10, StubStore.get().find("exchangeProducts", "productId", "80001").get("stock").getAsInt());
    }

    @Test
    public void unboundMemberSkipsBindingToPointsScan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMemberDetailActivity.class);
        intent.putExtra(NewMemberDetailActivity.phoneExtraKey, "13900000001");
        intent.putExtra(NewMemberDetailActivity.customerIdExtraKey, "30001");
        NewMemberDetailActivity detail = AppTestSupport.launch(NewMemberDetailActivity.class, intent);
        AppTestSupport.idleUntil(() -> detail.findViewById(R.id.memberInfoView).isShown(), 10000);
        detail.findViewById(R.id.pointBtn).performClick();
        ShowBindWechatCodeActivity qr = AppTestSupport.launch(ShowBindWechatCodeActivity.class,
                AppTestSupport.started(detail, ShowBindWechatCodeActivity.class));
        AppTestSupport.idleFor(300);

        qr.findViewById(R.id.unUserCouponBtn).performClick();
        AppTestSupport.started(qr, CapturePointActivity.class);
        assertTrue(PointOrder.getCurrent() instanceof PointCart);
        assertEquals("30001", PointOrder.getCurrent().getShopName());
        assertEquals("13900000001", PointOrder.getCurrent().getPhone());
    }
}
