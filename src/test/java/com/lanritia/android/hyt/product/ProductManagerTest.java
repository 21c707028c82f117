package com.lanritia.android.hyt.product;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.productmanager.*;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.*;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;
import com.lanritia.android.hyt.bean.sku.SkuListBean;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lanritia.android.hyt.AppTestSupport.*;
import static org.junit.Assert.*;

/** Products on sale / removed, classify, product lookup, publishing goods (scan and browse) and brand submission. */
@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {

    @Before
    public void setUp() {
        freshServer();
        login();
    }

    private static List<String> texts(ListView list, int id) {
        List<String> res = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null) {
                res.add(tv.getText().toString());
            }
        }
        return res;
    }

    /** The first text view under v showing text (with a click listener when text is null). */
    private static View find(View v, String text) {
        if (v instanceof TextView && (text == null ? v.hasOnClickListeners() : text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void answerDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idleFor(50);
    }

    private static String toastAfter(Runnable click) {
        ShadowToast.reset();
        click.run();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String sku(String field, String value, String key) {
        return StubStore.get().find("terminalSkus", field, value).get(key).getAsString();
    }

    @Test
    public void takeOffSaleThenZeroStockCannotGoOnSale() throws Exception {
        ProductOnSellOrRemoveActivity a = launch(ProductOnSellOrRemoveActivity.class, null);
        ListView onSale = a.findViewById(R.id.productOnSellListView);
        idleUntil(() -> texts(onSale, R.id.productNameTv).size() == 2, 10000);
        picture(((SkuListBean) onSale.getItemAtPosition(1)).getImageUrl());
        assertTrue(((TextView) a.findViewById(R.id.productOnSellTB)).getText().toString().endsWith("(2)"));

        onSale.getChildAt(1 + texts(onSale, R.id.productNameTv).indexOf("益生菌冲剂 26袋")).findViewById(R.id.onSellOrRemoveBtn).performClick();
        answerDialog(DialogInterface.BUTTON_NEUTRAL);
        idleUntil(() -> texts(onSale, R.id.productNameTv).size() == 1, 10000);
        assertEquals("0", sku("tmlSpuId", "T2", "status"));
        assertTrue(((TextView) a.findViewById(R.id.productOnSellTB)).getText().toString().endsWith("(1)"));

        a.findViewById(R.id.productRemovedTB).performClick();
        idleUntil(() -> texts(a.findViewById(R.id.productRemovedListView), R.id.productNameTv).size() == 2, 10000);
        ListView removed = a.findViewById(R.id.productRemovedListView);
        View fishOil = removed.getChildAt(1 + texts(removed, R.id.productNameTv).indexOf("儿童鱼油软胶囊 60粒"));
        assertEquals("库存为0的商品不能上架", toastAfter(() -> fishOil.findViewById(R.id.onSellOrRemoveBtn).performClick()));
        assertEquals("0", sku("tmlSpuId", "T3", "status"));
    }

    @Test
    public void modifyAProductOnSaleSavesItsStock() throws Exception {
        StubStore.get().find("terminalSkus", "skuId", "SKU1").addProperty("spu", "SPU999");   // goods the catalog no longer holds
        ProductOnSellOrRemoveActivity a = launch(ProductOnSellOrRemoveActivity.class, null);
        ListView onSale = a.findViewById(R.id.productOnSellListView);
        idleUntil(() -> texts(onSale, R.id.productNameTv).size() == 2, 10000);
        onSale.getChildAt(1 + texts(onSale, R.id.productNameTv).indexOf("婴儿配方奶粉 1段 800g")).findViewById(R.id.modifyBtn).performClick();
        assertEquals("商品不存在", toastAfter(() -> launch(GoodsInfoFillInActivity.class, started(a, GoodsInfoFillInActivity.class))));

        onSale.getChildAt(1 + texts(onSale, R.id.productNameTv).indexOf("益生菌冲剂 26袋")).findViewById(R.id.modifyBtn).performClick();
        GoodsInfoFillInActivity fill = launch(GoodsInfoFillInActivity.class, started(a, GoodsInfoFillInActivity.class));
        View root = fill.getWindow().getDecorView();
        idleUntil(() -> find(root, "26袋") != null, 10000);
        picture((String) ((GridView) fill.findViewById(R.id.goods_pic_gridview)).getItemAtPosition(0));
        fill.findViewById(R.id.graphic_and_description_tv).performClick();
        String url = started(fill, CommonHtmlActivity.class).getStringExtra(CommonHtmlActivity.HTML_URL);
        assertTrue(page(url).contains("<title>图文详情</title>"));
        find(root, "26袋").performClick();
        EditText stock = fill.findViewById(R.id.goodstorage_edittext);
        assertEquals("35", stock.getText().toString());
        stock.setText("50");
        fill.findViewById(R.id.goodsmode_layout).findViewById(R.id.sure_btn).performClick();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);   // confirm the change
        Button sure = fill.findViewById(R.id.sure_btn);
        sure.performClick();   // 预览
        sure.performClick();   // 确认
        idleUntil(fill::isFinishing, 10000);
        assertEquals("50 益生菌冲剂 26袋", sku("skuId", "SKU2", "skuStock") + " " + sku("skuId", "SKU2", "skuName"));
        idleUntil(() -> texts(onSale, R.id.storeAmountTv).contains("库存：50"), 10000);
        assertTrue(texts(onSale, R.id.productNameTv).contains("益生菌冲剂 26袋"));
    }

    @Test
    public void modifyAPriceTypedWithATrailingDot() throws Exception {
        ProductOnSellOrRemoveActivity a = launch(ProductOnSellOrRemoveActivity.class, null);
        ListView onSale = a.findViewById(R.id.productOnSellListView);
        idleUntil(() -> texts(onSale, R.id.productNameTv).size() == 2, 10000);
        onSale.getChildAt(1 + texts(onSale, R.id.productNameTv).indexOf("益生菌冲剂 26袋")).findViewById(R.id.modifyBtn).performClick();
        GoodsInfoFillInActivity fill = launch(GoodsInfoFillInActivity.class, started(a, GoodsInfoFillInActivity.class));
        View root = fill.getWindow().getDecorView();
        idleUntil(() -> find(root, "26袋") != null, 10000);
        find(root, "26袋").performClick();
        ((EditText) fill.findViewById(R.id.goodprice_edittext)).setText("99.");
        fill.findViewById(R.id.goodsmode_layout).findViewById(R.id.sure_btn).performClick();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);   // confirm the change
        Button sure = fill.findViewById(R.id.sure_btn);
        sure.performClick();   // 预览
        sure.performClick();   // 确认
        idleUntil(fill::isFinishing, 10000);
        assertEquals("99.00", sku("skuId", "SKU2", "price"));
    }

    @Test
    public void classifyShowsOnlyTheChosenCategory() {
        ProductOnSellOrRemoveActivity a = launch(ProductOnSellOrRemoveActivity.class, null);
        ListView list = a.findViewById(R.id.productOnSellListView);
        idleUntil(() -> texts(list, R.id.productNameTv).size() == 2, 10000);
        a.findViewById(R.id.base_right_btn).performClick();
        Intent pick = started(a, ProductClassifyActivity.class);
        ProductClassifyActivity classify = launch(ProductClassifyActivity.class, pick);
        ExpandableListView groups = classify.findViewById(R.id.expandableListView1);
        idleUntil(() -> groups.getCount() == 3, 10000);
        groups.performItemClick(groups.getChildAt(2), 2, 2);   // 营养品 opens its sub-categories
        idleFor(50);
        groups.performItemClick(groups.getChildAt(3), 3, 3);   // 益生菌
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(classify).getResultIntent());
        idleUntil(() -> texts(list, R.id.productNameTv).size() == 1, 10000);
        assertEquals("[益生菌冲剂 26袋]", texts(list, R.id.productNameTv).toString());
        assertEquals("益生菌", ((TextView) a.findViewById(R.id.base_title_tv)).getText().toString());
    }

    @Test
    public void queryProductBySerialNumber() {
        QueryProductActivity q = launch(QueryProductActivity.class, null);
        q.findViewById(R.id.confirm).performClick();
        assertEquals(q.getString(R.string.input_serialno_code), ((TextView) q.findViewById(R.id.warning)).getText().toString());
        ((EditText) q.findViewById(R.id.input)).setText("123");
        assertEquals("未查询到该商品信息", toastAfter(() -> q.findViewById(R.id.confirm).performClick()));

        ((EditText) q.findViewById(R.id.input)).setText("6901234567001");
        q.findViewById(R.id.confirm).performClick();
        ListView labels = q.findViewById(R.id.label_list);
        idleUntil(() -> labels.getAdapter() != null, 10000);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < labels.getAdapter().getCount(); i++) {
            values.add(((TextView) labels.getAdapter().getView(i, null, labels).findViewById(R.id.tv_value)).getText().toString());
        }
        assertEquals("[婴儿配方奶粉 1段, 合生元, 800g]", values.subList(0, 3).toString());
    }

    @Test
    public void scanCodeFillModelAndPublish() throws Exception {
        PublishGoodsActivity publish = launch(PublishGoodsActivity.class, null);
        publish.findViewById(R.id.base_right_btn).performClick();
        PublishGoodsByScanCodeCaptureActivity scan = launch(PublishGoodsByScanCodeCaptureActivity.class,
                started(publish, PublishGoodsByScanCodeCaptureActivity.class));
        scan.decode("123");
        idleUntil(() -> latestDialogMessage().startsWith("未找到"), 10000);
        assertEquals("未找到该条码对应的商品", latestDialogMessage());
        answerDialog(DialogInterface.BUTTON_NEGATIVE);   // 好的: scan again

        assertTrue(scan.decode("6901234567002"));
        GoodsInfoActivity info = launch(GoodsInfoActivity.class, started(scan, GoodsInfoActivity.class));
        ListView goods = info.findViewById(R.id.goodsInfoLv);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        GoodsInfoFillInActivity fill = launch(GoodsInfoFillInActivity.class, started(info, GoodsInfoFillInActivity.class));
        View root = fill.getWindow().getDecorView();
        idleUntil(() -> find(root, "400g") != null, 10000);
        picture((String) ((GridView) fill.findViewById(R.id.goods_pic_gridview)).getItemAtPosition(1));   // spu001b
        find(root, "400g").performClick();
        ((EditText) fill.findViewById(R.id.goodprice_edittext)).setText("168");
        ((EditText) fill.findViewById(R.id.goodstorage_edittext)).setText("10");
        ((EditText) fill.findViewById(R.id.duihuanzhi_edittext)).setText("170");
        fill.findViewById(R.id.goodsmode_layout).findViewById(R.id.sure_btn).performClick();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);   // confirm the model
        Button sure = fill.findViewById(R.id.sure_btn);
        assertEquals("已选型号预览", sure.getText().toString());
        sure.performClick();
        assertEquals("确认添加", sure.getText().toString());
        sure.performClick();
        started(fill, PublishSuccessfulActivity.class);
        assertEquals("10", sku("modelId", "M00102", "skuStock"));
    }

    @Test
    public void searchGoodsThenSubmitAMissingBrand() throws Exception {
        PublishGoodsActivity publish = launch(PublishGoodsActivity.class, null);
        ListView list = publish.findViewById(R.id.productPublishListView);
        idleUntil(() -> texts(list, R.id.goodsNameTV).size() == 3, 10000);
        EditText search = publish.findViewById(R.id.editText2);
        publish.findViewById(R.id.textView2).performClick();
        assertEquals("搜索条件不能为空", ShadowToast.getTextOfLatestToast());
        search.setText("鱼油");
        publish.findViewById(R.id.textView2).performClick();
        idleUntil(() -> texts(list, R.id.goodsNameTV).size() == 1, 10000);
        assertEquals("[儿童鱼油软胶囊]", texts(list, R.id.goodsNameTV).toString());
        picture(((GoodsBean) list.getItemAtPosition(1)).getImageUrl());

        search.setText("无此品牌");
        publish.findViewById(R.id.textView2).performClick();
        idleUntil(() -> texts(list, R.id.goodsNameTV).isEmpty(), 10000);
        find(list.findViewById(R.id.dorvovel_empty_layout), null).performClick();   // the empty list's brand link
        SubmitProductBrandActivity brand = launch(SubmitProductBrandActivity.class,
                started(publish, SubmitProductBrandActivity.class));
        brand.findViewById(R.id.submit_brand_btn).performClick();
        assertEquals("请输入品牌名称", ShadowToast.getTextOfLatestToast());
        ((EditText) brand.findViewById(R.id.brand_name_et)).setText("小羊乳业");
        brand.findViewById(R.id.brand_category_tv).performClick();
        Intent pick = started(brand, ChooseBrandCategoryActivity.class);
        ChooseBrandCategoryActivity choose = launch(ChooseBrandCategoryActivity.class, pick);
        ListView cats = choose.findViewById(R.id.chooseBrandCategoryLv);
        idleUntil(() -> cats.getChildCount() == 2, 10000);
        cats.performItemClick(cats.getChildAt(0), 0, 0);
        Shadows.shadowOf(brand).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(choose).getResultIntent());
        brand.findViewById(R.id.submit_brand_btn).performClick();
        idleUntil(brand::isFinishing, 10000);
        assertEquals("BC01", StubStore.get().list("brandSubmissions").get(0).getAsJsonObject().get("categoryId").getAsString());
    }
}
