package com.lanritia.android.hyt.member;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.activities.UpdateMemberDetailActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing a member's data on the update screen and saving it to the server. */
@RunWith(RobolectricTestRunner.class)
public class MemberEditTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    /**
     * Opened with the screen's own loading source ("sa"), so it fetches the member before editing; 小宝 and an added
     * 小二 keep each their own sex and feeding through 添加宝宝 and 小二's birthday pick.
     */
    @Test
    public void savedAddressAndBabiesReachServer() {
        Intent intent = new Intent();
        intent.putExtra("customerId", "30001");
        intent.putExtra("sa_updatemember", "sa");
        UpdateMemberDetailActivity edit = AppTestSupport.launch(UpdateMemberDetailActivity.class, intent);
        TextView phone = edit.findViewById(R.id.memberPhoneTv);
        AppTestSupport.idleUntil(() -> "13900000001".equals(phone.getText().toString()), 10000);
        ((EditText) edit.findViewById(R.id.jiedao_address)).setText("解放路8号");
        ListView babies = edit.findViewById(R.id.add_baby_info_listview);
        AppTestSupport.baby(babies, 0, null, R.id.boy, R.id.mixedFeedingBtn);
        edit.findViewById(R.id.add_baby_info_button).performClick();
        AppTestSupport.baby(babies, 1, "小二", R.id.girl, R.id.breastBtn);
        AppTestSupport.pickBirthday(babies, 1);
        edit.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.idleUntil(edit::isFinishing, 10000);
        JsonObject member = StubStore.get().find("members", "memberId", "30001");
        assertEquals("解放路8号 小宝 0 2, 小二 1 3", member.get("address").getAsString() + " " + AppTestSupport.kids(member));
        assertTrue(edit.isFinishing());
    }

    /** The H5 page's 编辑会员 command (80809) opens the screen with only the customerId; it loads and saves. */
    @Test
    public void h5BridgeEditLoadsAndSavesMember() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra(H5Activity.KEY_HTML_URL, "http://127.0.0.1:18080/merchant_h5/member/index.html?token=t");
        H5Activity h5 = AppTestSupport.launch(H5Activity.class, page);
        H5Callback bridge = (H5Callback) Shadows.shadowOf((android.webkit.WebView) h5.webView.getView())
                .getJavascriptInterface("newhyt");
        bridge.exec("ok", "fail", "SpecifiedAppPage", "SpecifiedPage", "{\"code\":80809,\"customerId\":\"30001\"}");
        UpdateMemberDetailActivity edit = AppTestSupport.launch(UpdateMemberDetailActivity.class,
                AppTestSupport.started(h5, UpdateMemberDetailActivity.class));
        TextView phone = edit.findViewById(R.id.memberPhoneTv);
        AppTestSupport.idleUntil(() -> "13900000001".equals(phone.getText().toString()), 10000);
        ((EditText) edit.findViewById(R.id.jiedao_address)).setText("湖滨路3号");
        edit.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.started(edit, NewMemberDetailActivity.class);
        assertEquals("湖滨路3号", StubStore.get().find("members", "memberId", "30001").get("address").getAsString());
    }
}
