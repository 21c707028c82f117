package com.lanritia.android.hyt.home;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.more.MoreActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.player.BasePlayerActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.GuestorOrderInputPhoneActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bridge's native-page, course and pay commands, the course player and the head-shop home. */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreTest {

    private H5Activity h5;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra(H5Activity.KEY_HTML_URL, "http://127.0.0.1:18080/merchant_h5/sales_data/index.html?token=t");
        intent.putExtra(H5Activity.KEY_TITLE_RES_ID, -1);
        h5 = AppTestSupport.launch(H5Activity.class, intent);
    }

    /** Sends a command the way the page's exec(success, error, class, action, args) does. */
    private String send(String cls, String action, String args) {
        WebView page = (WebView) h5.webView.getView();
        ((H5Callback) Shadows.shadowOf(page).getJavascriptInterface("newhyt")).exec("ok", "fail", cls, action, args);
        AppTestSupport.idleFor(300);
        return Shadows.shadowOf(page).getLastLoadedUrl();
    }

    private Intent route(String args, Class<? extends android.app.Activity> screen) {
        send("SpecifiedAppPage", "SpecifiedPage", args);
        return AppTestSupport.started(h5, screen);
    }

    @Test
    public void pageRoutesToMemberValetOrderAndPromotionScreens() {
        Intent member = route("{\"code\":8080901,\"customerId\":\"C10001\"}", NewMemberDetailActivity.class);
        assertEquals("C10001", member.getStringExtra("customerId"));
        route("{\"code\":66666,\"itemKeys\":[\"P001\",\"P002\"]}", GuestorOrderInputPhoneActivity.class);
        assertEquals(Arrays.asList("P001", "P002"), ShoppingCartState.getInstance().getCodes());
        route("{\"code\":80810,\"changPro\":0}", ShopGuidePromotionActivity.class);
    }

    @Test
    public void courseCommandOpensPlayerWithTheServersRecording() {
        Intent course = route("{\"code\":80812,\"liveId\":81001,\"type\":3}", BasePlayerActivity.class);
        BasePlayerActivity player = AppTestSupport.launch(BasePlayerActivity.class, course);
        TextView title = player.findViewById(R.id.liveTitleTv);
        AppTestSupport.idleUntil(() -> "新品奶粉讲解".equals(title.getText().toString()), 10000);
        assertEquals("新品奶粉讲解", title.getText().toString());
        assertEquals("56人已观看", ((TextView) player.findViewById(R.id.livePlayerTv)).getText().toString());
        assertEquals("共2个", ((TextView) player.findViewById(R.id.videoPartSumTv)).getText().toString());
        AliyunVodPlayerView video = player.findViewById(R.id.video_view);
        assertEquals("http://127.0.0.1/college/81001.mp4", video.getLocalSource().getSource());
        // A course the server no longer has: its message is shown.
        course.putExtra("liveId", 99999L);
        AppTestSupport.launch(BasePlayerActivity.class, course);
        AppTestSupport.idleUntil(() -> "课程不存在或已下架".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("课程不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payCommandAnswersUnpaidAndRejectsMissingOrder() {
        PayTask.setAnswer(null, null);
        send("PayPlugin", "pay", "{\"payType\":\"alipay\",\"keyData\":\"biz_content=O60001\"}");
        AppTestSupport.idleUntil(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        String answer = Shadows.shadowOf((WebView) h5.webView.getView()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:ok({\"payType\":\"alipay\"") && answer.contains("4000"));
        assertEquals("javascript:fail('支付所需数据为空！')", send("PayPlugin", "pay", "{\"payType\":\"alipay\",\"keyData\":\"\"}"));
        assertEquals("支付所需数据为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headShopHomeShowsShopPendingOrdersAndOpensSettings() {
        // As a head-shop push opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadShopActivity.class).putExtra("AccountType", "2");
        HeadShopActivity home = AppTestSupport.launch(HeadShopActivity.class, intent);
        assertTrue(((TextView) home.findViewById(R.id.shopName)).getText().toString().contains("王店长"));
        assertTrue(((TextView) home.findViewById(R.id.companyname)).getText().toString().startsWith("(S001)"));
        TextView orders = home.findViewById(R.id.unhandleorder_num);
        AppTestSupport.idleUntil(() -> "6".equals(orders.getText().toString()), 10000);
        assertEquals("6", orders.getText().toString());
        GridView grid = home.findViewById(R.id.gridview);
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, last);
        AppTestSupport.started(home, MoreActivity.class);
    }

    @Test
    public void headShopPhotoOpensTheCameraOnAndroid7() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppTestSupport.enableFileUriExposureCheck();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadShopActivity.class).putExtra("AccountType", "2");
        HeadShopActivity home = AppTestSupport.launch(HeadShopActivity.class, intent);
        home.findViewById(R.id.personimg).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bt_photograph).performClick();
        Intent camera = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }
}
