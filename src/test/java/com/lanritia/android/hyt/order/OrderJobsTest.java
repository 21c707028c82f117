package com.lanritia.android.hyt.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.CommonMultiSelectActivity;
import com.lanritia.android.hyt.activities.o2oorder.orderquery.QueryOrderHomeFragmeryActivity;
import com.lanritia.android.hyt.activities.order.InputDeliveryInfoActivity;
import com.lanritia.android.hyt.activities.order.OrderSendMethodByselfActivity;
import com.lanritia.android.hyt.activities.order.OrderSendSuccessActivity;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.activities.order.orderexchange.OrderExchangeCaptureActivity;
import com.lanritia.android.hyt.activities.order.orderexchange.OrderExchangeCodeActivity;
import com.lanritia.android.hyt.activities.order.orderexchange.OrderExchangeProductInfoActivity;
import com.lanritia.android.hyt.activities.productmanager.ProductClassifyActivity;
import com.lanritia.android.hyt.activities.productmanager.ProductOnSellOrRemoveActivity;
import com.lanritia.android.hyt.bean.order.MOrder;
import com.lanritia.android.hyt.exchange.activities.ChooseExchangeableGoodsActivity;
import com.lanritia.android.hyt.exchange.activities.ExchangeSuccessActivity;
import com.lanritia.android.hyt.exchange.activities.ExchangedGoodsActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.order.activities.WeiXinCollectionActivity;
import com.lanritia.android.hyt.util.StartupTask;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Order query, WeChat collection from the order detail page, the detail's routes for self pick-up
 * and exchange orders, exchange order batches, direct-mail exchange and product categories.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched(); // stops the collection screen's polling
    }

    private static JsonObject order(String id) {
        return StubStore.get().find("orders", "orderId", id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toastSays(String text) {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void waitDialog(String message) {
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().startsWith(message), 10000);
        assertEquals(message, AppTestSupport.latestDialogMessage());
    }

    /** Clicks a button of the alert dialog shown last; its listener runs from the looper. */
    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return AppTestSupport.launch(cls, AppTestSupport.started(from, cls));
    }

    /** Opens a date field's picker, turns it to the date and confirms. */
    private static void pickDate(Activity a, int field, int year, int month, int day) {
        a.findViewById(field).performClick();
        BiosDatePickerDialog picker = (BiosDatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.updateDate(year, month, day);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The order codes the query list shows. */
    private static List<String> rows(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MOrder) {
                codes.add(((MOrder) item).getOrderCode());
            }
        }
        return codes;
    }

    /** Taps a picker field and, in the list it opens, the choice at {@code index}; confirms. */
    private static void chooseState(Activity query, int field, int index) {
        query.findViewById(field).performClick();
        Intent pick = AppTestSupport.started(query, CommonMultiSelectActivity.class);
        CommonMultiSelectActivity states = AppTestSupport.launch(CommonMultiSelectActivity.class, pick);
        ((ListView) states.findViewById(R.id.listview)).performItemClick(null, index, index);
        states.findViewById(R.id.bt_sure).performClick();
        Shadows.shadowOf(query).receiveResult(pick, Shadows.shadowOf(states).getResultCode(),
                Shadows.shadowOf(states).getResultIntent());
    }

    /** Opens the order detail the way the order list does. */
    private static HytOrderNewDetail detail(String id, String listType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HytOrderNewDetail.class)
                .putExtra("id", id).putExtra("statusCode", listType).putExtra("listType", listType)
                .putExtra("orderCode", "O" + id);
        HytOrderNewDetail detail = AppTestSupport.launch(HytOrderNewDetail.class, intent);
        TextView title = detail.findViewById(R.id.base_title_tv);
        AppTestSupport.idleUntil(() -> title.getText().length() > 0, 10000);
        return detail;
    }

    @Test
    public void orderQueryFiltersByDatesPhoneStatusAndCode() {
        // Base data (order and refund statuses) as the start screen imports it.
        StartupTask startup = new StartupTask(RuntimeEnvironment.getApplication());
        startup.execute(new Handler(Looper.getMainLooper()));
        AppTestSupport.idleUntil(() -> startup.getStatus() == AsyncTask.Status.FINISHED, 10000);
        // As the home grid's 订单管理 opens it.
        QueryOrderHomeFragmeryActivity query = AppTestSupport.launch(QueryOrderHomeFragmeryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryOrderHomeFragmeryActivity.class));
        AppTestSupport.idleFor(50);
        pickDate(query, R.id.tv_end_time_1, 2024, 1, 1);
        query.findViewById(R.id.bt_query_1).performClick();
        assertEquals("开始时间不能大于结束时间，请重新输入", ShadowToast.getTextOfLatestToast());

        pickDate(query, R.id.tv_start_time_1, 2024, 1, 1);
        pickDate(query, R.id.tv_end_time_1, 2024, 2, 31);
        ((EditText) query.findViewById(R.id.et_phone_number)).setText("13900000002");
        chooseState(query, R.id.tv_order_state_1, 2); // 已签收
        assertEquals("已签收", text(query, R.id.tv_order_state_1));
        query.findViewById(R.id.bt_query_1).performClick();
        ListView list = query.findViewById(R.id.refreshListView);
        AppTestSupport.idleUntil(() -> !rows(list).isEmpty(), 10000);
        assertEquals("[O60002]", rows(list).toString());
        assertEquals("搜索结果：共1条", text(query, R.id.tv_resultNum));

        ((EditText) query.findViewById(R.id.et_phone_number)).setText("");
        chooseState(query, R.id.tv_order_state_1, 2); // any status again
        ((EditText) query.findViewById(R.id.tv_order_code_1)).setText("O60004");
        query.findViewById(R.id.bt_query_1).performClick();
        AppTestSupport.idleUntil(() -> "[O60004]".equals(rows(list).toString()), 10000);
        assertEquals("[O60004]", rows(list).toString());
        // The 积分状态 and 支付方式 pickers list the base data's choices.
        chooseState(query, R.id.tv_integtal_state_1, 1);
        assertEquals("已积分", text(query, R.id.tv_integtal_state_1));
        chooseState(query, R.id.tv_choose_paytype, 1);
        assertEquals("支付宝支付", text(query, R.id.tv_choose_paytype));

        // Back orders: the shop's refunds in those days.
        query.findViewById(R.id.back_order_toggleButton).performClick();
        AppTestSupport.idleFor(50);
        pickDate(query, R.id.tv_start_time_2, 2024, 1, 1);
        query.findViewById(R.id.bt_query_2).performClick();
        AppTestSupport.idleUntil(() -> text(query, R.id.tv_resultNum2).length() > 0, 10000);
        assertEquals("搜索结果：共1条", text(query, R.id.tv_resultNum2));
        // A search that finds none hides the last search's totals.
        ((EditText) query.findViewById(R.id.et_order_code_2)).setText("13900000009");
        query.findViewById(R.id.bt_query_2).performClick();
        AppTestSupport.idleUntil(() -> !query.findViewById(R.id.tv_resultNum2).isShown(), 10000);
        assertFalse(query.findViewById(R.id.tv_order_sum_of_money2).isShown());
    }

    @Test
    public void detailPageStartsWeChatCollectionThroughItsBridge() throws Exception {
        HytOrderNewDetail detail = detail("60003", "2");
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.detail_webView)).getView();
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("appjscall");
        java.lang.reflect.Method weixinPay = bridge.getClass().getMethod("weixinPay", String.class);
        weixinPay.setAccessible(true);

        weixinPay.invoke(bridge, "O60002"); // an order already paid
        WeiXinCollectionActivity paid = follow(detail, WeiXinCollectionActivity.class);
        TextView loading = paid.findViewById(R.id.loadingtv);
        AppTestSupport.idleUntil(() -> "获取二维码失败".equals(loading.getText().toString()), 10000);
        assertEquals("获取二维码失败", loading.getText().toString());

        weixinPay.invoke(bridge, "O60003");
        WeiXinCollectionActivity pay = follow(detail, WeiXinCollectionActivity.class);
        View qrLoading = pay.findViewById(R.id.loadingtv);
        AppTestSupport.idleUntil(() -> qrLoading.getVisibility() == View.GONE, 10000); // the QR shows, polling starts
        assertEquals("158.00", text(pay, R.id.order_price));
        assertTrue(order("60003").has("qrIssuedTime"));
    }

    @Test
    public void detailRoutesByTheOrdersPaymentPickUpAndType() {
        synchronized (StubStore.get()) {
            order("60003").addProperty("paid", true); // paid, its product not pointed yet
        }
        HytOrderNewDetail paid = detail("60003", "2");
        paid.findViewById(R.id.doGoodStatus_TextVie).performClick();
        dialogText("是否需要快积分？");
        dialogText("先不积分").performClick();
        AppTestSupport.started(paid, InputDeliveryInfoActivity.class);

        synchronized (StubStore.get()) {
            order("60003").addProperty("shipments", "ziti"); // the customer picks it up
            order("60001").addProperty("shipments", "ziti");
            order("60001").addProperty("orderType", "2"); // an exchange order
        }
        HytOrderNewDetail pickUp = detail("60003", "2");
        pickUp.findViewById(R.id.doGoodStatus_TextVie).performClick();
        OrderSendMethodByselfActivity self = follow(pickUp, OrderSendMethodByselfActivity.class);
        self.findViewById(R.id.self_confirmbtn).performClick();
        AppTestSupport.started(self, OrderSendSuccessActivity.class);
        assertEquals("sign", order("60003").get("o2oStatus").getAsString());
        self.findViewById(R.id.self_confirmbtn).performClick(); // handed over already
        waitDialog("订单状态已变更，请刷新");

        HytOrderNewDetail exchange = detail("60001", "1");
        exchange.findViewById(R.id.doGoodStatus_TextVie).performClick();
        waitDialog("恭喜你接单成功");
        press(DialogInterface.BUTTON_NEGATIVE);
        OrderExchangeProductInfoActivity info = follow(exchange, OrderExchangeProductInfoActivity.class);
        TextView mobile = info.findViewById(R.id.tv_mobile);
        AppTestSupport.idleUntil(() -> mobile.getText().length() > 0, 10000);
        assertEquals("139 0000 0001", mobile.getText().toString());
        assertEquals("exchange", order("60001").get("o2oStatus").getAsString());
    }

    /** Opens the exchange of order O60005 as the order list does, and its manual code input. */
    private static OrderExchangeCodeActivity exchangeInput(String described) {
        OrderExchangeProductInfoActivity info = AppTestSupport.launch(OrderExchangeProductInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderExchangeProductInfoActivity.class)
                        .putExtra("orderCode", "O60005"));
        TextView desc = info.findViewById(R.id.orderDescTv);
        AppTestSupport.idleUntil(() -> desc.getText().length() > 0, 10000);
        assertEquals(described, desc.getText().toString());
        info.findViewById(R.id.order_saoma_regpoint).performClick();
        OrderExchangeCaptureActivity capture = follow(info, OrderExchangeCaptureActivity.class);
        capture.findViewById(R.id.common_capture_rigth_textView).performClick();
        return follow(capture, OrderExchangeCodeActivity.class);
    }

    private static void enter(OrderExchangeCodeActivity input, String code) {
        ((EditText) input.findViewById(R.id.edit_code)).setText(code);
        input.findViewById(R.id.bt_ok).performClick();
    }

    @Test
    public void exchangeRetryAfterARefusedBatchEndsWhenEveryItemIsCovered() {
        synchronized (StubStore.get()) {
            order("60005").getAsJsonArray("items").add(JsonParser.parseString("{\"productId\":40001,\"quantity\":2}"));
        }
        OrderExchangeCodeActivity input = exchangeInput("此订单共 3 件兑换产品");
        enter(input, "P40002-0001");
        press(DialogInterface.BUTTON_NEGATIVE); // 输入下一个
        enter(input, "X1");
        press(DialogInterface.BUTTON_NEGATIVE);
        enter(input, "P40001-0001");
        press(DialogInterface.BUTTON_NEGATIVE); // 立即兑换
        waitDialog("防伪码与订单商品不符");
        press(DialogInterface.BUTTON_POSITIVE); // 重新输入: the accepted codes leave the batch
        JsonObject o = order("60005");
        assertEquals("exchange", o.get("o2oStatus").getAsString());
        assertEquals(2, o.getAsJsonArray("exchangedCodes").size());
        exchangeInput("此订单共 1 件兑换产品"); // the half-covered ×2 item asks for what is left

        enter(input, "P40001-0002");
        press(DialogInterface.BUTTON_NEGATIVE);
        enter(input, "P40002-0001"); // accepted on this order before
        press(DialogInterface.BUTTON_NEGATIVE);
        waitDialog("兑换成功");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(input).getResultCode());
        assertEquals("exchanged", o.get("o2oStatus").getAsString());
        assertEquals(3, o.getAsJsonArray("exchangedCodes").size());
    }

    /** The view showing {@code text} in the latest showing dialog, once it is up. */
    private static View dialogText(String text) {
        ArrayList<View> found = new ArrayList<>();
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

    /** Picks the second goods of the exchange list; the exchange screen opens with the member's default address. */
    private static ExchangedGoodsActivity pickGoods(ChooseExchangeableGoodsActivity choose) {
        android.support.v7.widget.RecyclerView goods = choose.findViewById(R.id.goodsLv);
        AppTestSupport.idleUntil(() -> goods.getChildCount() == 2, 10000);
        goods.getChildAt(1).findViewById(R.id.exchangeBtn).performClick();
        ExchangedGoodsActivity exchanged = follow(choose, ExchangedGoodsActivity.class);
        AppTestSupport.idleFor(300);
        return exchanged;
    }

    @Test
    public void directMailExchangeSuccessNamesTheMembersPhone() {
        NewMemberDetailActivity detail = AppTestSupport.memberDetail("13900000003");
        detail.findViewById(R.id.exchangeBtn).performClick();
        dialogText("总部直邮").performClick();
        ChooseExchangeableGoodsActivity choose = follow(detail, ChooseExchangeableGoodsActivity.class);

        ExchangedGoodsActivity exchanged = pickGoods(choose);
        exchanged.findViewById(R.id.exchangeBtn).performClick();
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());

        synchronized (StubStore.get()) {
            StubStore.get().list("memberAddresses").add(JsonParser.parseString("{\"addressId\":90002,\"customerId\":30003,"
                    + "\"name\":\"赵先生\",\"phone\":\"13900000003\",\"provinceCode\":\"330000\",\"cityCode\":\"330100\","
                    + "\"districtCode\":\"330106\",\"address\":\"浙江省杭州市西湖区文三路20号\",\"isDefault\":1}"));
        }
        ExchangedGoodsActivity withAddress = pickGoods(choose);
        AppTestSupport.idleUntil(() -> text(withAddress, R.id.userNameTv).length() > 0, 10000);
        withAddress.findViewById(R.id.exchangeBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        ExchangeSuccessActivity done = follow(withAddress, ExchangeSuccessActivity.class);
        assertTrue(text(done, R.id.msgText), text(done, R.id.msgText).startsWith("会员（13900000003）每天有"));
        assertEquals("300", text(done, R.id.usePoint));
        assertEquals(1200, StubStore.get().find("members", "memberId", "30003").get("point").getAsInt());
    }

    @Test
    public void productCategoriesCountTheShopsGoods() {
        ProductOnSellOrRemoveActivity products = AppTestSupport.launch(ProductOnSellOrRemoveActivity.class, null);
        products.findViewById(R.id.base_right_btn).performClick();
        ProductClassifyActivity classify = follow(products, ProductClassifyActivity.class);
        ExpandableListView groups = classify.findViewById(R.id.expandableListView1);
        AppTestSupport.idleUntil(() -> groups.getCount() == 3, 10000);
        groups.performItemClick(groups.getChildAt(2), 2, 2); // 营养品 opens its sub-categories
        AppTestSupport.idleFor(50);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            titles.add(((TextView) groups.getChildAt(i).findViewById(R.id.content_text)).getText().toString());
        }
        assertEquals("[全部商品(3), 奶粉(1), 营养品(2), 益生菌(1), 鱼油(1)]", titles.toString());
    }
}
