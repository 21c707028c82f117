package com.lanritia.android.hyt.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.ProductClassifyActivity;
import com.lanritia.android.hyt.activities.productmanager.ProductOnSellOrRemoveActivity;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    /** Names shown in the rows of a list (texts of productNameTv). */
    private static List<String> names(ListView list) {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.productNameTv);
            if (name != null) {
                res.add(name.getText().toString());
            }
        }
        return res;
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.productNameTv);
            if (tv != null && tv.getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void onSaleListTakeOffAndRemovedList() {
        ProductOnSellOrRemoveActivity a = AppTestSupport.launch(ProductOnSellOrRemoveActivity.class, null);
        ListView list = a.findViewById(R.id.productOnSellListView);
        AppTestSupport.idleUntil(() -> names(list).size() == 2, 10000);
        ToggleButton onSale = a.findViewById(R.id.productOnSellTB);
        assertEquals(2, names(list).size());
        assertTrue(onSale.getText().toString().endsWith("(2)"));

        row(list, "益生菌").findViewById(R.id.onSellOrRemoveBtn).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        AppTestSupport.idleUntil(() -> "0".equals(StubStore.get().find("terminalSkus", "tmlSpuId", "T2").get("status").getAsString())
                && names(list).size() == 1, 10000);
        assertEquals(1, names(list).size());
        assertTrue(onSale.getText().toString().endsWith("(1)"));

        // the removed tab lists T2 and T3; T3 has no stock, so the server refuses to put it on sale
        a.findViewById(R.id.productRemovedTB).performClick();
        AppTestSupport.idleUntil(() -> a.findViewById(R.id.productRemovedListView) != null
                && names(a.findViewById(R.id.productRemovedListView)).size() == 2, 10000);
        ListView removed = a.findViewById(R.id.productRemovedListView);
        row(removed, "鱼油").findViewById(R.id.onSellOrRemoveBtn).performClick();
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("库存为0的商品不能上架", ShadowToast.getTextOfLatestToast());
        assertEquals("0", StubStore.get().find("terminalSkus", "tmlSpuId", "T3").get("status").getAsString());
    }

    @Test
    public void classifyShowsOnlyTheChosenCategory() {
        ProductOnSellOrRemoveActivity a = AppTestSupport.launch(ProductOnSellOrRemoveActivity.class, null);
        ListView list = a.findViewById(R.id.productOnSellListView);
        AppTestSupport.idleUntil(() -> names(list).size() == 2, 10000);
        a.findViewById(R.id.base_right_btn).performClick();
        Intent classifyIntent = AppTestSupport.started(a, ProductClassifyActivity.class);
        ProductClassifyActivity classify = AppTestSupport.launch(ProductClassifyActivity.class, classifyIntent);
        ExpandableListView groups = classify.findViewById(R.id.expandableListView1);
        AppTestSupport.idleUntil(() -> groups.getCount() == 3, 10000);
        groups.performItemClick(groups.getChildAt(2), 2, 2);   // 营养品 opens its sub-categories
        AppTestSupport.idleFor(100);
        groups.performItemClick(groups.getChildAt(3), 3, 3);   // 益生菌
        assertTrue(classify.isFinishing());

        Shadows.shadowOf(a).receiveResult(classifyIntent, Activity.RESULT_OK, Shadows.shadowOf(classify).getResultIntent());
        AppTestSupport.idleUntil(() -> names(list).size() == 1, 10000);
        assertEquals("[益生菌冲剂 26袋]", names(list).toString());
        assertEquals("益生菌", ((TextView) a.findViewById(R.id.base_title_tv)).getText().toString());
    }
}
