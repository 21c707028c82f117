package com.lanritia.android.hyt.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.handlers.JsBridgeHandler;
import com.lanritia.android.hyt.db.BaseDataVersionDao;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.member.activities.AddNewCustomerActivity;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;
import com.lanritia.android.hyt.shoppingGuide.activities.AddOrEditAddressActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.GuestorOrderChooseCouponActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.GuestorOrderInputPhoneActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.GuestorOrderPayResultActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.PayStatusActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SettlementActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SettlementPayCaptureActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.TwoDimensionalCodeForPayActivity;
import com.lanritia.android.hyt.shoppingGuide.beans.CouponInfo;
import com.lanritia.android.hyt.update.DataVersionUpdater;
import com.lanritia.stub.server.ShoppingGuideHandler;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Valet order from the H5 cart (JS bridge 66666): phone, settlement, coupon code, a platform coupon issued from 使用优惠券, pay type
 * (QR or pay code) and the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ValetOrderTest {

    private TabsOfBottomActivity home;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        ShoppingCartState.getInstance().resetAll(); // what leaving the phone screen does; tests share the process
        // a first start: the start screen's task fills the local label tables (pay types), then the login
        AppTestSupport.started(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        // its data check then downloads the server's newer region hierarchy (province version 2)
        AppTestSupport.idleUntil(() -> new BaseDataVersionDao(RuntimeEnvironment.getApplication()).getVersion("province") == 2, 10000);
        home = AppTestSupport.launch(TabsOfBottomActivity.class, AppTestSupport.login());
    }

    @After
    public void tearDown() {
        ShoppingGuideHandler.setPaid(false);
    }

    /** The H5 cart hands its item keys over the bridge; the phone screen opens. */
    private GuestorOrderInputPhoneActivity openPhoneScreen() {
        new JsBridgeHandler().dispatch(80604, home, null, "{\"code\":66666,\"itemKeys\":[\"K80001\",\"K80002\"]}", null, null);
        return AppTestSupport.launch(GuestorOrderInputPhoneActivity.class,
                AppTestSupport.started(home, GuestorOrderInputPhoneActivity.class));
    }

    private SettlementActivity settleFor(String phone) {
        GuestorOrderInputPhoneActivity input = openPhoneScreen();
        ((EditText) input.findViewById(R.id.phoneNumberEt)).setText(phone);
        input.findViewById(R.id.yesBtn).performClick();
        SettlementActivity settle = AppTestSupport.launch(SettlementActivity.class,
                AppTestSupport.started(input, SettlementActivity.class));
        AppTestSupport.idleUntil(() -> text(settle, R.id.total_price_tv).length() > 0, 10000);
        return settle;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown dialog that holds the view {@code id}. */
    private static android.app.Dialog dialogWith(int id) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    /** Taps the pay type shown as {@code label}, then submits with the member's coupon (code ends 0188). */
    private static void payWith(SettlementActivity settle, String label) {
        AdapterView<?> types = settle.findViewById(R.id.pay_type_listview);
        int at = 0;
        while (!label.equals(((TextView) types.getChildAt(at).findViewById(R.id.pay_type_tv)).getText().toString())) {
            at++;
        }
        types.performItemClick(types.getChildAt(at), at, at);
        settle.findViewById(R.id.pay_btn).performClick();
        ticket("0188");
    }

    /** Types {@code lastFour} into the ticket dialog's four boxes and confirms; returns the dialog. */
    private static android.app.Dialog ticket(String lastFour) {
        android.app.Dialog ticket = dialogWith(R.id.ticketNumber1Et);
        int[] boxes = {R.id.ticketNumber1Et, R.id.ticketNumber2Et, R.id.ticketNumber3Et, R.id.ticketNumber4Et};
        for (int i = 0; i < 4; i++) {
            ((EditText) ticket.findViewById(boxes[i])).setText(lastFour.substring(i, i + 1));
        }
        ticket.findViewById(R.id.yesBtn).performClick();
        return ticket;
    }

    private static JsonObject lastOrder() {
        return StubStore.get().list("guideOrders").get(StubStore.get().list("guideOrders").size() - 1).getAsJsonObject();
    }

    @Test
    public void memberOrdersWithCouponAndQrPayStaysUnpaid() throws Exception {
        SettlementActivity settle = settleFor("13900000001");
        assertEquals("￥585.50", text(settle, R.id.total_price_tv));
        assertEquals("李女士", text(settle, R.id.user_name_tv));
        assertEquals("上午", text(settle, R.id.delivery_time_tv));
        assertEquals("￥555.50", text(settle, R.id.all_price_tv));

        payWith(settle, "二维码支付");

        Intent qr = AppTestSupport.started(settle, TwoDimensionalCodeForPayActivity.class);
        AppTestSupport.picture(qr.getStringExtra(TwoDimensionalCodeForPayActivity.IMAGE_URL_KEY));
        assertEquals(2, lastOrder().get("payStatus").getAsInt());
        assertEquals(true, StubStore.get().find("guideCoupons", "code", "GC2024000188").get("used").getAsBoolean());
        TwoDimensionalCodeForPayActivity pay = AppTestSupport.launch(TwoDimensionalCodeForPayActivity.class, qr);
        assertEquals("￥555.50", text(pay, R.id.payMoneyTextView));

        PayStatusActivity status = AppTestSupport.launch(PayStatusActivity.class, AppTestSupport.started(pay, PayStatusActivity.class));
        assertEquals("支付失败", text(status, R.id.payStatusTextView));
        assertEquals(0, lastOrder().get("payStatus").getAsInt());
    }

    @Test
    public void customerPayCodeChosenInListStaysUnpaid() {
        SettlementActivity settle = settleFor("13900000001");
        payWith(settle, "付款码支付");
        SettlementPayCaptureActivity capture = AppTestSupport.launch(SettlementPayCaptureActivity.class,
                AppTestSupport.started(settle, SettlementPayCaptureActivity.class));
        assertEquals("1", lastOrder().get("paymentType").getAsString());
        EditText code = capture.findViewById(R.id.capture_code_editText);
        code.setText("134567890123456789");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        GuestorOrderPayResultActivity result = AppTestSupport.launch(GuestorOrderPayResultActivity.class,
                AppTestSupport.started(capture, GuestorOrderPayResultActivity.class));
        assertEquals("顾客未完成支付", text(result, R.id.successOrFailTv));
        assertEquals(0, lastOrder().get("payStatus").getAsInt());
    }

    @Test
    public void phoneScreenRefusesShortNumberAndSendsUnknownPhoneToAddCustomer() {
        GuestorOrderInputPhoneActivity input = openPhoneScreen();
        EditText phone = input.findViewById(R.id.phoneNumberEt);
        phone.setText("12345");
        input.findViewById(R.id.yesBtn).performClick();
        assertEquals("请输入正确的11位数手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13911112222");
        input.findViewById(R.id.yesBtn).performClick();
        Intent add = AppTestSupport.started(input, AddNewCustomerActivity.class);
        assertEquals("13911112222", add.getStringExtra("mobile"));
        assertEquals(1, add.getIntExtra("from", 0));
    }

    @Test
    public void wrongCouponCodeKeepsOrderBack() {
        SettlementActivity settle = settleFor("13900000001");
        settle.findViewById(R.id.pay_btn).performClick();
        android.app.Dialog ticket = ticket("9999");
        AppTestSupport.idleFor(300);
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.password_error_textview).getVisibility());
        assertEquals(0, StubStore.get().list("guideOrders").size());
    }

    @Test
    public void rightCouponCodeClosesTicketDialog() {
        SettlementActivity settle = settleFor("13900000001");
        settle.findViewById(R.id.pay_btn).performClick();
        android.app.Dialog ticket = ticket("0188");
        AppTestSupport.idleUntil(() -> StubStore.get().list("guideOrders").size() == 1, 10000);
        assertEquals(false, ticket.isShowing());
        assertEquals(1, StubStore.get().list("guideOrders").size());
    }

    @Test
    public void memberWithoutAddressAddsOneBeforeOrdering() {
        SettlementActivity settle = settleFor("13900000002");
        settle.findViewById(R.id.pay_btn).performClick();
        assertEquals("请先选择收货人地址。", ShadowToast.getTextOfLatestToast());

        AppTestSupport.idleFor(50); // butterknife takes the next tap only after the looper ran
        settle.findViewById(R.id.no_address_layout).performClick();
        AddOrEditAddressActivity add = AppTestSupport.launch(AddOrEditAddressActivity.class,
                AppTestSupport.started(settle, AddOrEditAddressActivity.class));
        add.findViewById(R.id.saveBtn).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.receiverName)).setText("陈女士");
        ((EditText) add.findViewById(R.id.receiverPhone)).setText("13900000002");
        ((EditText) add.findViewById(R.id.receiverDetailAddress)).setText("文三路8号");
        // the picker opens on 浙江省 / 杭州市 / 西湖区; dragging the district wheel up moves on to 滨江区
        add.findViewById(R.id.provincelayout).performClick();
        android.app.Dialog picker = dialogWith(R.id.regin);
        View districts = picker.findViewById(R.id.regin);
        int[][] drag = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}};
        for (int[] e : drag) {
            districts.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        picker.findViewById(R.id.bt_confirm).performClick();
        assertEquals("浙江省 杭州市 滨江区", text(add, R.id.tv_province));
        add.findViewById(R.id.saveBtn).performClick();
        AppTestSupport.idleUntil(add::isFinishing, 10000);
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = StubStore.get().find("guideAddresses", "customerId", "30002");
        assertEquals("陈女士", row.get("receiver").getAsString());
        assertEquals("330108", row.get("districtCode").getAsString());
        assertEquals("陈女士", text(settle, R.id.user_name_tv));
    }

    /** The address form, opened from the settlement and left with back, is let go once it is destroyed. */
    @Test
    public void addressFormLeftWithBackIsLetGo() {
        SettlementActivity settle = settleFor("13900000002");
        AppTestSupport.idleFor(50);
        settle.findViewById(R.id.no_address_layout).performClick();
        assertTrue(AppTestSupport.isLetGoOnceLeftWithBack(AddOrEditAddressActivity.class,
                AppTestSupport.started(settle, AddOrEditAddressActivity.class)));
    }

    /** A province with no cities, picked after the picker opened on 浙江省: the address keeps no district of 浙江省. */
    @Test
    public void provinceWithoutCitiesSavesNoDistrictOfTheLastProvince() {
        // the server's regions gain a province with no cities (version 3), which the app's data check downloads
        JsonObject taiwan = new JsonObject();
        taiwan.addProperty("code", "71");
        taiwan.addProperty("name", "台湾省");
        taiwan.addProperty("parentCode", "0");
        taiwan.addProperty("level", "1");
        StubStore.get().list("regions").add(taiwan);
        StubStore.get().config().getAsJsonObject("dataVersions").addProperty("province", 3);
        new DataVersionUpdater(RuntimeEnvironment.getApplication()).updateLocalData(new android.os.Handler(android.os.Looper.getMainLooper()));
        assertEquals(3, new BaseDataVersionDao(RuntimeEnvironment.getApplication()).getVersion("province"));

        SettlementActivity settle = settleFor("13900000002");
        AppTestSupport.idleFor(50);
        settle.findViewById(R.id.no_address_layout).performClick();
        AddOrEditAddressActivity add = AppTestSupport.launch(AddOrEditAddressActivity.class,
                AppTestSupport.started(settle, AddOrEditAddressActivity.class));
        ((EditText) add.findViewById(R.id.receiverName)).setText("陈女士");
        ((EditText) add.findViewById(R.id.receiverPhone)).setText("13900000002");
        ((EditText) add.findViewById(R.id.receiverDetailAddress)).setText("文三路8号");
        // the picker opens on 浙江省 / 杭州市 / 西湖区; dragging the province wheel up moves on to 台湾省
        add.findViewById(R.id.provincelayout).performClick();
        android.app.Dialog picker = dialogWith(R.id.regin);
        View provinces = picker.findViewById(R.id.country);
        int[][] drag = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}};
        for (int[] e : drag) {
            provinces.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        picker.findViewById(R.id.bt_confirm).performClick();
        assertEquals("台湾省", text(add, R.id.tv_province).trim());
        add.findViewById(R.id.saveBtn).performClick();
        AppTestSupport.idleUntil(add::isFinishing, 10000);
        JsonObject row = StubStore.get().find("guideAddresses", "customerId", "30002");
        assertEquals("71  ", row.get("provinceCode").getAsString() + " " + row.get("cityCode").getAsString() + " "
                + row.get("districtCode").getAsString());
    }

    /**
     * 使用优惠券: tapping the platform coupon (no code yet) issues it to the member; the list that follows holds it with its code,
     * and 支付 asks for that code's last four and orders with the coupon.
     */
    @Test
    public void platformCouponIsIssuedAndListedWithItsCode() {
        SettlementActivity settle = settleFor("13900000001");
        settle.findViewById(R.id.settlement_use_coupon_layout).performClick();
        Intent open = AppTestSupport.started(settle, GuestorOrderChooseCouponActivity.class);
        GuestorOrderChooseCouponActivity choose = AppTestSupport.launch(GuestorOrderChooseCouponActivity.class, open);
        ListView list = choose.findViewById(R.id.chooseCouponLv);
        CouponInfo platform = (CouponInfo) list.getAdapter().getItem(1); // 平台满300减40
        assertEquals("90002 null", platform.getDefId() + " " + platform.getCode());
        list.performItemClick(null, 1, 1);
        AppTestSupport.idleUntil(choose::isFinishing, 10000);
        JsonObject issued = StubStore.get().find("guideCoupons", "defId", "90002");
        assertEquals("30001 false", issued.get("customerId").getAsString() + " " + issued.get("used"));
        String code = issued.get("code").getAsString();

        Shadows.shadowOf(settle).receiveResult(open, Activity.RESULT_OK, Shadows.shadowOf(choose).getResultIntent());
        AppTestSupport.idleUntil(() -> code.equals(ShoppingCartState.getInstance().getCoupons().get(1).getCode()), 10000);
        assertEquals(2, ShoppingCartState.getInstance().getCoupons().size());
        assertEquals(code, ShoppingCartState.getInstance().getCoupons().get(1).getCode());
        assertEquals("平台满300减40", text(settle, R.id.coupon_title_tv));

        settle.findViewById(R.id.pay_btn).performClick();
        android.app.Dialog ticket = ticket("9999");
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.password_error_textview).getVisibility());
        ticket(code.substring(8));
        AppTestSupport.idleUntil(() -> StubStore.get().list("guideOrders").size() == 1, 10000);
        assertEquals(code + " 545.5", lastOrder().get("couponCode").getAsString() + " " + lastOrder().get("totalPrice"));
        assertEquals(true, issued.get("used").getAsBoolean());
    }
}
