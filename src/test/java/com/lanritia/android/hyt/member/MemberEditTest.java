package com.lanritia.android.hyt.member;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.activities.UpdateMemberDetailActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** Opened with the screen's own loading source ("sa"), so it fetches the member before editing. */
    @Test
    public void savedAddressReachesServer() {
        Intent intent = new Intent();
        intent.putExtra("customerId", "30001");
        intent.putExtra("sa_updatemember", "sa");
        UpdateMemberDetailActivity edit = AppTestSupport.launch(UpdateMemberDetailActivity.class, intent);
        TextView phone = edit.findViewById(R.id.memberPhoneTv);
        AppTestSupport.idleUntil(() -> "13900000001".equals(phone.getText().toString()), 10000);
        ((EditText) edit.findViewById(R.id.jiedao_address)).setText("解放路8号");
        edit.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.idleUntil(edit::isFinishing, 10000);
        assertEquals("解放路8号", StubStore.get().find("members", "memberId", "30001").get("address").getAsString());
        assertTrue(edit.isFinishing());
    }
}
