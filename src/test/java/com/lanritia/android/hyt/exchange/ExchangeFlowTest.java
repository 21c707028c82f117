package com.lanritia.android.hyt.exchange;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.exchange.activities.*;
import com.lanritia.stub.server.ExchangeHandler;
import com.lanritia.stub.server.StubStore;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exchanging gifts for points: scanned codes with SMS / mama100 / WeChat identity, direct exchange, addresses. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFlowTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
        // the scanner's onDestroy empties the shared cart; test activities are never destroyed
        ExchangeCart.getInstance().release();
        ExchangeRequestManager.getInstance().release();
        ExchangeCaptureControl.getInstance().clearInstance();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched(); // stops the exchange screen's result polling
    }

    @Test
    public void olderScreensExchangeWithMama100Code() {
        com.lanritia.android.hyt.zxing.CommonCaptureActivity scan = AppTestSupport.launch(
                com.lanritia.android.hyt.activities.normalexchangenew.ExchangeCaptureActivity.class, member());
        scan.decode("EX100000000002");
        Activity goods = older(scan, "CaptureGoodsActivity");
        click(goods, R.id.point_Button);
        Activity style = older(goods, "ChooseExchangeSytleActivity");
        click(style, R.id.mama100_btn);
        Activity mama = older(style, "ChackMemberMama100Activity");
        type(mama, R.id.codeEditText, "886622");
        click(mama, R.id.enterBtn);
        assertEquals("200", text(older(mama, "ExchangeSuccessActivity"), R.id.usePoint));
        assertEquals("used", codeStatus("EX100000000002"));
    }

    @Test
    public void olderManualEntrySendsTheCorrectedCode() {
        Activity scan = AppTestSupport.launch(
                com.lanritia.android.hyt.activities.normalexchangenew.ExchangeCaptureActivity.class, member());
        click(scan, R.id.common_capture_rigth_textView);
        Activity manual = older(scan, "ExchangeCaptureByMyselfActivity");
        type(manual, R.id.change_editText, "BAD");
        click(manual, R.id.enter_button);
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().contains("防伪码不存在"), 10000);
        AppTestSupport.idleFor(50); // lets the button's debounce re-enable clicks

        type(manual, R.id.change_editText, "EX100000000001");
        click(manual, R.id.enter_button);
        older(manual, "CaptureGoodsActivity");
        assertTrue(ExchangeCaptureControl.getInstance().isHasCode("EX100000000001"));
    }

    @Test
    public void olderClosedGoodsScreenIsLeftAloneByTheNextScan() {
        com.lanritia.android.hyt.zxing.CommonCaptureActivity scan = AppTestSupport.launch(
                com.lanritia.android.hyt.activities.normalexchangenew.ExchangeCaptureActivity.class, member());
        scan.decode("EX100000000001");
        org.robolectric.android.controller.ActivityController<com.lanritia.android.hyt.activities.normalexchangenew.CaptureGoodsActivity> first =
                Robolectric.buildActivity(com.lanritia.android.hyt.activities.normalexchangenew.CaptureGoodsActivity.class,
                        AppTestSupport.started(scan, com.lanritia.android.hyt.activities.normalexchangenew.CaptureGoodsActivity.class));
        Activity goods = first.setup().visible().get();
        assertTrue(text(goods, R.id.integral_textView).endsWith("100分"));
        click(goods, R.id.capture_Button); // back to the scanner: the list screen closes
        first.pause().stop().destroy();

        scan.decode("EX100000000002");
        assertTrue(text(older(scan, "CaptureGoodsActivity"), R.id.integral_textView).endsWith("300分"));
        assertTrue(text(goods, R.id.integral_textView).endsWith("100分"));
    }

    /** The extras the member detail menu gives the scanner. */
    static Intent member() {
        return new Intent().putExtra("PHONE", "13900000001").putExtra("customerId", "30001")
                .putExtra("memberPointNum", "520");
    }

    /** Scans a code; the scanned-goods screen opens. */
    private static CaptureGoodsActivity scan(String code) {
        ExchangeCaptureActivity scan = AppTestSupport.launch(ExchangeCaptureActivity.class, member());
        scan.decode(code);
        return follow(scan, CaptureGoodsActivity.class);
    }

    @Test
    public void closedGoodsScreenIsLeftAloneByTheNextScan() {
        ExchangeCaptureActivity scan = AppTestSupport.launch(ExchangeCaptureActivity.class, member());
        scan.decode("EX100000000001");
        org.robolectric.android.controller.ActivityController<CaptureGoodsActivity> first = Robolectric.buildActivity(
                CaptureGoodsActivity.class, AppTestSupport.started(scan, CaptureGoodsActivity.class));
        CaptureGoodsActivity goods = first.setup().visible().get();
        assertTrue(text(goods, R.id.integral_textView).endsWith("100分"));
        click(goods, R.id.capture_Button); // back to the scanner: the list screen closes
        first.pause().stop().destroy();

        scan.decode("EX100000000002");
        assertTrue(text(follow(scan, CaptureGoodsActivity.class), R.id.integral_textView).endsWith("300分"));
        assertTrue(text(goods, R.id.integral_textView).endsWith("100分"));
    }

    private static ChooseExchangeSytleActivity scanAndChoose(String code) {
        CaptureGoodsActivity goods = scan(code);
        click(goods, R.id.point_Button);
        return follow(goods, ChooseExchangeSytleActivity.class);
    }

    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return AppTestSupport.launch(cls, AppTestSupport.started(from, cls));
    }

    @SuppressWarnings("unchecked") // the older generation repeats the current screens' names
    private static Activity older(Activity from, String name) {
        try {
            return follow(from, (Class<Activity>) Class.forName(
                    "com.lanritia.android.hyt.activities.normalexchangenew." + name));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int points() {
        return StubStore.get().find("members", "memberId", "30001").get("point").getAsInt();
    }

    static String codeStatus(String code) {
        return StubStore.get().find("exchangeCodes", "securityNum", code).get("status").getAsString();
    }

    private static void waitToast(String text) {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanCodeAndExchangeWithSmsCode() {
        ChooseExchangeSytleActivity style = scanAndChoose("EX100000000001");
        click(style, R.id.btn_sms_exchange);
        ChackMemberNsmActivity sms = follow(style, ChackMemberNsmActivity.class);
        AppTestSupport.idleUntil(() -> StubStore.lastSmsCode("13900000001") != null, 10000);
        type(sms, R.id.ecode_ditText1, StubStore.lastSmsCode("13900000001"));
        click(sms, R.id.enterBtn_button1);
        ExchangeSuccessActivity done = follow(sms, ExchangeSuccessActivity.class);

        assertEquals("100", text(done, R.id.usePoint));
        assertEquals("used", codeStatus("EX100000000001"));
        assertEquals(420, points());
    }

    @Test
    public void exchangeWithMama100CodeRejectsWrongCodeFirst() {
        ChooseExchangeSytleActivity style = scanAndChoose("EX100000000002");
        click(style, R.id.mama100_btn);
        ChackMemberMama100Activity mama = follow(style, ChackMemberMama100Activity.class);
        click(mama, R.id.enterBtn);
        waitToast("兑换码不能为空，请重新输入");
        type(mama, R.id.codeEditText, "111111");
        click(mama, R.id.enterBtn);
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().contains("兑换码错误"), 10000);
        assertEquals("兑换码错误，请重新输入", AppTestSupport.latestDialogMessage());

        type(mama, R.id.codeEditText, "886622");
        click(mama, R.id.enterBtn);
        assertEquals("200", text(follow(mama, ExchangeSuccessActivity.class), R.id.usePoint));
        assertEquals(320, points());
    }

    @Test
    public void exchangeAfterMemberScansWechatQrcode() {
        ChooseExchangeSytleActivity style = scanAndChoose("EX100000000001");
        ImageView qr = style.findViewById(R.id.iv_weixin_two_dimensional_code);
        // the fetched QR is shown rounded; a failed fetch leaves the plain placeholder
        AppTestSupport.idleUntil(() -> qr.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable, 10000);
        assertTrue(qr.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        AppTestSupport.idleUntil(() -> ExchangeHandler.lastQrcode("30001") != null, 10000);
        ExchangeHandler.scanQrcode(ExchangeHandler.lastQrcode("30001"));
        ChackMemberWachatActivity wechat = follow(style, ChackMemberWachatActivity.class);
        assertEquals("李妈妈", text(wechat, R.id.name_textView1));
        click(wechat, R.id.enterBtn_button1);
        assertEquals("100", text(follow(wechat, ExchangeSuccessActivity.class), R.id.usePoint));
        assertEquals(420, points());
    }

    @Test
    public void unknownUsedAndDuplicateCodesAreRefused() {
        ExchangeCaptureActivity scan = AppTestSupport.launch(ExchangeCaptureActivity.class, member());
        scan.decode("BAD");
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().contains("防伪码不存在"), 10000);
        assertEquals("防伪码不存在，请核对后重新输入", AppTestSupport.latestDialogMessage());

        click(scan, R.id.common_capture_rigth_textView);
        ExchangeCaptureByMyselfActivity manual = follow(scan, ExchangeCaptureByMyselfActivity.class);
        type(manual, R.id.change_editText, "EX100000000001");
        click(manual, R.id.enter_button);
        AppTestSupport.idleUntil(() -> ExchangeCart.getInstance().getItemCount() == 1, 10000);
        type(manual, R.id.change_editText, "EX100000000001");
        click(manual, R.id.enter_button);
        AppTestSupport.idleFor(50); // lets the button's debounce re-enable clicks
        assertEquals("防伪码已存在，请重新扫描。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ExchangeCart.getInstance().getItemCount());
    }

    @Test
    public void wrongDodieCodeOpensFailureScreen() {
        CaptureGoodsActivity goods = scan("DD100000000001");
        // the dodie row needs its 5-digit code typed on the scanned-goods screen
        ListView list = goods.findViewById(R.id.scanedCode_ListView);
        ((EditText) list.getChildAt(0).findViewById(R.id.inputCodeEdt)).setText("99999");
        click(goods, R.id.point_Button);
        ChooseExchangeSytleActivity style = follow(goods, ChooseExchangeSytleActivity.class);
        click(style, R.id.mama100_btn);
        ChackMemberMama100Activity mama = follow(style, ChackMemberMama100Activity.class);
        type(mama, R.id.codeEditText, "886622");
        click(mama, R.id.enterBtn);
        follow(mama, ExchangefalureActivity.class);
        assertEquals("dodie产品防伪码错误", ExchangeCart.getInstance().getItems().get(0).getNote());
        assertEquals(520, points());
    }

    @Test
    public void directExchangeDeliversToDefaultAddress() {
        JsonObject address = StubStore.get().find("memberAddresses", "addressId", "90001");
        StubStore.get().list("memberAddresses").remove(address); // no address at first
        Activity host = Robolectric.setupActivity(Activity.class); // the member detail screen
        ChooseExchangeableGoodsActivity.startWithPoints(host, "13900000001", 30001, 520);
        ChooseExchangeableGoodsActivity choose = follow(host, ChooseExchangeableGoodsActivity.class);
        RecyclerView goods = choose.findViewById(R.id.goodsLv);
        AppTestSupport.idleUntil(() -> goods.getChildCount() == 2, 10000);
        goods.getChildAt(1).findViewById(R.id.exchangeBtn).performClick();
        ExchangedGoodsActivity exchanged = follow(choose, ExchangedGoodsActivity.class);
        AppTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000); // the address query
        assertEquals(View.GONE, exchanged.findViewById(R.id.hadAddressLayout).getVisibility());
        assertEquals(View.VISIBLE, exchanged.findViewById(R.id.noAddressLayout).getVisibility());
        click(exchanged, R.id.exchangeBtn);
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        AppTestSupport.idleFor(50); // lets the button's debounce re-enable clicks

        StubStore.get().list("memberAddresses").add(address); // as adding one does (addAddressForMemberAsDefault)
        click(exchanged, R.id.noAddressLayout);
        MemberAddressActivity addresses = follow(exchanged, MemberAddressActivity.class);
        ListView rows = addresses.findViewById(R.id.addressLv);
        AppTestSupport.idleUntil(() -> rows.getAdapter().getCount() == 1, 10000);
        rows.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, exchanged.findViewById(R.id.hadAddressLayout).getVisibility());
        assertEquals(View.GONE, exchanged.findViewById(R.id.noAddressLayout).getVisibility());
        assertEquals("李女士", text(exchanged, R.id.userNameTv));
        click(exchanged, R.id.exchangeBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        ExchangeSuccessActivity done = follow(exchanged, ExchangeSuccessActivity.class);

        assertEquals("300", text(done, R.id.usePoint));
        assertEquals(4, StubStore.get().find("exchangeProducts", "productId", "80002").get("stock").getAsInt());
        assertEquals(220, points());
    }

    @Test
    public void deletingTheLastAddressEmptiesTheList() {
        org.robolectric.android.controller.ActivityController<MemberAddressActivity> list = Robolectric.buildActivity(
                MemberAddressActivity.class, new Intent().putExtra("customerId", 30001L));
        MemberAddressActivity addresses = list.setup().visible().get();
        ListView rows = addresses.findViewById(R.id.addressLv);
        AppTestSupport.idleUntil(() -> rows.getAdapter().getCount() == 1, 10000);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.edit).performClick();
        list.pause();
        MemberEditAddressActivity edit = follow(addresses, MemberEditAddressActivity.class);
        click(edit, R.id.deleteBtn);
        waitToast("删除地址成功");
        assertEquals(0, StubStore.get().list("memberAddresses").size());

        list.resume(); // back on the list, which asks again
        AppTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertEquals(0, rows.getAdapter().getCount());
        list.pause().stop().destroy();
    }

    @Test
    public void addAddressForMemberAsDefault() {
        MemberAddressActivity addresses = AppTestSupport.launch(MemberAddressActivity.class,
                new Intent().putExtra("customerId", 30001L));
        ListView rows = addresses.findViewById(R.id.addressLv);
        AppTestSupport.idleUntil(() -> rows.getAdapter().getCount() == 1, 10000);
        click(addresses, R.id.addAddressBtn);
        MemberEditAddressActivity edit = follow(addresses, MemberEditAddressActivity.class);
        click(edit, R.id.saveBtn);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.receiverName, "王先生");
        type(edit, R.id.receiverPhone, "13900000009");
        type(edit, R.id.receiverDetailAddress, "文三路20号");
        // what the region wheel dialog reports (ValetOrderTest drives the wheels themselves)
        edit.onRegionSelected(new ProvinceTable("浙江省", "330000"), new ProvinceTable("杭州市", "330100"),
                new ProvinceTable("西湖区", "330106"));
        ((android.widget.CheckBox) edit.findViewById(R.id.isDefaultAddress)).setChecked(true);
        click(edit, R.id.saveBtn);
        waitToast("新增地址成功");

        assertEquals(2, StubStore.get().list("memberAddresses").size());
        assertEquals(0, StubStore.get().find("memberAddresses", "addressId", "90001").get("isDefault").getAsInt());
        assertEquals(1, StubStore.get().find("memberAddresses", "name", "王先生").get("isDefault").getAsInt());
    }
}
