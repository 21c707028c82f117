package com.lanritia.android.hyt.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.HytChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;

/** A photo taken with the camera in a chat, on Android 7 or later. */
@RunWith(RobolectricTestRunner.class)
public class ChatCameraTest {

    @Test
    public void photoTakenInChatIsSentAsAnImage() throws Exception {
        AppTestSupport.freshServer();
        AppTestSupport.login();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Android 7 and later turn this check on when an app that targets them starts; Robolectric leaves it out.
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        HytChatActivity chat = AppTestSupport.chatWith("member01");

        chat.findViewById(R.id.mediaBtn).performClick();
        chat.findViewById(R.id.camverBtn).performClick();
        Intent camera = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes the photo through the address it is handed, and answers with no data.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(chat.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

        ListView list = chat.findViewById(R.id.message_ListView);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 1, 3000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(EMMessage.Type.IMAGE, EMChatManager.getInstance().getConversation("member01").getLastMessage().getType());
    }
}
