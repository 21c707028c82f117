package com.lanritia.android.hyt.exchange;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectActivity;
import com.lanritia.android.hyt.activities.shopcoupon.*;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponInfoBean;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lanritia.android.hyt.exchange.ExchangeFlowTest.click;
import static com.lanritia.android.hyt.exchange.ExchangeFlowTest.follow;
import static com.lanritia.android.hyt.exchange.ExchangeFlowTest.text;
import static com.lanritia.android.hyt.exchange.ExchangeFlowTest.type;
import static org.junit.Assert.assertEquals;

/** A shop's own coupons: list and recommend, create through the preview. */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        // a first start: the start screen's task fills the local label tables, then the login
        AppTestSupport.started(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        AppTestSupport.login();
    }

    @Test
    public void listCouponsAndRecommendOne() {
        CouponActivity coupons = AppTestSupport.launch(CouponActivity.class, new Intent());
        ListView list = coupons.findViewById(R.id.couponLv);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 2, 10000); // rows besides header and footer
        int at = 0;
        while (!(list.getAdapter().getItem(at) instanceof TerminalCouponInfoBean)
                || ((TerminalCouponInfoBean) list.getAdapter().getItem(at)).getCouponDefId() != 95001) {
            at++;
        }
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, 0);
        coupons.onContextItemSelected(new RoboMenuItem(coupons).setTitle("推荐"));
        AppTestSupport.idleUntil(() -> "推荐成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, StubStore.get().find("shopCoupons", "couponDefId", "95001").get("isRecommend").getAsInt());
    }

    @Test
    public void createCouponThroughPreview() {
        CreateCouponActivity create = AppTestSupport.launch(CreateCouponActivity.class, new Intent());
        ListView types = create.findViewById(R.id.createCouponLv);
        AppTestSupport.idleUntil(() -> types.getAdapter().getCount() > 1, 10000);
        types.performItemClick(types.getChildAt(0), 0, 0);
        AddOrEditShopCouponActivity edit = follow(create, AddOrEditShopCouponActivity.class);
        click(edit, R.id.previewBtn);
        assertEquals("请输入优惠券名称", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.couponNameEt, "满50减5");
        type(edit, R.id.totalCountEt, "50");
        type(edit, R.id.lessCountEt, "5");
        type(edit, R.id.sendCountEt, "20");
        click(edit, R.id.canReceiveCountTv);
        Intent pick = AppTestSupport.nextStarted(edit);
        Activity select = AppTestSupport.launch(CommonSingleSelectActivity.class, pick);
        ListView counts = select.findViewById(R.id.listView);
        counts.performItemClick(counts.getChildAt(0), 0, 0);
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                Shadows.shadowOf(select).getResultIntent());
        pickDate(edit, R.id.startTimeTv, 1);
        pickDate(edit, R.id.endTimeTv, 31);
        click(edit, R.id.previewBtn);
        CouponDetailPreviewActivity preview = follow(edit, CouponDetailPreviewActivity.class);
        click(preview, R.id.commitBtn);
        follow(preview, AddShopCouponSuccessfulActivity.class);
        assertEquals(3, StubStore.get().list("shopCoupons").size());
        assertEquals("满50减5", StubStore.get().find("shopCoupons", "couponDefId", "95003").get("couponName").getAsString());
    }

    @Test
    public void editingANewMembersCouponKeepsItForNewMembers() {
        StubStore.get().find("shopCoupons", "couponDefId", "95002").addProperty("allowUserType", 10);
        CouponActivity coupons = AppTestSupport.launch(CouponActivity.class, new Intent());
        ListView list = coupons.findViewById(R.id.couponLv);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 2, 10000);
        int at = 0;
        while (!(list.getAdapter().getItem(at) instanceof TerminalCouponInfoBean)
                || ((TerminalCouponInfoBean) list.getAdapter().getItem(at)).getCouponDefId() != 95002) {
            at++;
        }
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, 0);
        coupons.onContextItemSelected(new RoboMenuItem(coupons).setTitle("修改"));
        AddOrEditShopCouponActivity edit = follow(coupons, AddOrEditShopCouponActivity.class);
        AppTestSupport.idleUntil(() -> "20元现金券".equals(text(edit, R.id.couponNameEt)), 10000);
        click(edit, R.id.previewBtn);
        CouponDetailPreviewActivity preview = follow(edit, CouponDetailPreviewActivity.class);
        click(preview, R.id.commitBtn);
        follow(preview, AddShopCouponSuccessfulActivity.class);
        assertEquals(10, StubStore.get().find("shopCoupons", "couponDefId", "95002").get("allowUserType").getAsInt());
    }

    /** Opens the date dialog of a field and sets a day of January 2099. */
    private static void pickDate(Activity edit, int field, int day) {
        edit.findViewById(field).performClick();
        BiosDatePickerDialog date = (BiosDatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2099, 0, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleFor(100);
    }
}
