package com.lanritia.android.hyt.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.more.ShopPositionActivity;
import com.lanritia.android.hyt.activities.shop.ShopActivity;
import com.lanritia.android.hyt.activities.shop.myaccount.AccountDetailsActivity;
import com.lanritia.android.hyt.activities.shop.myaccount.MyAccountActivity;
import com.lanritia.android.hyt.activities.shop.myaccount.MyBranchsActivity;
import com.lanritia.android.hyt.activities.shop.myquery.QueryShopDataSurveyActivity;
import com.lanritia.android.hyt.activities.shop.myshop.ShopMapActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.OnlineOrderOptionSetingActivity;
import com.lanritia.android.hyt.activities.usermanage.UserManagerActivity;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My shop: the shop menu, the data overview, the point account, the branch map and the shop phone. */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    /** The old login gave the shop menu its shop competences; the current login gives none. */
    private static void grantShopCompetences(String... codes) {
        List<CompetenceBean> list = new ArrayList<>();
        for (String code : codes) {
            CompetenceBean bean = new CompetenceBean();
            bean.setCode(code);
            list.add(bean);
        }
        LoginInfoUtil.getIntance(RuntimeEnvironment.getApplication()).upDateShopCompetenceList(list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void pickDate(Activity a, int viewId, int year, int month, int day) {
        a.findViewById(viewId).performClick();
        BiosDatePickerDialog dialog = (BiosDatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopMenuRoutesByCompetence() {
        grantShopCompetences("3008", "3027", "3009");
        ShopActivity shop = AppTestSupport.launch(ShopActivity.class, new Intent());
        ListView list = shop.findViewById(R.id.shop_listView1);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        AppTestSupport.started(shop, ShopPositionActivity.class);
        list.performItemClick(null, 1, 1);
        AppTestSupport.started(shop, OnlineOrderOptionSetingActivity.class);
        list.performItemClick(null, 2, 2);
        AppTestSupport.started(shop, UserManagerActivity.class);
    }

    @Test
    public void dataOverviewSumsTheShopsFiguresForTheRange() {
        QueryShopDataSurveyActivity query = AppTestSupport.launch(QueryShopDataSurveyActivity.class, new Intent());
        query.findViewById(R.id.bt_his_day_dim).performClick();
        pickDate(query, R.id.tv_start_time, 2024, 2, 1);
        pickDate(query, R.id.tv_end_time, 2024, 2, 31);
        assertEquals("2024-03-31", text(query, R.id.tv_end_time));
        query.findViewById(R.id.bt_query).performClick();
        WebView result = query.findViewById(R.id.webV_result2);
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(result).getLastLoadDataWithBaseURL() != null, 10000);
        assertEquals(View.VISIBLE, result.getVisibility());
        String html = Shadows.shadowOf(result).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("2024-03-01 至 2024-03-31"));
        assertTrue(html, html.contains("<td>爱婴坊滨江店</td>"));
        assertTrue(html, html.contains("<td>450</td><td>200</td>"));

        query.findViewById(R.id.bt_cur_day_dim).performClick();
        query.findViewById(R.id.bt_query).performClick();
        WebView today = query.findViewById(R.id.webV_result1);
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(today).getLastLoadDataWithBaseURL() != null, 10000);
        String day = java.time.LocalDate.now().toString();
        assertTrue(day + " 至 " + day, Shadows.shadowOf(today).getLastLoadDataWithBaseURL().data.contains(day + " 至 " + day));
    }

    @Test
    public void accountShowsBalanceAndThisMonthsPoints() {
        MyAccountActivity account = AppTestSupport.launch(MyAccountActivity.class, new Intent());
        AppTestSupport.idleUntil(() -> text(account, R.id.tv_pointbalance).contains("1200"), 10000);
        assertEquals("当前账户余额：1200分", text(account, R.id.tv_pointbalance));
        account.findViewById(R.id.bt_search).performClick();
        AppTestSupport.started(account, AccountDetailsActivity.class);
    }

    @Test
    public void branchMapMarksTheBranches() {
        MyBranchsActivity branchs = AppTestSupport.launch(MyBranchsActivity.class, new Intent());
        branchs.findViewById(R.id.tv_brhsmap).performClick();
        ShopMapActivity map = AppTestSupport.launch(ShopMapActivity.class,
                AppTestSupport.started(branchs, ShopMapActivity.class));
        AppTestSupport.idleUntil(() -> text(map, R.id.shopMap_count).length() > 0, 10000);
        assertEquals("共 1 家分店", text(map, R.id.shopMap_count));
    }

    @Test
    public void shopPhoneIsCheckedThenSaved() {
        ShopPositionActivity position = AppTestSupport.launch(ShopPositionActivity.class, new Intent());
        EditText phone = position.findViewById(R.id.shopPhoneNumTextView);
        AppTestSupport.idleUntil(() -> "0571-88880001".equals(phone.getText().toString()), 10000);
        phone.setText("0571-123456789");
        position.findViewById(R.id.changePhoneBtnTextView).performClick();
        waitToast("门店电话号码格式有误，请确认后保存。");

        phone.setText("0571-1234567");
        position.findViewById(R.id.changePhoneBtnTextView).performClick();
        waitToast("修改成功！");
        assertEquals("0571-1234567",
                StubStore.get().object("shopSettings").getAsJsonObject("S001").get("phone").getAsString());
    }
}
