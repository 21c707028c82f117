package com.lanritia.android.hyt.home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioRecord;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.activities.regpoint.H5CommonCaptureActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The H5 container: a page's bridge commands ("newhyt" exec) reach their handlers; the stand-in's pages the app opens. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    private static final String PAGE = "http://127.0.0.1:18080/merchant_h5/qa/index.html?token=t";
    private H5Activity h5;
    private H5Callback bridge;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
        // As a home menu starts it (H5Activity.start).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra(H5Activity.KEY_HTML_URL, PAGE);
        intent.putExtra(H5Activity.KEY_TITLE_RES_ID, -1);
        intent.putExtra(H5Activity.KEY_MENU_CODE, "shouyeniwenwoda");
        h5 = AppTestSupport.launch(H5Activity.class, intent);
        bridge = (H5Callback) Shadows.shadowOf(page()).getJavascriptInterface("newhyt");
    }

    private WebView page() {
        return (WebView) h5.webView.getView();
    }

    /** Sends a command the way the page's exec(success, error, class, action, args) does. */
    private String send(String cls, String action, String args) {
        bridge.exec("ok", "fail", cls, action, args);
        AppTestSupport.idleFor(100);
        return Shadows.shadowOf(page()).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsAndAppCommandsAnswerThroughCallback() {
        assertEquals(PAGE, h5.getH5ActivityURL());
        String user = send("App", "userInfo", "[]");
        assertTrue(user, user.startsWith("javascript:ok(") && user.contains("王店长") && user.contains("S001"));
        assertEquals("javascript:ok('shouyeniwenwoda')", send("menu", "menuCode", "[]"));
        assertEquals("javascript:ok('save success')", send("storage", "localstorage", "{\"name\":\"k\",\"type\":\"0\",\"value\":\"v1\"}"));
        assertEquals("javascript:ok('v1')", send("storage", "localstorage", "{\"name\":\"k\",\"type\":\"1\"}"));
        send("copy", "copyText", "{\"text\":\"券码123\"}");
        ClipboardManager cm = (ClipboardManager) h5.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("券码123", cm.getText().toString());
    }

    @Test
    public void browserCommandsSetTitleOpenPagesAndCheckUrl() {
        send("Browser", "title", "[{\"title\":\"你问我答\"}]");
        assertEquals("你问我答", ((TextView) h5.findViewById(R.id.base_title_tv)).getText().toString());
        assertEquals("javascript:ok(\"1\")", send("Browser", "open", "[{\"url\":\"http://127.0.0.1:18080/a.html\"}]"));
        assertEquals("http://127.0.0.1:18080/a.html",
                AppTestSupport.started(h5, H5Activity.class).getStringExtra(H5Activity.KEY_HTML_URL));
        String stack = send("Browser", "stack", "[]");
        assertTrue(stack, stack.startsWith("javascript:ok([") && stack.contains("你问我答"));
        // A page that asks to open nothing gets the error back.
        assertEquals("javascript:fail(\"链接地址为空\")", send("Browser", "open", "[{\"url\":\"\"}]"));
        assertEquals("链接地址为空", ShadowToast.getTextOfLatestToast());
        send("closeWindow", "closeWindowCor", "[]");
        assertTrue(h5.isFinishing());
    }

    @Test
    public void scanAndShareCommandsOpenScannerAndSharePanel() {
        send("sandCode", "SACode", "[{\"type\":\"pay\",\"title\":\"1\",\"url\":\"O60001\",\"desc\":\"扫码付款\",\"name\":\"请扫描付款码\"}]");
        Intent scan = AppTestSupport.started(h5, H5CommonCaptureActivity.class);
        assertEquals("O60001", scan.getStringExtra("url"));
        send("SharePlugin", "thirdPartyShare", "[{\"url\":\"http://127.0.0.1:18080/s.html\",\"platforms\":[{\"type\":\"WEIXIN\",\"title\":\"新品\",\"content\":\"奶粉\"}]}]");
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void orderDetailPageShowsTheShopsOrderForTheAppsTokenOnly() throws Exception {
        // As the pending order list opens the detail.
        HytOrderNewDetail detail = AppTestSupport.launch(HytOrderNewDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), HytOrderNewDetail.class).putExtra("id", "60001")
                        .putExtra("statusCode", "1").putExtra("listType", "1").putExtra("orderCode", "O60001"));
        WebView web = (WebView) ((com.lanritia.android.hyt.widget.webview.YxtWebView) detail.findViewById(R.id.detail_webView)).getView();
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 10000);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        String html = AppTestSupport.page(url);
        assertTrue(html, html.contains("订单号：O60001 ￥298.00") && html.contains("<li>婴儿配方奶粉 1段 800g ×1</li>")
                && html.contains("javascript:appjscall.dial('13900000001')") && html.contains("javascript:appjscall.weixinPay('O60001')"));

        // The page's dial reaches the app on the WebView's bridge thread and shows the call menu.
        Object js = Shadows.shadowOf(web).getJavascriptInterface("appjscall");
        java.lang.reflect.Method dial = js.getClass().getMethod("dial", String.class);
        dial.setAccessible(true);
        Thread bridge = new Thread(() -> {
            try { dial.invoke(js, "13900000001"); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        });
        bridge.start();
        bridge.join();
        AppTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 5000);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // Another token than the app's is refused.
        String wrong = url.replaceFirst("token=[^&]*", "token=wrong");
        assertEquals(403, ((java.net.HttpURLConnection) new java.net.URL(wrong).openConnection()).getResponseCode());
    }

    @Test
    public void pictureWithModuleIsUploadedAndThePageGetsItsServedAddress() throws Exception {
        send("openPhotoUseUpyun", "upyun", "{\"type\":\"2\",\"module\":\"feedback\"}");
        Intent pick = Shadows.shadowOf(h5).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.File picture = new java.io.File(h5.getCacheDir(), "shelf.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(h5).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(page()).getLastLoadedUrl().contains("url"), 10000);
        String answer = Shadows.shadowOf(page()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:ok({\"code\":\"100\",\"message\":\"上传成功\",\"url\":\"http://127.0.0.1:"));
        String url = answer.substring(answer.indexOf("http://"), answer.lastIndexOf('"'));
        assertTrue(url, url.contains("/feedback/"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(40, served.getWidth());
        }
    }

    @Test
    public void photoTakenWithModuleIsUploadedOnAndroid7() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppTestSupport.enableFileUriExposureCheck();
        send("openPhotoUseUpyun", "upyun", "{\"type\":\"1\",\"module\":\"feedback\"}");
        // The camera opens, with no complaint about the app's permissions.
        assertNull(ShadowToast.getTextOfLatestToast());
        AppTestSupport.takePhotoFor(h5);
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(page()).getLastLoadedUrl().contains("url"), 10000);
        String answer = Shadows.shadowOf(page()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:ok({\"code\":\"100\",\"message\":\"上传成功\",\"url\":\"http://127.0.0.1:"));
        String url = answer.substring(answer.indexOf("http://"), answer.lastIndexOf('"'));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /** Stops a practice as the page does: its bridge call waits for the score, off the main thread. */
    private String stopVoice() {
        String before = Shadows.shadowOf(page()).getLastLoadedUrl();
        Thread stop = new Thread(() -> bridge.exec("ok", "fail", "VoiceOut", "VoiceOutPosition", "{}"));
        stop.start();
        AppTestSupport.idleUntil(() -> !stop.isAlive() && !before.equals(Shadows.shadowOf(page()).getLastLoadedUrl()), 15000);
        return Shadows.shadowOf(page()).getLastLoadedUrl();
    }

    /**
     * Robolectric's AudioRecord leaves the channels out of 16-bit PCM's minimum buffer: 22050 bytes for
     * the app's 44.1 kHz stereo, not whole 4-byte frames, which AudioRecord then refuses. A device's is whole frames.
     */
    @Implements(AudioRecord.class)
    public static class WholeFrames {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            return 2 * channels * (sampleRate / 4);
        }
    }

    @Test
    @Config(shadows = WholeFrames.class)
    public void voicePracticeIsScoredAgainstTheCoursesText() throws Exception {
        String practice = "{\"id\":\"73001\",\"timeLog\":1,\"pion\":\"college\",\"module\":\"talk\",\"actId\":\"5\",\"lastDuration\":\"0\"}";
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SpeechRecognizer.hear("您好这款奶粉含有益生菌适合零到六个月宝宝");
        assertEquals("javascript:ok()", send("Voice", "VoicePosition", practice));
        String scored = stopVoice();
        assertTrue(scored, scored.startsWith("javascript:ok({\"SpeechMatching\":\"95\",\"VoiceAdd\":\"http://") && scored.contains("\"saveVoice\":1"));
        assertEquals(95, StubStore.get().list("talkScores").get(0).getAsJsonObject().get("score").getAsInt());
        // The best try's recording is kept and served.
        String voice = scored.substring(scored.indexOf("http://"), scored.indexOf("\",\"saveVoice"));
        assertTrue(voice, voice.contains("/talk/") && AppTestSupport.page(voice).startsWith("RIFF"));

        // An unknown course: the page gets the server's word.
        SpeechRecognizer.hear("您好");
        send("Voice", "VoicePosition", practice.replace("73001", "73999"));
        assertEquals("javascript:fail(\"课程不存在\")", stopVoice());
    }
}
