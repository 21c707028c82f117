package com.lanritia.android.hyt.shoppingguide;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.GridView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.home.activities.HomeActivity;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.android.hyt.wxapi.WXPayEntryActivity;
import com.lanritia.stub.server.StubStore;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Signing the guide agreement from the guarded home menu, and WeChat's pay reply reaching the H5 page. */
@RunWith(RobolectricTestRunner.class)
public class GuideAgreementTest {

    private TabsOfBottomActivity tabs;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        tabs = AppTestSupport.launch(TabsOfBottomActivity.class, AppTestSupport.login());
    }

    private HomeActivity home() {
        Intent tab = Shadows.shadowOf(Shadows.shadowOf(tabs.getTabHost()).getSpecByTag("tab1")).getContentAsIntent();
        return AppTestSupport.launch(HomeActivity.class, tab);
    }

    /** The guarded menu (home grid, lower row, first cell). */
    private static void tapGuideMenu(HomeActivity home) {
        GridView down = home.findViewById(R.id.downFunctionGv);
        down.performItemClick(null, 0, 0);
    }

    @Test
    public void signingOpensGuardedMenuPage() {
        HomeActivity home = home();
        tapGuideMenu(home);
        SignGuideAgreementActivity sign = AppTestSupport.launch(SignGuideAgreementActivity.class,
                AppTestSupport.started(home, SignGuideAgreementActivity.class));
        sign.findViewById(R.id.guide_agreement_checkbox).performClick();
        AppTestSupport.idleFor(50); // butterknife takes the next tap only after the looper ran
        sign.findViewById(R.id.guide_agreement_confirm).performClick();
        Intent page = AppTestSupport.started(sign, H5Activity.class);
        assertTrue(page.getStringExtra(H5Activity.KEY_HTML_URL).startsWith(
                com.lanritia.android.hyt.global.HytApplication.getInstance().getIpAddr() + "/merchant_h5/activity/index.html"));
        assertTrue(sign.isFinishing());
        assertTrue(StubStore.get().account(AppTestSupport.ACCOUNT).get("guideAgreementSigned").getAsBoolean());

        tapGuideMenu(home);
        AppTestSupport.started(home, H5Activity.class);
    }

    /** The intent WeChat sends back to the app's pay entry, as the SDK's message channel builds it. */
    private static Intent wechatReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdk = 0x27000D41;
        String pkg = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
    }

    @Test
    public void wechatPayReplyReachesH5PagePaidAndNotPaid() {
        StubStore.get().account(AppTestSupport.ACCOUNT).addProperty("guideAgreementSigned", true);
        HomeActivity home = home();
        tapGuideMenu(home);
        ActivityController<H5Activity> h5 = Robolectric.buildActivity(H5Activity.class,
                AppTestSupport.started(home, H5Activity.class)).setup();
        WebView page = (WebView) h5.get().webView.getView();
        H5Callback bridge = (H5Callback) Shadows.shadowOf(page).getJavascriptInterface("newhyt");
        String pay = "{\"payType\":\"wechat\",\"keyData\":\"{\\\"prepayId\\\":\\\"wx-prepay-1\\\",\\\"sign\\\":\\\"s\\\"}\"}";

        for (int code : new int[] {PayResp.ErrCode.ERR_OK, PayResp.ErrCode.ERR_COMM}) {
            bridge.exec("ok", "fail", "PayPlugin", "pay", pay);
            AppTestSupport.idleFor(50);
            h5.pause();
            WXPayEntryActivity entry = AppTestSupport.launch(WXPayEntryActivity.class, wechatReply(code));
            assertTrue(entry.isFinishing());
            h5.resume();
            AppTestSupport.idleFor(50);
            assertEquals("javascript:ok({\"payType\":\"wechat\",\"payResult\":" + code + "})",
                    Shadows.shadowOf(page).getLastLoadedUrl());
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
