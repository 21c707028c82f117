package com.lanritia.android.hyt.member;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.card.MemberCardActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.guestorder.SettlementActivity;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.activities.ChooseExchangeableGoodsActivity;
import com.lanritia.android.hyt.exchange.activities.ExchangeCaptureActivity;
import com.lanritia.stub.server.StubStore;
import com.google.gson.JsonObject;
import com.lanritia.android.hyt.activities.card.MemberCardParcelable;
import com.lanritia.android.hyt.bean.login.MobTerminalCardInfoBean;
import com.lanritia.android.hyt.activities.scancode.ScanQRCodeActivity;
import com.lanritia.android.hyt.activities.card.sendcardbyweixin.AddNewCustomerActivity;
import com.lanritia.android.hyt.activities.card.sendcardbyweixin.AddNewMemberConstants;
import com.lanritia.android.hyt.activities.guestorder.GuestorOrderInputPhoneActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.activities.UpdateMemberDetailActivity;
import com.lanritia.android.hyt.point.activities.ShowBindWechatCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Edit member with its CRM return-visit records, the detail menu's links, and the older card and add-customer screens. */
@RunWith(RobolectricTestRunner.class)
public class MemberMoreTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched(); // stops the screens' polling
    }

    private static void click(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuPointsOpensBindQrForUnboundMember() {
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000001");
        click(detail.findViewById(R.id.pointBtn));
        Intent qr = AppTestSupport.started(detail, ShowBindWechatCodeActivity.class);
        assertEquals("30001", qr.getStringExtra("customerId"));
        assertEquals("13900000001", qr.getStringExtra("memberPhoneNum"));
    }

    @Test
    public void menuExchangeRefusesSaMemberAndOffersStorePickupToOthers() {
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000001");
        click(detail.findViewById(R.id.exchangeBtn));
        assertEquals(detail.getString(R.string.notSupportAction), ShadowToast.getTextOfLatestToast());

        detail = AppTestSupport.memberDetail("13900000003");
        click(detail.findViewById(R.id.exchangeBtn));
        click(dialogText("门店直接领取"));
        Intent capture = AppTestSupport.started(detail, ExchangeCaptureActivity.class);
        assertEquals("30003", capture.getStringExtra("customerId"));
        assertEquals("1500", capture.getStringExtra("memberPointNum"));

        // 总部直邮: the shop's terminal check passes, then goods exchange opens on the member's points
        click(detail.findViewById(R.id.exchangeBtn));
        click(dialogText("总部直邮"));
        AppTestSupport.started(detail, ChooseExchangeableGoodsActivity.class);
        assertEquals("30003", ExchangeCart.getInstance().getSerialNumber());
        assertEquals(1500, ExchangeCart.getInstance().getExchangeNum());
        // a shop without its phone is refused, and the dialog tells why
        StubStore.get().object("shopSettings").getAsJsonObject("S001").remove("phone");
        click(detail.findViewById(R.id.exchangeBtn));
        click(dialogText("总部直邮"));
        dialogText("门店地址或电话未设置，不能总部直邮");
    }

    /** The view showing {@code text} in the latest showing dialog, once it is up. */
    private static View dialogText(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        AppTestSupport.idleUntil(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            found.clear();
            if (d != null && d.isShowing()) {
                d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        }, 10000);
        assertTrue(text, !found.isEmpty());
        return found.get(0);
    }

    @Test
    public void exchangeableGoodsLinkOpensH5ForMember() {
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000003");
        View goods = detail.findViewById(R.id.memberExchangeableGoods);
        AppTestSupport.idleUntil(() -> goods.getVisibility() == View.VISIBLE, 10000);
        click(goods);
        String url = AppTestSupport.started(detail, H5Activity.class).getStringExtra(H5Activity.KEY_HTML_URL);
        assertTrue(url, url.contains("/merchant_h5/exchange/html5/exchangeableProducts.html?token=")
                && url.endsWith("&customerId=30003"));
    }

    @Test
    public void editMemberFromH5ShowsCrmReturnVisits() {
        // as JsBridgeHandler's 80809 (编辑会员) starts it
        Intent intent = new Intent().putExtra("customerId", "30001").putExtra("sa_updatemember", "");
        UpdateMemberDetailActivity edit = AppTestSupport.launch(UpdateMemberDetailActivity.class, intent);
        TextView tag = edit.findViewById(R.id.historyTag);
        AppTestSupport.idleUntil(() -> "回访记录:".equals(tag.getText().toString()), 10000);
        ListView lv = edit.findViewById(R.id.historyLv);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(lv.getAdapter().getItem(0).toString(), lv.getAdapter().getItem(0).toString().contains("电话回访"));
    }

    @Test
    public void guestOrderPhoneChecksNumberThenOldAddCustomerSaves() {
        GuestorOrderInputPhoneActivity phone = AppTestSupport.launch(GuestorOrderInputPhoneActivity.class, new Intent());
        EditText et = phone.findViewById(R.id.phoneNumberEt);
        et.setText("2391111222");
        click(phone.findViewById(R.id.yesBtn));
        assertEquals("请输入正确的11位数手机号码", ShadowToast.getTextOfLatestToast());
        et.setText("13911112222");
        click(phone.findViewById(R.id.yesBtn));
        Intent add = AppTestSupport.started(phone, AddNewCustomerActivity.class);
        assertEquals("13911112222", add.getStringExtra(AddNewMemberConstants.EXTRAL_MOBILE));
        AddNewCustomerActivity form = AppTestSupport.launch(AddNewCustomerActivity.class, add);
        ((EditText) form.findViewById(R.id.member_name)).setText("孙女士");
        click(form.findViewById(R.id.baby_birth));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        String birth = ((TextView) form.findViewById(R.id.baby_birth)).getText().toString();
        click(form.findViewById(R.id.bt_submit));
        AppTestSupport.started(form, SettlementActivity.class);
        JsonObject member = StubStore.get().find("members", "mobile", "13911112222");
        assertEquals("孙女士", member.get("name").getAsString());
        assertTrue(member.get("kids").toString(), member.get("kids").toString().contains(birth));
    }

    @Test
    public void memberCardOpensQrScan() {
        // as ShopActivity starts it once the shop's card list came back
        MemberCardParcelable cards = new MemberCardParcelable();
        cards.setSelectIndex(0);
        cards.setCardList(java.util.Collections.singletonList(new MobTerminalCardInfoBean()));
        cards.setPrivilegesList(new java.util.ArrayList<>());
        MemberCardActivity card = AppTestSupport.launch(MemberCardActivity.class, new Intent().putExtra("memberCard", cards));
        click(card.findViewById(R.id.bt_Rqcode));
        AppTestSupport.started(card, ScanQRCodeActivity.class);
    }
}
