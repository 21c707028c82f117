package com.lanritia.android.hyt.product;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.*;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublishTrialTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickLink(View v) {
        if (v instanceof TextView && v.hasOnClickListeners()) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickLink(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void confirmDialog() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idleFor(50);
    }

    @Test
    public void scanCodeFillModelAndPublish() {
        PublishGoodsActivity publish = AppTestSupport.launch(PublishGoodsActivity.class, null);
        publish.findViewById(R.id.base_right_btn).performClick();
        PublishGoodsByScanCodeCaptureActivity scan = AppTestSupport.launch(PublishGoodsByScanCodeCaptureActivity.class,
                AppTestSupport.started(publish, PublishGoodsByScanCodeCaptureActivity.class));
        assertTrue(scan.decode("6901234567002"));
        GoodsInfoActivity info = AppTestSupport.launch(GoodsInfoActivity.class, AppTestSupport.started(scan, GoodsInfoActivity.class));
        ListView goods = info.findViewById(R.id.goodsInfoLv);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        GoodsInfoFillInActivity fill = AppTestSupport.launch(GoodsInfoFillInActivity.class, AppTestSupport.started(info, GoodsInfoFillInActivity.class));
        View root = fill.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> withText(root, "400g") != null, 10000);
        withText(root, "400g").performClick();
        ((EditText) fill.findViewById(R.id.goodprice_edittext)).setText("168");
        ((EditText) fill.findViewById(R.id.goodstorage_edittext)).setText("10");
        ((EditText) fill.findViewById(R.id.duihuanzhi_edittext)).setText("170");
        fill.findViewById(R.id.goodsmode_layout).findViewById(R.id.sure_btn).performClick();
        confirmDialog();
        Button sure = fill.findViewById(R.id.sure_btn);
        assertEquals("已选型号预览", sure.getText().toString());
        sure.performClick();
        sure.performClick();
        AppTestSupport.started(fill, PublishSuccessfulActivity.class);
        assertEquals("10", StubStore.get().find("terminalSkus", "modelId", "M00102").get("skuStock").getAsString());
    }

    private static java.util.List<String> goodsNames(ListView list) {
        java.util.List<String> res = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.goodsNameTV);
            if (name != null) {
                res.add(name.getText().toString());
            }
        }
        return res;
    }

    @Test
    public void searchGoodsThenSubmitAMissingBrand() {
        PublishGoodsActivity publish = AppTestSupport.launch(PublishGoodsActivity.class, null);
        ListView list = publish.findViewById(R.id.productPublishListView);
        AppTestSupport.idleUntil(() -> goodsNames(list).size() == 3, 10000);
        EditText search = publish.findViewById(R.id.editText2);
        publish.findViewById(R.id.textView2).performClick();
        assertEquals("搜索条件不能为空", ShadowToast.getTextOfLatestToast());

        search.setText("鱼油");
        publish.findViewById(R.id.textView2).performClick();
        AppTestSupport.idleUntil(() -> goodsNames(list).size() == 1, 10000);
        assertEquals("[儿童鱼油软胶囊]", goodsNames(list).toString());

        search.setText("无此品牌");
        publish.findViewById(R.id.textView2).performClick();
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000);
        clickLink(list.findViewById(R.id.dorvovel_empty_layout));   // 提交品牌 link of the empty list
        SubmitProductBrandActivity brand = AppTestSupport.launch(SubmitProductBrandActivity.class,
                AppTestSupport.started(publish, SubmitProductBrandActivity.class));
        brand.findViewById(R.id.submit_brand_btn).performClick();
        assertEquals("请输入品牌名称", ShadowToast.getTextOfLatestToast());
        ((EditText) brand.findViewById(R.id.brand_name_et)).setText("小羊乳业");
        brand.findViewById(R.id.brand_category_tv).performClick();
        Intent pick = AppTestSupport.started(brand, ChooseBrandCategoryActivity.class);
        ChooseBrandCategoryActivity choose = AppTestSupport.launch(ChooseBrandCategoryActivity.class, pick);
        ListView cats = choose.findViewById(R.id.chooseBrandCategoryLv);
        AppTestSupport.idleUntil(() -> cats.getChildCount() == 2, 10000);
        cats.performItemClick(cats.getChildAt(0), 0, 0);
        org.robolectric.Shadows.shadowOf(brand).receiveResult(pick, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(choose).getResultIntent());
        brand.findViewById(R.id.submit_brand_btn).performClick();
        AppTestSupport.idleUntil(brand::isFinishing, 10000);
        assertEquals("BC01", StubStore.get().list("brandSubmissions").get(0).getAsJsonObject().get("categoryId").getAsString());
    }
}
