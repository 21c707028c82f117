package com.lanritia.android.hyt.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.publishactivities.ChooseGoodsActivity;
import com.lanritia.android.hyt.activities.publishactivities.PublishActivitiesDetailActivity;
import com.lanritia.android.hyt.activities.publishactivities.PublishActivitiesListActivity;
import com.lanritia.android.hyt.activities.publishactivities.PublishActivitiesPreviewActivity;
import com.lanritia.android.hyt.activities.publishactivities.PublishActivitiesSuccessfulActivity;
import com.lanritia.android.hyt.activities.publishactivities.PublishGroupPurchaseActivitiesActivity;
import com.lanritia.stub.server.StubStore;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductActivitiesTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    /** Opens the date dialog behind {@code id} and takes the date it offers (tomorrow). */
    private static void pickDate(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleFor(50);
    }

    @Test
    public void listOpensDetailAndPublishesGroupPurchase() {
        Intent listIntent = new Intent().putExtra(PublishActivitiesListActivity.COUPON_COUNT, 3);
        PublishActivitiesListActivity list = AppTestSupport.launch(PublishActivitiesListActivity.class, listIntent);
        ListView acts = list.findViewById(R.id.listView);
        AppTestSupport.idleUntil(() -> acts.getAdapter().getCount() > 2, 10000);
        acts.performItemClick(acts.getChildAt(1), 1, 1);
        PublishActivitiesDetailActivity detail = AppTestSupport.launch(PublishActivitiesDetailActivity.class,
                AppTestSupport.started(list, PublishActivitiesDetailActivity.class));
        assertEquals("A1", ((TextView) detail.findViewById(R.id.tv_activity_id_value)).getText().toString());

        list.findViewById(R.id.previewBtn).performClick();
        ActivityController<PublishGroupPurchaseActivitiesActivity> publishCtl = Robolectric.buildActivity(
                PublishGroupPurchaseActivitiesActivity.class, AppTestSupport.started(list, PublishGroupPurchaseActivitiesActivity.class)).setup().visible();
        PublishGroupPurchaseActivitiesActivity publish = publishCtl.get();
        publish.findViewById(R.id.preview).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.addlayout).performClick();
        ChooseGoodsActivity choose = AppTestSupport.launch(ChooseGoodsActivity.class, AppTestSupport.started(publish, ChooseGoodsActivity.class));
        ListView goods = choose.findViewById(R.id.dataListView);
        AppTestSupport.idleUntil(() -> goods.getAdapter().getCount() > 2, 10000);
        goods.performItemClick(goods.getChildAt(1), 1, 1);   // first goods on sale: SKU1, stock 20
        publishCtl.newIntent(AppTestSupport.started(choose, PublishGroupPurchaseActivitiesActivity.class));
        ((EditText) publish.findViewById(R.id.discount_edittext)).setText("250");
        ((EditText) publish.findViewById(R.id.packagenum)).setText("10");
        pickDate(publish, R.id.kaishi);
        pickDate(publish, R.id.jiesu);
        publish.findViewById(R.id.preview).performClick();
        PublishActivitiesPreviewActivity preview = AppTestSupport.launch(PublishActivitiesPreviewActivity.class,
                AppTestSupport.started(publish, PublishActivitiesPreviewActivity.class));
        preview.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.started(preview, PublishActivitiesSuccessfulActivity.class);
        JsonArray all = StubStore.get().list("groupPurchases");
        assertEquals("3", all.get(all.size() - 1).getAsJsonObject().get("status").getAsString());
        assertEquals("SKU1", all.get(all.size() - 1).getAsJsonObject().getAsJsonArray("productList").get(0).getAsJsonObject().get("skuId").getAsString());
    }
}
