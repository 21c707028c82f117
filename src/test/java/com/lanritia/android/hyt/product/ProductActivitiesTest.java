package com.lanritia.android.hyt.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.*;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.businesscircle.BusinessCircleActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.message.MessageDetailActivity;
import com.lanritia.android.hyt.activities.publishactivities.*;
import com.lanritia.android.hyt.activities.ranking.LocalRankingActivity;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesListItemBean;
import com.lanritia.stub.server.StubStore;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.lanritia.android.hyt.AppTestSupport.*;
import static org.junit.Assert.*;

/** Group-purchase activities (list, detail, publish), the business circle and the local ranking page. */
@RunWith(RobolectricTestRunner.class)
public class ProductActivitiesTest {

    @Before
    public void setUp() {
        freshServer();
        login();
    }

    /** Takes the date (tomorrow) that the dialog behind id offers. */
    private static void pickDate(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
    }

    @Test
    public void listOpensRulesAndDetailAndPublishesGroupPurchase() throws Exception {
        Intent listIntent = new Intent().putExtra(PublishActivitiesListActivity.COUPON_COUNT, 3);
        PublishActivitiesListActivity list = launch(PublishActivitiesListActivity.class, listIntent);
        TextView rules = list.findViewById(R.id.base_right_btn);
        assertEquals("规则", rules.getText().toString());
        rules.performClick();
        String rulesUrl = started(list, CommonHtmlActivity.class).getStringExtra(CommonHtmlActivity.HTML_URL);
        assertTrue(rulesUrl, page(rulesUrl).contains("团购活动规则"));
        ListView acts = list.findViewById(R.id.listView);
        idleUntil(() -> acts.getAdapter().getCount() > 2, 10000);
        picture(((PublishActivitiesListItemBean) acts.getItemAtPosition(1)).getProductSmallImagesUrl().get(0));
        acts.performItemClick(acts.getChildAt(1), 1, 1);
        PublishActivitiesDetailActivity detail = launch(PublishActivitiesDetailActivity.class,
                started(list, PublishActivitiesDetailActivity.class));
        assertEquals("A1", ((TextView) detail.findViewById(R.id.tv_activity_id_value)).getText().toString());

        TextView create = list.findViewById(R.id.previewBtn);
        assertEquals("创建限时特惠（剩余3次）", create.getText().toString());
        assertEquals(android.view.View.VISIBLE, create.getVisibility());
        create.performClick();
        ActivityController<PublishGroupPurchaseActivitiesActivity> publishCtl = Robolectric.buildActivity(
                PublishGroupPurchaseActivitiesActivity.class, started(list, PublishGroupPurchaseActivitiesActivity.class)).setup().visible();
        PublishGroupPurchaseActivitiesActivity publish = publishCtl.get();
        publish.findViewById(R.id.preview).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.addlayout).performClick();
        ChooseGoodsActivity choose = launch(ChooseGoodsActivity.class, started(publish, ChooseGoodsActivity.class));
        ListView goods = choose.findViewById(R.id.dataListView);
        idleUntil(() -> goods.getAdapter().getCount() > 2, 10000);
        goods.performItemClick(goods.getChildAt(1), 1, 1);   // first goods on sale: SKU1, stock 20
        publishCtl.newIntent(started(choose, PublishGroupPurchaseActivitiesActivity.class));
        ((EditText) publish.findViewById(R.id.discount_edittext)).setText("250");
        ((EditText) publish.findViewById(R.id.packagenum)).setText("10");
        pickDate(publish, R.id.kaishi);
        pickDate(publish, R.id.jiesu);
        publish.findViewById(R.id.preview).performClick();
        PublishActivitiesPreviewActivity preview = launch(PublishActivitiesPreviewActivity.class,
                started(publish, PublishActivitiesPreviewActivity.class));
        preview.findViewById(R.id.bt_submit).performClick();
        started(preview, PublishActivitiesSuccessfulActivity.class);
        JsonArray all = StubStore.get().list("groupPurchases");
        assertEquals("3", all.get(all.size() - 1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void goodsChosenTwiceIsListedOnce() {
        ActivityController<PublishGroupPurchaseActivitiesActivity> publishCtl = Robolectric.buildActivity(
                PublishGroupPurchaseActivitiesActivity.class, new Intent().putExtra("mode", false)).setup().visible();
        PublishGroupPurchaseActivitiesActivity publish = publishCtl.get();
        for (int i = 0; i < 2; i++) {
            publish.findViewById(R.id.addlayout).performClick();
            ChooseGoodsActivity choose = launch(ChooseGoodsActivity.class, started(publish, ChooseGoodsActivity.class));
            ListView goods = choose.findViewById(R.id.dataListView);
            idleUntil(() -> goods.getAdapter().getCount() > 2, 10000);
            goods.performItemClick(goods.getChildAt(1), 1, 1);
            publishCtl.newIntent(started(choose, PublishGroupPurchaseActivitiesActivity.class));
        }
        assertEquals(1, ((LinearLayout) publish.findViewById(R.id.contentlayout)).getChildCount());
    }

    @Test
    public void businessCircleOpensMessageDetail() throws Exception {
        BusinessCircleActivity circle = launch(BusinessCircleActivity.class, null);
        ListView list = circle.findViewById(R.id.listview);
        idleUntil(() -> list.getAdapter().getCount() > 3, 10000);
        View first = null;   // the newest item's row (where it sits depends on whether its picture has arrived)
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            first = title != null && "会员日双倍积分".equals(title.getText().toString()) ? list.getChildAt(i) : first;
        }
        assertNotNull(first);
        list.performItemClick(first, list.getPositionForView(first), 0);
        Intent open = started(circle, MessageDetailActivity.class);
        picture(open.getStringExtra(MessageDetailActivity.IMG_URL));
        MessageDetailActivity detail = launch(MessageDetailActivity.class, open);
        WebView web = detail.findViewById(R.id.message_detail_web);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(com.lanritia.android.hyt.global.HytApplication.getInstance().getIpAddr()
                + "/hyt_h5/circle/80002.html?token="));
    }

    @Test
    public void localRankingLoadsPageAndPageClosesIt() throws Exception {
        LocalRankingActivity ranking = launch(LocalRankingActivity.class, null);
        WebView web = ranking.findViewById(R.id.tongchengpaiming);
        idleUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 10000);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("/hyt_h5/ranking/index.html"));

        // the page calls callInterface.finished(); a method without @JavascriptInterface is not reachable from JS
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("callInterface");
        Method finished = bridge.getClass().getDeclaredMethod("finished");
        assertNotNull(finished.getAnnotation(JavascriptInterface.class));
        finished.setAccessible(true);
        finished.invoke(bridge);
        assertTrue(ranking.isFinishing());
    }
}
