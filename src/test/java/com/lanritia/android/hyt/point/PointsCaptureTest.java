package com.lanritia.android.hyt.point;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.activities.CapturePointActivity;
import com.lanritia.android.hyt.point.activities.CapturePointBySelfActivity;
import com.lanritia.android.hyt.point.activities.RegpointSuccessH5Activity;
import com.lanritia.android.hyt.point.activities.ScanedCodeActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register points by the products' security codes, from the member's card. */
@RunWith(RobolectricTestRunner.class)
public class PointsCaptureTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    /** Opens member 30002's card, as the member search does, and taps 扫码积分. */
    private static CapturePointActivity openCapture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMemberDetailActivity.class);
        intent.putExtra(NewMemberDetailActivity.phoneExtraKey, "13900000002");
        intent.putExtra(NewMemberDetailActivity.customerIdExtraKey, "30002");
        NewMemberDetailActivity detail = AppTestSupport.launch(NewMemberDetailActivity.class, intent);
        View info = detail.findViewById(R.id.memberInfoView);
        AppTestSupport.idleUntil(() -> info.getVisibility() == View.VISIBLE, 10000);
        detail.findViewById(R.id.pointBtn).performClick();
        return AppTestSupport.launch(CapturePointActivity.class,
                AppTestSupport.started(detail, CapturePointActivity.class));
    }

    /** The text of the scan screen's message window shown last, or "". */
    private static String scanMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView msg = dialog == null ? null : dialog.getWindow().findViewById(R.id.sweep_code_dialog_msg);
        return msg == null ? "" : msg.getText().toString();
    }

    private static long memberPoints() {
        return StubStore.get().find("members", "memberId", "30002").get("point").getAsLong();
    }

    @Test
    public void scanTwoCodesThenRegisterPoints() {
        CapturePointActivity capture = openCapture();
        capture.decode("FW1000000001");
        AppTestSupport.idleUntil(() -> "扫描成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        AppTestSupport.idleUntil(() -> capture.decode("FW1000000002"), 10000);
        AppTestSupport.idleUntil(() -> PointOrder.getCurrent().countItems() == 2, 10000);
        assertEquals(80, memberPoints());

        capture.findViewById(R.id.common_capture_left_textView).performClick();
        ScanedCodeActivity list = AppTestSupport.launch(ScanedCodeActivity.class,
                AppTestSupport.nextStarted(capture));
        assertEquals(2, ((ListView) list.findViewById(R.id.scanedCode_ListView)).getAdapter().getCount());
        list.findViewById(R.id.point_Button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick(); // 是否确定积分？ 确定

        Intent done = AppTestSupport.started(list, RegpointSuccessH5Activity.class);
        assertEquals("30002", done.getStringExtra(RegpointSuccessH5Activity.EXTRA_CUSTOMER_ID));
        assertEquals(80 + 300 + 200, memberPoints());
        JsonObject code = StubStore.get().find("securityCodes", "securityNum", "FW1000000002");
        assertTrue(code.get("registered").getAsBoolean());
    }

    /**
     * More codes than the list shows, typed in by hand, the last a dodie product's: 积分 asks for its 5-digit code
     * although its row is below the screen, and registers nothing.
     */
    @Test
    public void dodieCodeBelowTheScreenIsAskedForBeforeRegistering() {
        CapturePointActivity capture = openCapture();
        capture.findViewById(R.id.common_capture_rigth_textView).performClick();
        CapturePointBySelfActivity input = AppTestSupport.launch(CapturePointBySelfActivity.class,
                AppTestSupport.started(capture, CapturePointBySelfActivity.class));
        int count = 12;
        for (int i = 1; i <= count; i++) {
            JsonObject code = new JsonObject();
            code.addProperty("securityNum", String.format("FW30000000%02d", i));
            code.addProperty("productId", 40001);
            code.addProperty("registered", false);
            if (i == count) {
                code.addProperty("dodie", true);
                code.addProperty("serialNumber", "SN3000000012");
                code.addProperty("antiFakeCode", "12345");
            }
            StubStore.get().list("securityCodes").add(code);
            ((EditText) input.findViewById(R.id.change_editText)).setText(code.get("securityNum").getAsString());
            input.findViewById(R.id.enter_button).performClick();
            int n = i;
            AppTestSupport.idleUntil(() -> PointOrder.getCurrent().countItems() == n, 10000);
        }
        assertEquals(count, PointOrder.getCurrent().countItems());

        input.findViewById(R.id.point_good_num_textView).performClick();
        ScanedCodeActivity list = AppTestSupport.launch(ScanedCodeActivity.class,
                AppTestSupport.started(input, ScanedCodeActivity.class));
        ListView rows = list.findViewById(R.id.scanedCode_ListView);
        assertTrue(rows.getLastVisiblePosition() < count - 1); // the dodie row is not on the screen
        list.findViewById(R.id.point_Button).performClick();
        assertEquals("请输入dodie产品的5位防伪码", ShadowToast.getTextOfLatestToast());
        assertEquals(80, memberPoints());
    }

    @Test
    public void unknownOrUsedCodeShowsServerMessageAndAddsNothing() {
        CapturePointActivity capture = openCapture();
        capture.decode("FW0000000404");
        AppTestSupport.idleUntil(() -> !scanMessage().isEmpty(), 10000);
        assertEquals("防伪码不存在，请核对后重新输入", scanMessage());

        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.back).performClick();
        AppTestSupport.idleUntil(() -> capture.decode("FW1000000009"), 10000);
        AppTestSupport.idleUntil(() -> scanMessage().startsWith("该防伪码已积分"), 10000);
        assertEquals("该防伪码已积分，请勿重复积分", scanMessage());
        assertEquals(0, PointOrder.getCurrent().countItems());
    }
}
