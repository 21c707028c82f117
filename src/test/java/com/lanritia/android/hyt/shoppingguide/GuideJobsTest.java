package com.lanritia.android.hyt.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.shoppingGuide.activities.GuestorOrderPayResultActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SettlementPayCaptureActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.TwoDimensionalCodeForPayActivity;
import com.lanritia.stub.server.ShoppingGuideHandler;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The H5 valet-order page's goods chooser (the promotion screen) and its pay-code plugin. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

    private H5Activity h5;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra(H5Activity.KEY_HTML_URL, "http://127.0.0.1:18080/merchant_h5/sales_data/index.html?token=t");
        intent.putExtra(H5Activity.KEY_TITLE_RES_ID, -1);
        h5 = AppTestSupport.launch(H5Activity.class, intent);
    }

    @After
    public void tearDown() {
        ShoppingGuideHandler.setPaid(false);
        AppTestSupport.destroyLaunched();
    }

    private WebView page() {
        return (WebView) h5.webView.getView();
    }

    /** Sends a command the way the page's exec(success, error, class, action, args) does. */
    private void send(String cls, String action, String args) {
        ((H5Callback) Shadows.shadowOf(page()).getJavascriptInterface("newhyt")).exec("ok", "fail", cls, action, args);
        AppTestSupport.idleFor(100);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return AppTestSupport.launch(cls, AppTestSupport.started(from, cls));
    }

    /** Opens the promotion screen as a chooser and returns its first category's goods once they show (before its 100 ms selection post has run). */
    private ListView openChooser(Intent[] started) {
        send("SpecifiedAppPage", "SpecifiedPage", "{\"code\":80810,\"changPro\":1}");
        started[0] = AppTestSupport.started(h5, ShopGuidePromotionActivity.class);
        ShopGuidePromotionActivity guide = AppTestSupport.launch(ShopGuidePromotionActivity.class, started[0]);
        ListView[] goods = new ListView[1];
        AppTestSupport.idleUntil(() -> (goods[0] = guide.findViewById(R.id.brandlist_pullToRefreshListView)) != null
                && goods[0].getAdapter() != null && goods[0].getAdapter().getCount() > goods[0].getHeaderViewsCount() + goods[0].getFooterViewsCount(), 10000);
        return goods[0];
    }

    @Test
    public void promotionChooserHandsTheChosenGoodsToThePage() {
        Intent[] started = new Intent[1];
        Activity leftEmpty = (Activity) openChooser(started).getContext();
        String before = Shadows.shadowOf(page()).getLastLoadedUrl();
        // Back without a choice: the page hears nothing.
        leftEmpty.onBackPressed();
        AppTestSupport.idleFor(50);
        assertTrue(leftEmpty.isFinishing());
        Shadows.shadowOf(h5).receiveResult(started[0], Shadows.shadowOf(leftEmpty).getResultCode(), null);
        AppTestSupport.idleFor(50);
        assertEquals(before, Shadows.shadowOf(page()).getLastLoadedUrl());

        ListView goods = openChooser(started);
        Activity guide = (Activity) goods.getContext();
        int row = goods.getHeaderViewsCount();
        BrandMerchandiseBean first = (BrandMerchandiseBean) goods.getAdapter().getItem(row);
        assertEquals("婴儿配方奶粉 2段 800g", first.getName());
        TextView cut = goods.getAdapter().getView(row, null, goods).findViewById(R.id.textView4);
        assertEquals("导购提成 ￥13.40", cut.getText().toString().trim()); // 268.00 at the goods' cut rate 0.05 in the store
        // A finger's tap on the row's goods name (the row's check box is only a mark): the list takes it as the choice.
        View tapped = goods.getChildAt(row);
        assertFalse(tapped.findViewById(R.id.textView7).isShown()); // no 代客下单 in the chooser: a tap picks the row
        View name = tapped.findViewById(R.id.goodName_textView1);
        float x = tapped.getLeft() + name.getLeft() + 1, y = tapped.getTop() + name.getTop() + 1;
        goods.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        goods.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list's click comes after the press
        assertTrue(guide.isFinishing());
        Shadows.shadowOf(h5).receiveResult(started[0], Shadows.shadowOf(guide).getResultCode(),
                Shadows.shadowOf(guide).getResultIntent());
        AppTestSupport.idleFor(50);
        assertEquals("javascript:ok({\"spu\":80001,\"tmsCode\":\"S001\"})", Shadows.shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void payCodePluginScansTheCustomersCodeWhenThatPayTypeIsAsked() {
        JsonObject order = JsonParser.parseString("{\"orderCode\":\"G9001\",\"customerId\":\"30001\",\"shopCode\":\"S001\","
                + "\"paymentType\":\"2\",\"totalPrice\":555.5,\"skuNames\":\"婴儿配方奶粉 2段 800g\",\"payStatus\":2}").getAsJsonObject();
        synchronized (StubStore.get()) {
            StubStore.get().list("guideOrders").add(order); // as submitGuideOrder leaves it
        }
        send("PayPluginCode", "payCode", "{\"orderCode\":\"G0000\",\"customerId\":\"30001\",\"paymentType\":1,\"totalPrice\":\"555.50\"}");
        AppTestSupport.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());

        send("PayPluginCode", "payCode", "{\"orderCode\":\"G9001\",\"customerId\":\"30001\",\"paymentType\":2,\"totalPrice\":\"555.50\"}");
        AppTestSupport.started(h5, TwoDimensionalCodeForPayActivity.class);

        send("PayPluginCode", "payCode", "{\"orderCode\":\"G9001\",\"customerId\":\"30001\",\"paymentType\":1,\"totalPrice\":\"555.50\"}");
        SettlementPayCaptureActivity capture = follow(h5, SettlementPayCaptureActivity.class);
        assertEquals("1", order.get("paymentType").getAsString());
        ShoppingGuideHandler.setPaid(true);
        EditText input = capture.findViewById(R.id.capture_code_editText);
        input.setText("134567890123456789");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        GuestorOrderPayResultActivity result = follow(capture, GuestorOrderPayResultActivity.class);
        assertEquals("恭喜您，支付成功！", ((TextView) result.findViewById(R.id.successOrFailTv)).getText().toString());
        assertEquals(1, order.get("payStatus").getAsInt());
    }
}
