package com.lanritia.android.hyt.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.dorvovel.libactivity.WritePadActivity;
import com.lanritia.android.hyt.activities.order.ChooseSenderAcitvity;
import com.lanritia.android.hyt.activities.order.InputDeliveryInfoActivity;
import com.lanritia.android.hyt.activities.order.OrderBillActivity;
import com.lanritia.android.hyt.activities.order.OrderReceiveRefuseActivity;
import com.lanritia.android.hyt.activities.order.OrderSendSuccessActivity;
import com.lanritia.android.hyt.activities.order.OrderSignRefuseActivity;
import com.lanritia.android.hyt.util.StartupTask;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PendingOrderTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    private static String status(String orderId) {
        JsonObject o = StubStore.get().find("orders", "orderId", orderId);
        return o.get("o2oStatus").getAsString();
    }

    private static Intent detailIntent(String id, String listType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HytOrderNewDetail.class);
        intent.putExtra("id", id);
        intent.putExtra("statusCode", listType);
        intent.putExtra("listType", listType);
        intent.putExtra("orderCode", "O" + id);
        return intent;
    }

    private static void toastSays(String text) {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the detail the way the list does and waits for its bottom buttons. */
    private static HytOrderNewDetail detail(String id, String listType) {
        HytOrderNewDetail detail = AppTestSupport.launch(HytOrderNewDetail.class, detailIntent(id, listType));
        TextView title = detail.findViewById(R.id.base_title_tv);
        AppTestSupport.idleUntil(() -> title.getText().toString().startsWith("待"), 10000);
        return detail;
    }

    @Test
    public void pendingListShowsShopOrdersAndOpensDetail() {
        OrderListActivity list = AppTestSupport.launch(OrderListActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.orderlist_pullToRefreshListView);
        AppTestSupport.idleUntil(() -> rows.getAdapter().getCount() > 2, 10000); // a row besides header and footer
        assertEquals("待发货(1)", ((TextView) list.findViewById(R.id.base_title_tv)).getText().toString());
        rows.performItemClick(null, 1, 0);
        Intent detail = AppTestSupport.started(list, HytOrderNewDetail.class);
        assertEquals("60003", detail.getStringExtra("id"));
        assertEquals("O60003", detail.getStringExtra("orderCode"));
    }

    @Test
    public void acceptNewOrderThenItCannotBeAcceptedAgain() {
        HytOrderNewDetail first = detail("60001", "1");
        HytOrderNewDetail second = detail("60001", "1");
        first.findViewById(R.id.doGoodStatus_TextVie).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().equals("恭喜你接单成功"), 10000);
        assertEquals("delivery", status("60001"));
        second.findViewById(R.id.doGoodStatus_TextVie).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().equals("订单状态已变更，请刷新"), 10000);
        assertEquals("订单状态已变更，请刷新", AppTestSupport.latestDialogMessage());
    }

    @Test
    public void deliverByShopNeedsSenderFromServer() {
        HytOrderNewDetail detail = detail("60003", "2");
        detail.findViewById(R.id.doGoodStatus_TextVie).performClick();
        Intent next = AppTestSupport.started(detail, InputDeliveryInfoActivity.class);
        InputDeliveryInfoActivity input = AppTestSupport.launch(InputDeliveryInfoActivity.class, next);
        input.findViewById(R.id.submit_btn).performClick();
        toastSays(input.getString(R.string.qingshurusonghuorendianhua));

        input.findViewById(R.id.sender_info_layout).performClick();
        Intent chooseIntent = AppTestSupport.started(input, ChooseSenderAcitvity.class);
        ChooseSenderAcitvity choose = AppTestSupport.launch(ChooseSenderAcitvity.class, chooseIntent);
        ListView senders = choose.findViewById(R.id.senderLv);
        AppTestSupport.idleUntil(() -> senders.getAdapter().getCount() > 2, 10000);
        senders.performItemClick(null, 2, 0);
        Shadows.shadowOf(input).receiveResult(chooseIntent,
                Shadows.shadowOf(choose).getResultCode(), Shadows.shadowOf(choose).getResultIntent());
        input.findViewById(R.id.submit_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppTestSupport.started(input, OrderSendSuccessActivity.class);
        JsonObject order = StubStore.get().find("orders", "orderId", "60003");
        assertEquals("sign", order.get("o2oStatus").getAsString());
        assertEquals("13800000002", order.get("deliveryMobile").getAsString());
    }

    @Test
    public void signBillNeedsCustomerSignature() {
        HytOrderNewDetail detail = detail("60004", "3");
        detail.findViewById(R.id.doGoodStatus_TextVie).performClick();
        OrderBillActivity bill = AppTestSupport.launch(OrderBillActivity.class,
                AppTestSupport.started(detail, OrderBillActivity.class));
        View submit = bill.findViewById(R.id.btn_submit);
        AppTestSupport.idleUntil(submit::isShown, 10000);
        submit.performClick();
        toastSays(bill.getString(R.string.sign_tip3));

        bill.findViewById(R.id.layout_sign).performClick();
        Intent padIntent = AppTestSupport.started(bill, WritePadActivity.class);
        android.app.Activity pad = AppTestSupport.launch(WritePadActivity.class, padIntent);
        View signView = ((ViewGroup) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        signView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        pad.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        Shadows.shadowOf(bill).receiveResult(padIntent, Shadows.shadowOf(pad).getResultCode(), null);
        submit.performClick();
        AppTestSupport.idleUntil(() -> !submit.isShown(), 10000);
        JsonObject order = StubStore.get().find("orders", "orderId", "60004");
        assertEquals("signed", order.get("o2oStatus").getAsString());
        assertTrue(order.get("billSigned").getAsBoolean());
    }

    @Test
    public void refuseSigningWithStoredReason() {
        // The reasons are base data that the start screen's StartupTask imports from the assets.
        StartupTask startup = new StartupTask(RuntimeEnvironment.getApplication());
        startup.execute(new Handler(Looper.getMainLooper()));
        AppTestSupport.idleUntil(() -> startup.getStatus() == AsyncTask.Status.FINISHED, 10000);
        HytOrderNewDetail detail = detail("60004", "3");
        detail.findViewById(R.id.giveUpOperability_TextView).performClick();
        OrderSignRefuseActivity refuse = AppTestSupport.launch(OrderSignRefuseActivity.class,
                AppTestSupport.started(detail, OrderSignRefuseActivity.class));
        refuse.findViewById(R.id.bt_submit).performClick();
        toastSays(refuse.getString(R.string.giveup_reason));
        ListView reasons = refuse.findViewById(R.id.listview);
        reasons.performItemClick(null, 0, 0);
        refuse.findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idleUntil(() -> "refused".equals(status("60004")), 10000);
        assertEquals("1", StubStore.get().find("orders", "orderId", "60004").get("refuseReason").getAsString());
    }

    @Test
    public void refuseNewOrderNeedsReason() {
        HytOrderNewDetail detail = detail("60001", "1");
        detail.findViewById(R.id.giveUpOperability_TextView).performClick();
        Intent intent = AppTestSupport.started(detail, OrderReceiveRefuseActivity.class);
        OrderReceiveRefuseActivity refuse = AppTestSupport.launch(OrderReceiveRefuseActivity.class, intent);
        ListView reasons = refuse.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> reasons.getAdapter().getCount() == 4, 10000);
        refuse.findViewById(R.id.bt_submit).performClick();
        toastSays(refuse.getString(R.string.giveup_reason));
        reasons.performItemClick(null, 0, 0);
        refuse.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.idleUntil(refuse::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(refuse).getResultCode());
        assertEquals("given_up", status("60001"));
    }
}
