package com.lanritia.android.hyt.point;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.member.view.MemberFunctionsButton;
import com.lanritia.android.hyt.activities.normalcaptureorder.ChooseBuyStyleActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.HandleFailActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.PaySuccessfulActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.RegpointSuccessActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.CapturePointActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.CapturePointBySelfActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.ScanedCodeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.ChooseCouponActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.ChooseCouponBrandActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.CouponDescribeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.CouponVerificationSuccesActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.NewGetProductTicketVerificationActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.TestedCouponUserActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Points from the older member detail (activities.normalcaptureorder): codes typed or scanned, the pay styles with
 * their WeChat and Taobao QR codes and cash, the member's coupons by brand and the phone check of a coupon that asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPointsCaptureTest {

    private ChooseShopActivity choose;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        choose = AppTestSupport.oldLogin(AppTestSupport.ACCOUNT, "S001");
        AppTestSupport.started(choose, TabsOfBottomActivity.class);
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        return AppTestSupport.launch(cls, AppTestSupport.started(from, cls));
    }

    private static JsonObject member(String id) {
        return StubStore.get().find("members", "memberId", id);
    }

    private static JsonObject code(String securityNum) {
        return StubStore.get().find("securityCodes", "securityNum", securityNum);
    }

    private static void awaitDialog(String text) {
        AppTestSupport.idleUntil(() -> text.equals(AppTestSupport.latestDialogMessage()), 10000);
        assertEquals(text, AppTestSupport.latestDialogMessage());
    }

    /** Member 30002 (no coupons) taps 积分: straight to the scan screen. */
    private CapturePointActivity scan() {
        MemberDetailActivity detail = AppTestSupport.oldMemberDetail("30002");
        detail.findViewById(R.id.integralBtn).performClick();
        return open(detail, CapturePointActivity.class);
    }

    /** The scan screen's 已扫产品 list, 下一步 to the pay styles, with the WeChat QR the screen asks for at once. */
    private static ChooseBuyStyleActivity payStyles(ScanedCodeActivity scanned) {
        scanned.findViewById(R.id.point_Button).performClick();
        ChooseBuyStyleActivity buy = open(scanned, ChooseBuyStyleActivity.class);
        ImageView qr = buy.findViewById(R.id.iv_weixin_two_dimensional);
        AppTestSupport.idleUntil(() -> buy.findViewById(R.id.layout_weixin_info).getVisibility() == View.VISIBLE
                && qr.getDrawable() != null, 10000);
        return buy;
    }

    private static JsonObject lastPackage() {
        JsonArray packages = StubStore.get().list("capturePackages");
        return packages.get(packages.size() - 1).getAsJsonObject();
    }

    @Test
    public void typedCodeThenWechatQrPaidRegistersPoints() {
        CapturePointActivity scan = scan();
        scan.findViewById(R.id.common_capture_rigth_textView).performClick(); // 手动输码
        CapturePointBySelfActivity typed = open(scan, CapturePointBySelfActivity.class);
        EditText code = typed.findViewById(R.id.change_editText);
        code.setText("FW1000000077");
        typed.findViewById(R.id.enter_button).performClick();
        awaitDialog("防伪码不存在，请核对后重新输入");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idleFor(100);
        code.setText("FW1000000001");
        typed.findViewById(R.id.enter_button).performClick();
        ScanedCodeActivity scanned = open(typed, ScanedCodeActivity.class);
        assertEquals("产品总价：￥298.00", text(scanned, R.id.prive_textView));

        ChooseBuyStyleActivity buy = payStyles(scanned);
        assertEquals("￥298.00", text(buy, R.id.tv_pay_amounnt));
        JsonObject pack = lastPackage();
        assertEquals("微信支付 298.00 FW1000000001", pack.get("payType").getAsString() + " "
                + pack.get("amount").getAsString() + " " + pack.get("securityNumArrStr").getAsString());
        // Unpaid: the polls keep the screen waiting and register nothing.
        AppTestSupport.idleFor(4000);
        assertFalse(buy.isFinishing());
        assertEquals(80, member("30002").get("point").getAsInt());

        pack.addProperty("paid", true); // the customer pays with WeChat
        PaySuccessfulActivity done = open(buy, PaySuccessfulActivity.class);
        assertEquals("298.00", text(done, R.id.pay_money));
        assertEquals("300", text(done, R.id.regpoint_count));
        assertEquals(380, member("30002").get("point").getAsInt());
        assertTrue(code("FW1000000001").get("registered").getAsBoolean());
    }

    @Test
    public void scannedCodeThenTaobaoQrPaidRegistersPoints() {
        CapturePointActivity scan = scan();
        scan.decode("FW1000000009"); // already given points
        awaitDialog("该防伪码已积分，请勿重复积分");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idleFor(100);
        assertTrue(scan.decode("FW1000000002"));
        ChooseBuyStyleActivity buy = payStyles(open(scan, ScanedCodeActivity.class));
        assertEquals("￥198.00", text(buy, R.id.tv_pay_amounnt));

        buy.findViewById(R.id.btn_taobao_buy).performClick();
        ImageView qr = buy.findViewById(R.id.iv_taobao_two_dimensional_code);
        AppTestSupport.idleUntil(() -> buy.findViewById(R.id.layout_taobao_buy_info).getVisibility() == View.VISIBLE
                && qr.getDrawable() != null, 10000);
        JsonObject pack = lastPackage();
        assertEquals("手机淘宝", pack.get("payType").getAsString());
        pack.addProperty("paid", true); // the customer pays in Taobao
        PaySuccessfulActivity done = open(buy, PaySuccessfulActivity.class);
        assertEquals("手机淘宝", text(done, R.id.pay_method));
        assertEquals("200", text(done, R.id.regpoint_count));
        assertEquals(280, member("30002").get("point").getAsInt());
    }

    @Test
    public void cashWithATakenCodeFailsThenTheRestIsRegistered() {
        CapturePointActivity scan = scan();
        scan.decode("FW1000000001");
        open(scan, ScanedCodeActivity.class).findViewById(R.id.capture_Button).performClick(); // 扫标签: back to scanning
        AppTestSupport.idleUntil(() -> scan.decode("FW1000000002"), 10000);
        ChooseBuyStyleActivity buy = payStyles(open(scan, ScanedCodeActivity.class));
        assertEquals("￥496.00", text(buy, R.id.tv_pay_amounnt));

        code("FW1000000002").addProperty("registered", true); // another till gives points for it meanwhile
        buy.findViewById(R.id.btn_cash_buy).performClick();
        HandleFailActivity failed = open(buy, HandleFailActivity.class);
        assertEquals("积分失败!", text(failed, R.id.fail_type));
        assertEquals(80, member("30002").get("point").getAsInt());

        failed.findViewById(R.id.bt_query).performClick(); // 查看已扫产品
        ScanedCodeActivity scanned = open(failed, ScanedCodeActivity.class);
        ListView rows = scanned.findViewById(R.id.scanedCode_ListView);
        View taken = rows.getAdapter().getView(2, null, rows); // below the list's header
        assertEquals("该防伪码已积分", ((TextView) taken.findViewById(R.id.dece_TextView)).getText().toString());
        taken.findViewById(R.id.delete_Button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
        AppTestSupport.idleFor(100);
        assertEquals("立即积分", text(scanned, R.id.point_Button));
        scanned.findViewById(R.id.point_Button).performClick();
        RegpointSuccessActivity done = open(scanned, RegpointSuccessActivity.class);
        assertEquals("300", text(done, R.id.regpoint_num));
        assertEquals(380, member("30002").get("point").getAsInt());
    }

    @Test
    public void couponBrandsListTheMembersCouponsAndOneIsSent() {
        // A group coupon of brand 1 for member 30001, next to its seeded 全场券 ones.
        StubStore.get().find("couponCampaignGroups", "memberId", "30001").getAsJsonArray("couponConditionLists")
                .add(JsonParser.parseString("{couponDefId:60009,couponType:5,couponTitle:'立减券',couponName:'满200减30',"
                        + "brand:1,brandName:'示例品牌',remain:1,isNeedVerify:false}"));
        MemberDetailActivity detail = AppTestSupport.oldMemberDetail("30001");
        MemberFunctionsButton points = detail.findViewById(R.id.integralBtn);
        TextView given = points.findViewById(R.id.downTextView);
        AppTestSupport.idleUntil(() -> given.getText().toString().startsWith("已领取"), 10000);
        assertEquals("已领取优惠劵：1", given.getText().toString());
        points.performClick();
        ChooseCouponBrandActivity brands = open(detail, ChooseCouponBrandActivity.class);
        ListView rows = brands.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> rows.getCount() == 2, 10000);
        assertEquals("全场券(3)", brandRow(rows, 0));
        assertEquals("示例品牌(1)", brandRow(rows, 1));

        rows.performItemClick(null, 1, 1);
        ChooseCouponActivity coupons = open(brands, ChooseCouponActivity.class);
        ListView toSend = coupons.findViewById(R.id.couponNotGetListView);
        assertEquals(1, toSend.getAdapter().getCount());
        // Another till gives out the last one before this one is sent.
        StubStore.get().find("couponCampaignGroups", "memberId", "30001").getAsJsonArray("couponConditionLists")
                .get(4).getAsJsonObject().addProperty("remain", 0);
        View row = toSend.getAdapter().getView(0, null, toSend);
        row.performClick();
        AppTestSupport.idleUntil(() -> "该优惠券已发完".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("该优惠券已发完", ShadowToast.getTextOfLatestToast());

        StubStore.get().find("couponCampaignGroups", "memberId", "30001").getAsJsonArray("couponConditionLists")
                .get(4).getAsJsonObject().addProperty("remain", 1);
        row.performClick();
        awaitDialog("优惠劵已发送给顾客，现在就可以马上使用");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idleFor(100);
        CouponDescribeActivity describe = open(coupons, CouponDescribeActivity.class);
        assertEquals("立减券", text(describe, R.id.couponNameTv));
        JsonObject sent = StubStore.get().find("coupons", "couponDefId", "60009");
        assertEquals("30001 unused", sent.get("memberId").getAsString() + " " + sent.get("status").getAsString());
    }

    @Test
    public void couponCaptureByWechatUsesTheCouponOncePaid() {
        CouponDescribeActivity describe = issueCoupon("30001", 0); // 满100减10
        describe.findViewById(R.id.captureOrBackBtn).performClick(); // 使用
        CapturePointActivity scan = open(describe, CapturePointActivity.class);
        scan.decode("FW1000000001");
        ScanedCouponCodeActivity scanned = open(scan, ScanedCouponCodeActivity.class);
        scanned.findViewById(R.id.next_button).performClick();
        ChooseBuyStyleActivity buy = open(scanned, ChooseBuyStyleActivity.class);
        ImageView qr = buy.findViewById(R.id.iv_weixin_two_dimensional);
        AppTestSupport.idleUntil(() -> qr.getDrawable() != null, 10000);
        JsonObject pack = lastPackage();
        JsonObject coupon = StubStore.get().find("coupons", "code", pack.get("couponCode").getAsString());
        assertEquals("60001 30001", coupon.get("couponDefId").getAsString() + " " + coupon.get("memberId").getAsString());
        AppTestSupport.idleFor(4000); // unpaid: the coupon stays unused
        assertEquals("unused", coupon.get("status").getAsString());

        pack.addProperty("paid", true); // the customer pays with WeChat
        PaySuccessfulActivity done = open(buy, PaySuccessfulActivity.class);
        assertEquals("300", text(done, R.id.regpoint_count));
        assertEquals("used", coupon.get("status").getAsString());
        assertTrue(code("FW1000000001").get("registered").getAsBoolean());
    }

    /** In coupon mode the typed-code screen's 已扫产品 label opens the coupon list, as the scan screen's button does. */
    @Test
    public void couponCaptureTypedScreenListsTheCouponGoods() {
        CouponDescribeActivity describe = issueCoupon("30001", 0); // 满100减10
        describe.findViewById(R.id.captureOrBackBtn).performClick(); // 使用
        CapturePointActivity scan = open(describe, CapturePointActivity.class);
        scan.decode("FW1000000001");
        AppTestSupport.started(scan, ScanedCouponCodeActivity.class);
        scan.findViewById(R.id.common_capture_rigth_textView).performClick(); // 手动输码
        CapturePointBySelfActivity typed = open(scan, CapturePointBySelfActivity.class);
        assertEquals("已扫产品（1）", text(typed, R.id.point_good_num_textView));
        typed.findViewById(R.id.point_good_num_textView).performClick();
        open(typed, ScanedCouponCodeActivity.class);
    }

    /** The member's 积分 → its one brand → the coupon of that row issued (the dialog dismissed) → its detail. */
    private static CouponDescribeActivity issueCoupon(String memberId, int row) {
        MemberDetailActivity detail = AppTestSupport.oldMemberDetail(memberId);
        detail.findViewById(R.id.integralBtn).performClick();
        ChooseCouponBrandActivity brands = open(detail, ChooseCouponBrandActivity.class);
        ListView rows = brands.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> rows.getCount() == 1, 10000);
        rows.performItemClick(null, 0, 0);
        ChooseCouponActivity coupons = open(brands, ChooseCouponActivity.class);
        ListView toSend = coupons.findViewById(R.id.couponNotGetListView);
        toSend.getAdapter().getView(row, null, toSend).performClick();
        awaitDialog("优惠劵已发送给顾客，现在就可以马上使用");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idleFor(100);
        return open(coupons, CouponDescribeActivity.class);
    }

    /**
     * Member 30003's 提货券: 使用 opens 核销券码 with the code's first 8 characters; a box left empty, then the last four
     * → on to scanning, two product codes, 下一步 takes the coupon.
     */
    @Test
    public void ticketCodeThenTwoProductsTakesTheTicket() {
        CouponDescribeActivity describe = issueCoupon("30003", 1); // 凭券提取2件产品
        describe.findViewById(R.id.captureOrBackBtn).performClick(); // 使用
        NewGetProductTicketVerificationActivity verify = open(describe, NewGetProductTicketVerificationActivity.class);
        JsonObject coupon = StubStore.get().find("coupons", "couponDefId", "60005");
        String code = coupon.get("code").getAsString();
        assertEquals(code.substring(0, 8) + "****", text(verify, R.id.productNumberTv));
        int[] boxes = {R.id.ticketNumber1Et, R.id.ticketNumber2Et, R.id.ticketNumber3Et, R.id.ticketNumber4Et};
        for (int i = 0; i < 3; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(code.substring(8 + i, 9 + i));
        }
        verify.findViewById(R.id.yesBtn).performClick();
        awaitDialog("请输入完整的券码");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) verify.findViewById(boxes[3])).setText(code.substring(11));
        verify.findViewById(R.id.yesBtn).performClick();
        awaitDialog("券码正确");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        CapturePointActivity scan = open(verify, CapturePointActivity.class);
        assertTrue(scan.decode("FW1000000001"));
        open(scan, ScanedCouponCodeActivity.class).findViewById(R.id.addGiveGoodsBtn).performClick(); // 添加
        AppTestSupport.idleUntil(() -> scan.decode("FW1000000003"), 10000);
        ScanedCouponCodeActivity scanned = open(scan, ScanedCouponCodeActivity.class);
        scanned.findViewById(R.id.next_button).performClick();
        CouponVerificationSuccesActivity done = open(scanned, CouponVerificationSuccesActivity.class);
        assertEquals("验证成功", text(done, R.id.base_title_tv));
        assertEquals("used", coupon.get("status").getAsString());
        assertTrue(code("FW1000000001").get("registered").getAsBoolean());
        assertTrue(code("FW1000000003").get("registered").getAsBoolean());
    }

    /** Member 30003's coupon whose define asks for a check: 使用 opens the phone check; a wrong code, then the kept one. */
    @Test
    public void couponPhoneCheckTakesTheKeptCode() {
        CouponDescribeActivity describe = issueCoupon("30003", 0); // 满150减15
        describe.findViewById(R.id.captureOrBackBtn).performClick(); // 使用
        TestedCouponUserActivity check = open(describe, TestedCouponUserActivity.class);
        check.findViewById(R.id.getTestedNum_Button).performClick(); // 发送验证码
        AppTestSupport.idleUntil(() -> StubStore.lastSmsCode("13900000003") != null, 10000);
        String kept = StubStore.lastSmsCode("13900000003");
        assertEquals("已发送验证码至手机 13900000003", text(check, R.id.memberPhoneNum_textView));

        EditText code = check.findViewById(R.id.testedNum_TestView);
        code.setText("000000".equals(kept) ? "111111" : "000000");
        check.findViewById(R.id.testedEnter_Button).performClick();
        AppTestSupport.awaitToast("验证码错误");
        assertTrue(StubStore.get().checkSmsCode("13900000003", kept));

        code.setText(kept);
        check.findViewById(R.id.testedEnter_Button).performClick();
        open(check, CapturePointActivity.class);
        assertTrue(check.isFinishing());
        assertFalse(StubStore.get().checkSmsCode("13900000003", kept)); // used up
    }

    private static String brandRow(ListView rows, int position) {
        View v = rows.getAdapter().getView(position, null, rows);
        return ((TextView) v.findViewById(R.id.contextTextView)).getText().toString();
    }
}
