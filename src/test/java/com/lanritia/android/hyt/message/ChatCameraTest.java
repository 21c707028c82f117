package com.lanritia.android.hyt.message;

import android.os.Environment;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.HytChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;

/** A photo taken with the camera in a chat, on Android 7 or later. */
@RunWith(RobolectricTestRunner.class)
public class ChatCameraTest {

    @Test
    public void photoTakenInChatIsSentAsAnImage() throws Exception {
        AppTestSupport.freshServer();
        AppTestSupport.login();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppTestSupport.enableFileUriExposureCheck();
        HytChatActivity chat = AppTestSupport.chatWith("member01");

        chat.findViewById(R.id.mediaBtn).performClick();
        chat.findViewById(R.id.camverBtn).performClick();
        AppTestSupport.takePhotoFor(chat);

        ListView list = chat.findViewById(R.id.message_ListView);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 1, 3000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(EMMessage.Type.IMAGE, EMChatManager.getInstance().getConversation("member01").getLastMessage().getType());
    }
}
