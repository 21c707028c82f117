package com.lanritia.android.hyt.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectActivity;
import com.lanritia.android.hyt.activities.o2oorder.OrderSettlementQueryActivity;
import com.lanritia.android.hyt.activities.o2oorder.QueryMoneyAccountActivity;
import com.lanritia.android.hyt.activities.o2oorder.QueryMyReturnMoneyHomeActivity;
import com.lanritia.android.hyt.activities.order.BackOrderStatuActivity;
import com.lanritia.android.hyt.activities.order.ChooseExpressActivity;
import com.lanritia.android.hyt.activities.order.InputDeliveryInfoActivity;
import com.lanritia.android.hyt.activities.order.OrderSendSuccessActivity;
import com.lanritia.android.hyt.activities.order.orderexchange.OrderExchangeCaptureActivity;
import com.lanritia.android.hyt.activities.order.orderexchange.OrderExchangeCodeActivity;
import com.lanritia.android.hyt.activities.order.orderexchange.OrderExchangeProductInfoActivity;
import com.lanritia.android.hyt.activities.order.orderregpoint.OrderRegPointCaptureActivity;
import com.lanritia.android.hyt.activities.order.orderregpoint.OrderRegPointInputCodeActivity;
import com.lanritia.android.hyt.activities.regpoint.RegPointByScanActivity;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.order.activities.WeiXinCollectionActivity;
import com.lanritia.android.hyt.order.activities.WeiXinPaySuccessActivity;
import com.lanritia.android.hyt.util.StartupTask;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** WeChat collection, exchange and points orders, express delivery, return money and settlement, refund statuses. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowsTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched(); // stops the screens' polling
    }

    private static JsonObject order(String id) {
        return StubStore.get().find("orders", "orderId", id);
    }

    /** Imports the base data (express companies, refund statuses) as the start screen's StartupTask does. */
    private static void importBaseData() {
        StartupTask startup = new StartupTask(RuntimeEnvironment.getApplication());
        startup.execute(new Handler(Looper.getMainLooper()));
        AppTestSupport.idleUntil(() -> startup.getStatus() == AsyncTask.Status.FINISHED, 10000);
    }

    private static void waitDialog(String message) {
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().startsWith(message), 10000);
        assertTrue(AppTestSupport.latestDialogMessage(), AppTestSupport.latestDialogMessage().startsWith(message));
    }

    /** Clicks a button of the dialog shown last; its listener runs from the looper. */
    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent intent(Class<?> cls, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void weChatCollectionWaitsUntilOrderIsPaid() {
        WeiXinCollectionActivity unknown = AppTestSupport.launch(WeiXinCollectionActivity.class,
                intent(WeiXinCollectionActivity.class, WeiXinCollectionActivity.orderCodeExtra, "O99999"));
        TextView loading = unknown.findViewById(R.id.loadingtv);
        String failure = unknown.getString(R.string.get_erweima_failure);
        AppTestSupport.idleUntil(() -> failure.equals(loading.getText().toString()), 10000);
        assertEquals(failure, loading.getText().toString());

        // As HytOrderNewDetail's weixinPay bridge starts it.
        WeiXinCollectionActivity pay = AppTestSupport.launch(WeiXinCollectionActivity.class,
                intent(WeiXinCollectionActivity.class, WeiXinCollectionActivity.orderCodeExtra, "O60003"));
        AppTestSupport.idleUntil(() -> text(pay, R.id.order_price).length() > 0, 10000);
        assertEquals("158.00", text(pay, R.id.order_price));
        AppTestSupport.idleFor(4000); // the first poll (after 3 s) finds the order unpaid
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());

        synchronized (StubStore.get()) {
            order("60003").addProperty("paid", true);
        }
        WeiXinPaySuccessActivity done = AppTestSupport.launch(WeiXinPaySuccessActivity.class,
                AppTestSupport.started(pay, WeiXinPaySuccessActivity.class));
        assertEquals("O60003", text(done, R.id.order_code));
        assertEquals("158.00", text(done, R.id.trade_price));
    }

    @Test
    public void exchangeOrderTakesOnlyCodesOfItsProduct() {
        OrderExchangeProductInfoActivity info = AppTestSupport.launch(OrderExchangeProductInfoActivity.class,
                intent(OrderExchangeProductInfoActivity.class, "orderCode", "O60005"));
        TextView mobile = info.findViewById(R.id.tv_mobile);
        AppTestSupport.idleUntil(() -> mobile.getText().length() > 0, 10000);
        assertEquals("139 0000 0003", mobile.getText().toString());
        info.findViewById(R.id.order_saoma_regpoint).performClick();
        OrderExchangeCaptureActivity capture = AppTestSupport.launch(OrderExchangeCaptureActivity.class,
                AppTestSupport.started(info, OrderExchangeCaptureActivity.class));
        capture.findViewById(R.id.common_capture_rigth_textView).performClick();
        OrderExchangeCodeActivity input = AppTestSupport.launch(OrderExchangeCodeActivity.class,
                AppTestSupport.started(capture, OrderExchangeCodeActivity.class));
        EditText code = input.findViewById(R.id.edit_code);

        code.setText("X1");
        input.findViewById(R.id.bt_ok).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // 立即兑换
        waitDialog("防伪码与订单商品不符");
        press(DialogInterface.BUTTON_POSITIVE); // 重新输入
        assertEquals("exchange", order("60005").get("o2oStatus").getAsString());

        code.setText("P40002-0001");
        input.findViewById(R.id.bt_ok).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        waitDialog("兑换成功");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(input).getResultCode());
        assertEquals("exchanged", order("60005").get("o2oStatus").getAsString());
    }

    @Test
    public void exchangeCodeIsTakenAfterTheInputScreenRotates() {
        OrderExchangeProductInfoActivity info = AppTestSupport.launch(OrderExchangeProductInfoActivity.class,
                intent(OrderExchangeProductInfoActivity.class, "orderCode", "O60005"));
        AppTestSupport.idleUntil(() -> text(info, R.id.tv_mobile).length() > 0, 10000);
        info.findViewById(R.id.order_saoma_regpoint).performClick();
        OrderExchangeCaptureActivity capture = AppTestSupport.launch(OrderExchangeCaptureActivity.class,
                AppTestSupport.started(info, OrderExchangeCaptureActivity.class));
        capture.findViewById(R.id.common_capture_rigth_textView).performClick();
        ActivityController<OrderExchangeCodeActivity> screen = Robolectric.buildActivity(OrderExchangeCodeActivity.class,
                AppTestSupport.started(capture, OrderExchangeCodeActivity.class)).setup();
        OrderExchangeCodeActivity input = screen.recreate().get();
        ((EditText) input.findViewById(R.id.edit_code)).setText("P40002-0001");
        input.findViewById(R.id.bt_ok).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // 立即兑换
        waitDialog("兑换成功");
        assertEquals("exchanged", order("60005").get("o2oStatus").getAsString());
        screen.pause().stop().destroy();
    }

    @Test
    public void pointsOrderRegistersCodeOfItsProductThenExchangesItsGifts() {
        RegPointByScanActivity scan = AppTestSupport.launch(RegPointByScanActivity.class,
                intent(RegPointByScanActivity.class, RegPointByScanActivity.ORDER_CODE_EXTRA, "O60007"));
        TextView mobile = scan.findViewById(R.id.tv_mobile);
        AppTestSupport.idleUntil(() -> mobile.getText().length() > 0, 10000);
        assertEquals("此订单共 3 件,待积分产品 1 件,兑换产品 2 件", text(scan, R.id.orderDescTv));
        scan.findViewById(R.id.bottomBtn).performClick();
        OrderRegPointCaptureActivity capture = AppTestSupport.launch(OrderRegPointCaptureActivity.class,
                AppTestSupport.started(scan, OrderRegPointCaptureActivity.class));
        capture.findViewById(R.id.common_capture_rigth_textView).performClick();
        OrderRegPointInputCodeActivity input = AppTestSupport.launch(OrderRegPointInputCodeActivity.class,
                AppTestSupport.started(capture, OrderRegPointInputCodeActivity.class));
        EditText code = input.findViewById(R.id.edit_code);

        input.findViewById(R.id.bt_ok).performClick();
        waitDialog(input.getString(R.string.please_input_uncorrect_code));
        code.setText("FW1000000009");
        input.findViewById(R.id.bt_ok).performClick();
        waitDialog("该防伪码已积分");
        press(DialogInterface.BUTTON_POSITIVE);

        code.setText("FW1000000001");
        input.findViewById(R.id.bt_ok).performClick();
        waitDialog("婴儿配方奶粉 1段 800g\n产品积分： 300分");
        press(DialogInterface.BUTTON_NEGATIVE); // 立即积分
        waitDialog("积分产品已全部积分成功！请扫描/输入兑换产品");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(520 + 300, StubStore.get().find("members", "memberId", "30001").get("point").getAsInt());

        // its two gifts: the code just registered is refused, the other code is kept for the next try
        code.setText("FW1000000003");
        input.findViewById(R.id.bt_ok).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // 继续输入
        code.setText("FW1000000001");
        input.findViewById(R.id.bt_ok).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // 立即兑换
        waitDialog("防伪码与此订单的赠品不符");
        press(DialogInterface.BUTTON_POSITIVE); // 重新输入
        assertTrue(StubStore.get().find("securityCodes", "securityNum", "FW1000000003").get("exchangeOrderCode") == null);
        code.setText("FW1000000004");
        input.findViewById(R.id.bt_ok).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // 立即兑换
        waitDialog("兑换成功");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(input).getResultCode());
        assertEquals("pointed", order("60007").get("o2oStatus").getAsString());
        for (String taken : new String[] {"FW1000000003", "FW1000000004"}) {
            assertEquals("O60007", StubStore.get().find("securityCodes", "securityNum", taken).get("exchangeOrderCode").getAsString());
        }
    }

    @Test
    public void expressDeliveryNeedsCompanyAndNumberAndTellsTheOrdersPointAndPayState() {
        importBaseData();
        InputDeliveryInfoActivity input = AppTestSupport.launch(InputDeliveryInfoActivity.class,
                intent(InputDeliveryInfoActivity.class, "id", "D60003"));
        input.findViewById(R.id.expressSendRb).performClick();
        input.findViewById(R.id.submit_btn).performClick();
        assertEquals(input.getString(R.string.qingxuanzekuaidigonsi), ShadowToast.getTextOfLatestToast());

        input.findViewById(R.id.express_show_layout).performClick();
        Intent chooseIntent = AppTestSupport.started(input, ChooseExpressActivity.class);
        ChooseExpressActivity choose = AppTestSupport.launch(ChooseExpressActivity.class, chooseIntent);
        ListView companies = choose.findViewById(R.id.express_listview);
        assertEquals(3, companies.getAdapter().getCount());
        companies.performItemClick(null, 1, 1);
        Shadows.shadowOf(input).receiveResult(chooseIntent,
                Shadows.shadowOf(choose).getResultCode(), Shadows.shadowOf(choose).getResultIntent());
        ((EditText) input.findViewById(R.id.express_code)).setText("YT1234567890");
        input.findViewById(R.id.submit_btn).performClick();
        press(DialogInterface.BUTTON_NEUTRAL); // 确认发货
        OrderSendSuccessActivity sent = AppTestSupport.launch(OrderSendSuccessActivity.class,
                AppTestSupport.started(input, OrderSendSuccessActivity.class));
        assertEquals("未积分 未支付", text(sent, R.id.pointStatusTv) + " " + text(sent, R.id.payStatusTv));
        JsonObject order = order("60003");
        assertEquals("sign", order.get("o2oStatus").getAsString());
        assertEquals("2", order.get("expressCompanyCode").getAsString());
        assertEquals("YT1234567890", order.get("deliverExpressNumber").getAsString());
    }

    @Test
    public void returnMoneyIsShareOfSignedOrders() {
        QueryMoneyAccountActivity account = AppTestSupport.launch(QueryMoneyAccountActivity.class, new Intent());
        account.findViewById(R.id.queryMoneyAccountBtn).performClick();
        QueryMyReturnMoneyHomeActivity home = AppTestSupport.launch(QueryMyReturnMoneyHomeActivity.class,
                AppTestSupport.started(account, QueryMyReturnMoneyHomeActivity.class));
        TextView total = home.findViewById(R.id.frontReturnMoneyCountTv);
        AppTestSupport.idleUntil(() -> "￥9".equals(total.getText().toString()), 10000);
        assertEquals(".90", text(home, R.id.afterReturnMoneyCountTv));
        assertEquals(".90", text(home, R.id.afterNotReturnedTv));
    }

    /** Taps {@code field}, picks row {@code index} of the single-select list it opens and hands the choice back. */
    private static void choose(Activity from, int field, int index) {
        from.findViewById(field).performClick();
        Intent sent = AppTestSupport.started(from, CommonSingleSelectActivity.class);
        CommonSingleSelectActivity choices = AppTestSupport.launch(CommonSingleSelectActivity.class, sent);
        ((ListView) choices.findViewById(R.id.listView)).performItemClick(null, index, index);
        Shadows.shadowOf(from).receiveResult(sent, Shadows.shadowOf(choices).getResultCode(), Shadows.shadowOf(choices).getResultIntent());
    }

    @Test
    public void settlementQueryFindsSignedOrderByCodeAndFilters() {
        importBaseData();
        OrderSettlementQueryActivity query = AppTestSupport.launch(OrderSettlementQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSettlementQueryActivity.class));
        for (int i = 10; i < 22; i++) { // 12 signed orders this month, more than a page (10)
            JsonObject o = order("60002").deepCopy();
            o.addProperty("orderId", 61000 + i);
            o.addProperty("orderCode", "O610" + i);
            o.addProperty("createTime", text(query, R.id.tv_end_time) + " 10:00:00");
            StubStore.get().list("orders").add(o);
        }
        query.findViewById(R.id.bt_query).performClick();
        TextView total = query.findViewById(R.id.totalnum);
        AppTestSupport.idleUntil(() -> "2376.00".equals(total.getText().toString()), 10000);
        ListView list = query.findViewById(R.id.settlementDetailListview);
        int around = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertEquals(10, list.getAdapter().getCount() - around);
        list.setSelection(list.getCount() - 2); // scrolls down to the last row: the next page loads
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() - around > 10, 10000);
        java.util.Set<String> codes = new java.util.HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount() - around; i++) {
            codes.add(((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list)
                    .findViewById(R.id.ordercode)).getText().toString());
        }
        assertEquals(12, list.getAdapter().getCount() - around);
        assertEquals(12, codes.size());

        ((EditText) query.findViewById(R.id.tv_order_code)).setText("O60002");
        choose(query, R.id.tv_order_source, 0); // 门店系统
        choose(query, R.id.tv_pay_type, 1); // 平台
        choose(query, R.id.tv_settlement_status, 0); // 未结算
        assertEquals("门店系统 平台 未结算", text(query, R.id.tv_order_source) + " " + text(query, R.id.tv_pay_type)
                + " " + text(query, R.id.tv_settlement_status));
        query.findViewById(R.id.bt_query).performClick();
        AppTestSupport.idleUntil(() -> "198.00".equals(total.getText().toString()), 10000);
        View empty = query.findViewById(R.id.dorvovel_empty_layout);
        assertEquals(View.GONE, empty.getVisibility());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("O60002 妈妈100手机版  未结算", ((TextView) row.findViewById(R.id.ordercode)).getText() + " "
                + ((TextView) row.findViewById(R.id.source_from)).getText() + " " + ((TextView) row.findViewById(R.id.status)).getText());

        choose(query, R.id.tv_settlement_status, 1); // 已结算: O60002 is not
        query.findViewById(R.id.bt_query).performClick();
        AppTestSupport.idleUntil(() -> "0.00".equals(total.getText().toString()), 10000);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void refundStatusesComeFromBaseData() {
        importBaseData();
        ArrayList<CommonLabelValueItem> chosen = new ArrayList<>();
        chosen.add(new CommonLabelValueItem("退单成功", "2", "order_refund_status"));
        // As QueryBackOrderFragment starts it, with the statuses chosen before.
        BackOrderStatuActivity statuses = AppTestSupport.launch(BackOrderStatuActivity.class,
                new Intent().putExtra("results", chosen));
        ListView list = statuses.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(((CommonLabelValueItem) list.getItemAtPosition(1)).isChecked());
        list.performItemClick(null, 0, 0);
        statuses.findViewById(R.id.bt_sure).performClick();
        @SuppressWarnings("unchecked")
        ArrayList<CommonLabelValueItem> result = (ArrayList<CommonLabelValueItem>)
                Shadows.shadowOf(statuses).getResultIntent().getSerializableExtra("results");
        assertEquals(2, result.size());
        assertEquals("退单处理中", result.get(0).getLabel());
    }
}
