package com.lanritia.android.hyt.message;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.msgbean.MessageHomeListItemBean;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.interfacebean.WeiXinRedPacketInterfaceBean;
import com.lanritia.android.hyt.activities.message.MessageDetailActivity;
import com.lanritia.android.hyt.activities.message.MessageHomeActivity;
import com.lanritia.android.hyt.activities.message.MessageListActivity;
import com.lanritia.android.hyt.activities.message.PushMessageActivity;
import com.lanritia.android.hyt.album.ChooseAlbumActivity;
import com.lanritia.android.hyt.album.ImageGridActivity;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.WeixinRedPacketActivity;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.WeixinRedPacketDetailActivity;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.wxapi.WeiXinPlatform;
import com.lanritia.android.hyt.wxapi.WeixinAuthResult;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older messages screens: message home, one type's messages and their detail, WeChat red packets. */
@RunWith(RobolectricTestRunner.class)
public class MemberMessagesTest {

    private TabsOfBottomActivity tabs;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        tabs = AppTestSupport.launch(TabsOfBottomActivity.class, AppTestSupport.login());
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched(); // a message home left open holds back the next one's request for 30 s
    }

    @Test
    public void messageHomeOpensTypeListAndDetail() {
        add("memberMessages", "{shopCode:'S001',type:'2',typeName:'合生元公告',actityId:91001,actitysTitle:'奶粉促销',"
                + "detailUrl:'http://127.0.0.1/act/91001.html',createdTime:'2024-03-01 10:00:00'}");
        JsonArray packets = StubStore.get().list("redPapers");
        while (packets.size() > 0) {
            packets.remove(0); // a shop with no red packets has no 红包消息 row
        }
        MessageHomeActivity home = home();
        ListView homeList = home.findViewById(R.id.listview);
        homeList.performItemClick(null, row(homeList, o -> o instanceof MessageHomeListItemBean
                && "合生元公告".equals(((MessageHomeListItemBean) o).getTitalName())), 0);
        for (int i = 0; i < homeList.getCount(); i++) {
            Object item = homeList.getItemAtPosition(i);
            assertFalse(item instanceof MessageHomeListItemBean && "红包消息".equals(((MessageHomeListItemBean) item).getTitalName()));
        }
        MessageListActivity list = AppTestSupport.launch(MessageListActivity.class,
                AppTestSupport.started(home, MessageListActivity.class));
        ListView rows = list.findViewById(R.id.listview);
        rows.performItemClick(null, row(rows, o -> o instanceof Integer), 0); // its adapter's items are the positions
        Intent detail = AppTestSupport.started(list, MessageDetailActivity.class);
        String url = detail.getStringExtra(MessageDetailActivity.URL);
        assertTrue(url, url.startsWith(HytApplication.getInstance().getIpAddr() + "/act/91001.html?token="));
    }

    @Test
    public void redPacketRowOpensThePacketsAndOpeningOneMarksItOpen() {
        MessageHomeActivity home = home();
        ListView homeList = home.findViewById(R.id.listview);
        int at = row(homeList, o -> o instanceof MessageHomeListItemBean
                && "红包消息".equals(((MessageHomeListItemBean) o).getTitalName()));
        View homeRow = homeList.getAdapter().getView(at, null, homeList);
        assertEquals("1", ((TextView) homeRow.findViewById(R.id.msgNumTextView)).getText().toString()); // 95002 unopened
        assertEquals("2024-03-02 09:00:00", ((TextView) homeRow.findViewById(R.id.timeTextView)).getText().toString());
        homeList.performItemClick(null, at, 0);
        WeixinRedPacketActivity packets = AppTestSupport.launch(WeixinRedPacketActivity.class,
                AppTestSupport.started(home, WeixinRedPacketActivity.class));
        // WeChat was authorised on this phone before, handed over the way WXEntryActivity does.
        WeixinAuthResult auth = new WeixinAuthResult();
        auth.setOpenId("openid-9");
        auth.setUnionid("union-9");
        WeiXinPlatform.getInstance().setResult(auth);
        ListView rows = packets.findViewById(R.id.red_packet_listView);
        int unopened = row(rows, o -> o instanceof WeiXinRedPacketInterfaceBean && !((WeiXinRedPacketInterfaceBean) o).isOpen());
        assertEquals("2024-03-02 09:00:00", ((TextView) rows.getAdapter().getView(unopened, null, rows)
                .findViewById(R.id.time_textView)).getText().toString());
        rows.performItemClick(null, unopened, 0);
        int opened = row(rows, o -> o instanceof WeiXinRedPacketInterfaceBean
                && ((WeiXinRedPacketInterfaceBean) o).isOpen() && ((WeiXinRedPacketInterfaceBean) o).getPacketId() == 95002);
        JsonObject packet = StubStore.get().find("redPapers", "redpaperId", "95002");
        assertEquals(1, packet.get("redpaperStatus").getAsInt());
        assertEquals("union-9", packet.get("weixinAccount").getAsString());
        View shown = rows.getAdapter().getView(opened, null, rows);
        assertEquals("红包金额：8.88元",
                ((TextView) shown.findViewById(R.id.packed_muney_textView)).getText().toString());

        rows.performItemClick(null, opened, 0);
        WeixinRedPacketDetailActivity detail = AppTestSupport.launch(WeixinRedPacketDetailActivity.class,
                AppTestSupport.started(packets, WeixinRedPacketDetailActivity.class));
        String page = Shadows.shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(HytApplication.getInstance().getIpAddr() + "/hyt_h5/redpaper/95002.html?token="));
    }

    @Test
    public void openedRedPacketsPageSharesThroughTheSharePanel() throws Exception {
        MessageHomeActivity home = home();
        ListView homeList = home.findViewById(R.id.listview);
        homeList.performItemClick(null, row(homeList, o -> o instanceof MessageHomeListItemBean
                && "红包消息".equals(((MessageHomeListItemBean) o).getTitalName())), 0);
        WeixinRedPacketActivity packets = AppTestSupport.launch(WeixinRedPacketActivity.class,
                AppTestSupport.started(home, WeixinRedPacketActivity.class));
        ListView rows = packets.findViewById(R.id.red_packet_listView);
        rows.performItemClick(null, row(rows, o -> o instanceof WeiXinRedPacketInterfaceBean
                && ((WeiXinRedPacketInterfaceBean) o).getPacketId() == 95001), 0); // opened before
        WeixinRedPacketDetailActivity detail = AppTestSupport.launch(WeixinRedPacketDetailActivity.class,
                AppTestSupport.started(packets, WeixinRedPacketDetailActivity.class));
        Object appjscall = Shadows.shadowOf((WebView) detail.findViewById(R.id.webview)).getJavascriptInterface("appjscall");
        java.lang.reflect.Method shareTo = appjscall.getClass().getMethod("shareTo", String.class);
        shareTo.setAccessible(true);
        // The page's share button reaches the app on the WebView's bridge thread, not the main one.
        Thread script = new Thread(() -> {
            try {
                shareTo.invoke(appjscall, "{\"title\":\"店长的红包\",\"desc\":\"8.88元\",\"link\":\"http://127.0.0.1/r/95001\"}");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        script.start();
        script.join();
        android.widget.PopupWindow[] panel = new android.widget.PopupWindow[1];
        AppTestSupport.idleUntil(() -> (panel[0] = Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow()) != null, 5000);
        assertTrue(panel[0] != null && panel[0].isShowing());
    }

    /** The older message home, held by the older tabs host as its message tab. */
    private MessageHomeActivity home() {
        com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity host = AppTestSupport.launch(
                com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity.class, new Intent().setClass(tabs,
                        com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity.class));
        return AppTestSupport.launch(MessageHomeActivity.class, new Intent().setClass(host, MessageHomeActivity.class));
    }

    @Test
    public void pushMessageSendsAlbumPhotoToMembers() throws Exception {
        // One picture in the phone's gallery, saved the way a camera app saves it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "shop.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        Uri photo = tabs.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file = new File(path(photo));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PushMessageActivity push = AppTestSupport.launch(PushMessageActivity.class,
                new Intent().setClass(tabs, PushMessageActivity.class));
        ((EditText) push.findViewById(R.id.add_event_title)).setText("周末特惠");
        push.findViewById(R.id.submit).performClick();
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) push.findViewById(R.id.add_event_message)).setText("全场奶粉九折");

        GridView added = push.findViewById(R.id.selfgood_gridview);
        AppTestSupport.idleUntil(() -> added.getChildCount() > 0, 5000);
        added.getChildAt(0).findViewById(R.id.selfgood_grid_item_img).performClick(); // the add cell
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_photoalbum).performClick();
        Intent choose = AppTestSupport.started(push, ChooseAlbumActivity.class);
        ChooseAlbumActivity albums = AppTestSupport.launch(ChooseAlbumActivity.class, choose);
        ((ListView) albums.findViewById(R.id.system_photos_listview)).performItemClick(null, 0, 0);
        Intent gridIntent = AppTestSupport.started(albums, ImageGridActivity.class);
        ImageGridActivity pick = AppTestSupport.launch(ImageGridActivity.class, gridIntent);
        GridView photos = pick.findViewById(R.id.gridview);
        AppTestSupport.idleUntil(() -> photos.getChildCount() > 0, 5000);
        photos.getChildAt(0).findViewById(R.id.album_grid_item_img).performClick();
        pick.findViewById(R.id.bt_sure).performClick();
        Shadows.shadowOf(albums).receiveResult(gridIntent, Shadows.shadowOf(pick).getResultCode(),
                Shadows.shadowOf(pick).getResultIntent());
        Shadows.shadowOf(push).receiveResult(choose, Shadows.shadowOf(albums).getResultCode(),
                Shadows.shadowOf(albums).getResultIntent());

        push.findViewById(R.id.submit).performClick();
        Intent detail = AppTestSupport.started(push, MessageDetailActivity.class);
        JsonObject sent = StubStore.get().find("memberMessages", "actitysTitle", "周末特惠");
        assertEquals("全场奶粉九折", sent.get("actitysContent").getAsString());
        assertTrue(detail.getStringExtra(MessageDetailActivity.URL).startsWith(sent.get("detailUrl").getAsString() + "?token="));
        String photoUrl = sent.get("actitysImageUrl").getAsString();
        assertTrue(photoUrl.endsWith("/upload/actitys/" + sent.get("actityId").getAsString() + "/actitysImgFile.jpg"));
        assertTrue(StubStore.get().find("messagePhotos", "path", photoUrl.substring(photoUrl.indexOf("/upload/")))
                .get("bytes").getAsString().length() > 0);
        push.onBackPressed(); // empties the shared picture list
    }

    /** The file a gallery entry names. */
    private String path(Uri image) {
        try (android.database.Cursor c = tabs.getContentResolver().query(image,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static void add(String list, String json) {
        StubStore.get().list(list).add(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Waits for the row the server's answer fills and answers its position. */
    private static int row(ListView list, Predicate<Object> match) {
        int[] at = {-1};
        AppTestSupport.idleUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item != null && match.test(item)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        if (at[0] < 0) {
            throw new AssertionError("no such row");
        }
        return at[0];
    }
}
