package com.lanritia.android.hyt.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.activities.regpoint.H5CommonCaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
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

        // Another token than the app's is refused.
        String wrong = url.replaceFirst("token=[^&]*", "token=wrong");
        assertEquals(403, ((java.net.HttpURLConnection) new java.net.URL(wrong).openConnection()).getResponseCode());
    }
}
