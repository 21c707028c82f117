package com.lanritia.android.hyt.shoppingguide;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.handlers.JsBridgeHandler;
import com.lanritia.android.hyt.activities.shopguide.fragments.SeachFragment;
import com.lanritia.android.hyt.db.greendao.DaoMaster;
import com.lanritia.android.hyt.db.greendao.SearchHistoryDao;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.GuestorOrderPayResultActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SettlementPayCaptureActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;
import com.lanritia.android.hyt.shoppingGuide.beans.AliNormalPayReqBean;
import com.lanritia.stub.server.ShoppingGuideHandler;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Collecting a submitted valet order (the customer's pay code, paid; the Alipay app, whose SDK stand-in answers unpaid)
 * and the shop guide's goods search with its history.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGuideTest {

    private TabsOfBottomActivity home;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        home = AppTestSupport.launch(TabsOfBottomActivity.class, AppTestSupport.login());
    }

    @After
    public void tearDown() {
        ShoppingGuideHandler.setPaid(false);
    }

    /** An unpaid order as submitGuideOrder leaves it in the stand-in's store. */
    private static JsonObject unpaidOrder(String code, String paymentType) {
        JsonObject o = JsonParser.parseString("{\"orderCode\":\"" + code + "\",\"customerId\":\"30001\",\"shopCode\":\"S001\","
                + "\"paymentType\":\"" + paymentType + "\",\"totalPrice\":555.5,\"skuNames\":\"婴儿配方奶粉 2段 800g\",\"payStatus\":2}").getAsJsonObject();
        StubStore.get().list("guideOrders").add(o);
        return o;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void scan(SettlementPayCaptureActivity capture, String code) {
        EditText input = capture.findViewById(R.id.capture_code_editText);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void customerPayCodeRefusedWhenBadThenPaid() {
        JsonObject order = unpaidOrder("G9001", "1");
        ShoppingGuideHandler.setPaid(true);
        SettlementPayCaptureActivity.start(home, "G9001", "1", "30001", false);
        SettlementPayCaptureActivity capture = AppTestSupport.launch(SettlementPayCaptureActivity.class,
                AppTestSupport.started(home, SettlementPayCaptureActivity.class));

        scan(capture, "12");
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().contains("重新扫码"), 10000);
        assertEquals("支付失败，请重新扫码支付。", AppTestSupport.latestDialogMessage());
        assertEquals(2, order.get("payStatus").getAsInt());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleFor(50);

        scan(capture, "134567890123456789");
        GuestorOrderPayResultActivity result = AppTestSupport.launch(GuestorOrderPayResultActivity.class,
                AppTestSupport.started(capture, GuestorOrderPayResultActivity.class));
        assertEquals("恭喜您，支付成功！", text(result, R.id.successOrFailTv));
        assertEquals("￥555.50", text(result, R.id.payTotalMoneyTv));
        assertEquals(1, order.get("payStatus").getAsInt());
    }

    @Test
    public void alipayAppPayStaysUnpaidByDefault() {
        JsonObject order = unpaidOrder("G9002", "3");
        AliNormalPayReqBean req = new AliNormalPayReqBean();
        req.setOrderCode("G9002");
        req.setTotalPrice("555.50");
        req.setIsPoll(true);
        req.setPollIntervalDate(3000L);
        req.setPollTotalDate(60000L);
        GuestorOrderPayResultActivity.startPayResultWithRequests(home, "G9002", "3", "30001", null, req);
        GuestorOrderPayResultActivity result = AppTestSupport.launch(GuestorOrderPayResultActivity.class,
                AppTestSupport.started(home, GuestorOrderPayResultActivity.class));
        AppTestSupport.idleUntil(() -> text(result, R.id.successOrFailTv).length() > 0, 10000);
        assertEquals("顾客未完成支付", text(result, R.id.successOrFailTv));

        result.findViewById(R.id.payAgainBtn).performClick();
        AppTestSupport.idleUntil(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order.get("payStatus").getAsInt());
        assertEquals("3", order.get("payType").getAsString());
    }

    @Test
    public void goodsSearchShowsMatchesAndKeepsHistory() {
        new JsBridgeHandler().dispatch(80604, home, null, "{\"code\":80810}", null, null);
        ShopGuidePromotionActivity guide = AppTestSupport.launch(ShopGuidePromotionActivity.class,
                AppTestSupport.started(home, ShopGuidePromotionActivity.class));
        SearchViewType_1 search = guide.findViewById(R.id.chooseView);
        search.getEditText().setText("奶粉");
        search.findViewById(R.id.textView1).performClick();
        AppTestSupport.idleFor(50);

        ListView list = guide.getSupportFragmentManager().findFragmentByTag(SeachFragment.class.getSimpleName())
                .getView().findViewById(R.id.brandlist_pullToRefreshListView);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000);
        BrandMerchandiseBean first = (BrandMerchandiseBean) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("婴儿配方奶粉 2段 800g", first.getName());
        SearchHistoryDao history = new DaoMaster(new DaoMaster.DevOpenHelper(guide, "mama100_chat", null)
                .getReadableDatabase()).newSession().getSearchHistoryDao();
        assertEquals("奶粉", history.queryBuilder().list().get(0).getData());
    }
}
