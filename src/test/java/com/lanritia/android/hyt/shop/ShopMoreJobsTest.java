package com.lanritia.android.hyt.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.more.ClipImageActivity;
import com.lanritia.android.hyt.activities.myshop.ShopfittingActivity;
import com.lanritia.android.hyt.activities.myshop.UploadShopPhotoActivity;
import com.lanritia.android.hyt.activities.order.ChooseDeliveryShopActivity;
import com.lanritia.android.hyt.activities.order.ChooseOrderShopActivity;
import com.lanritia.android.hyt.activities.shop.AmassDispatchActivity;
import com.lanritia.android.hyt.activities.shop.AmassDispatchSetActivity;
import com.lanritia.android.hyt.activities.shop.myaccount.MyBranchsActivity;
import com.lanritia.android.hyt.activities.shop.myshop.BranchShopAccountActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.AddMyBankCardActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.BankCardDealActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.BankUpLoadFileActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.BankUploadFileSuccessActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.CheckBankCardFragmentActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.ChooseBankActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.ChooseHeadShopBankCardOrNotActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.TerminalBankCardFragment;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.stub.server.StubStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shop decoration, a bank card added from the card screen, branch accounts and amassed dispatch. */
@RunWith(RobolectricTestRunner.class)
public class ShopMoreJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.login();
    }

    private static void waitToast(String text) {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Hands {@code from} the result {@code to} finished with, for the request {@code sent}. */
    private static void giveBack(Activity from, Intent sent, Activity to) {
        Shadows.shadowOf(from).receiveResult(sent, Shadows.shadowOf(to).getResultCode(), Shadows.shadowOf(to).getResultIntent());
    }

    /** Presses the confirming (negative) button of the dialog shown last. */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idleFor(100);
    }

    @Test
    public void decorationPageUploadsANewShopImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShopfittingActivity fitting = AppTestSupport.launch(ShopfittingActivity.class, new Intent());
        WebView web = fitting.findViewById(R.id.html_webview);
        String page = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.contains("/hyt_h5/terminal_decoration/template_list.html?token="));
        assertTrue(AppTestSupport.page(page).contains("appjscall.setTerminalImg"));
        // The page's image tap, as its script calls the bridge.
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("appjscall");
        Method call = bridge.getClass().getMethod("setTerminalImg", String.class);
        call.setAccessible(true);
        call.invoke(bridge, "");
        Intent open = AppTestSupport.started(fitting, UploadShopPhotoActivity.class);
        UploadShopPhotoActivity upload = AppTestSupport.launch(UploadShopPhotoActivity.class, open);
        upload.findViewById(R.id.shopImage).performClick();
        AppTestSupport.pickFromAlbum(upload, 320, 200);
        Intent clip = AppTestSupport.started(upload, ClipImageActivity.class);
        ClipImageActivity clipper = AppTestSupport.launch(ClipImageActivity.class, clip);
        clipper.findViewById(R.id.clip_ok).performClick();
        giveBack(upload, clip, clipper);
        waitToast(upload.getString(R.string.upload_image_successed));
        String url = StubStore.get().object("shopSettings").getAsJsonObject("S001").get("terminalImg").getAsString();
        upload.onBackPressed();
        giveBack(fitting, open, upload);
        assertEquals("javascript:window.TemplateController.Controller.updateLocalImg ('" + url + "')",
                Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bankCardAddedFromTheCardScreenGoesToAudit() throws Exception {
        CheckBankCardFragmentActivity cards = AppTestSupport.launch(CheckBankCardFragmentActivity.class, new Intent());
        AppTestSupport.idleUntil(() -> cards.findViewById(R.id.addbankcardtextlayout).getVisibility() == View.VISIBLE, 10000);
        cards.findViewById(R.id.mybankcard).performClick();
        BankCardDealActivity deal = AppTestSupport.launch(BankCardDealActivity.class,
                AppTestSupport.started(cards, BankCardDealActivity.class));
        deal.findViewById(R.id.enter_btn_true).performClick();
        AddMyBankCardActivity add = AppTestSupport.launch(AddMyBankCardActivity.class,
                AppTestSupport.started(deal, AddMyBankCardActivity.class));
        add.findViewById(R.id.private_open_account_bank_layout).performClick();
        Intent pick = AppTestSupport.started(add, ChooseBankActivity.class);
        ChooseBankActivity banks = AppTestSupport.launch(ChooseBankActivity.class, pick);
        ListView list = banks.findViewById(R.id.choose_list);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 0, 10000);
        AppTestSupport.picture(((CommonLabelValueItem) list.getItemAtPosition(0)).getLabel());
        list.performItemClick(null, 0, 0);
        giveBack(add, pick, banks);
        int[] fields = {R.id.private_bank_card_num, R.id.private_open_account_address, R.id.private_open_account_branch,
                R.id.private_open_account_name2, R.id.private_identify_card_num, R.id.private_txt_with_layout_for_mobile,
                R.id.private_txt_last};
        String[] values = {"6222 0000 0000 0009", "浙江省杭州市", "滨江支行", "王店长", "33010619800101", "13800000000", "王店长"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        add.findViewById(R.id.nextbtn).performClick();
        confirm();
        assertEquals(add.getString(R.string.people_identify_num_uncorrect), AppTestSupport.latestDialogMessage());

        ((EditText) add.findViewById(R.id.private_identify_card_num)).setText("330106198001010011");
        add.findViewById(R.id.nextbtn).performClick();
        confirm();
        BankUpLoadFileActivity upload = AppTestSupport.launch(BankUpLoadFileActivity.class,
                AppTestSupport.started(add, BankUpLoadFileActivity.class));
        upload.findViewById(R.id.bank_upload_submit).performClick();
        AppTestSupport.started(upload, BankUploadFileSuccessActivity.class);
        JsonObject card = StubStore.get().find("bankCards", "terminalCode", "S001");
        assertEquals("6222000000000009 ICBC 3", card.get("bankCardNumber").getAsString() + " "
                + card.get("bankCode").getAsString() + " " + card.get("status").getAsInt());
    }

    @Test
    public void branchAccountsShowTheShopsBalance() {
        MyBranchsActivity branchs = AppTestSupport.launch(MyBranchsActivity.class, new Intent());
        branchs.findViewById(R.id.tv_brhsquery).performClick();
        BranchShopAccountActivity accounts = AppTestSupport.launch(BranchShopAccountActivity.class,
                AppTestSupport.started(branchs, BranchShopAccountActivity.class));
        accounts.findViewById(R.id.bt_query).performClick();
        ListView list = accounts.findViewById(R.id.query_result_list);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 2, 10000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("爱婴坊滨江店(S001)", ((TextView) row.findViewById(R.id.tv_r1_c1)).getText().toString());
        assertEquals("1200", ((TextView) row.findViewById(R.id.tv_r2_c1)).getText().toString());
    }

    /** Opens the shop picker behind {@code bar}, picks the shop {@code code} and hands the pick back. */
    private static void pickShop(Activity set, int bar, Class<? extends Activity> picker, String code) {
        set.findViewById(bar).performClick();
        Intent pick = AppTestSupport.started(set, picker);
        Activity chooser = AppTestSupport.launch(picker, pick);
        ListView list = chooser.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (code.equals(((LoginTerminalItem) list.getAdapter().getItem(i)).getCode())) {
                list.performItemClick(null, i, i);
            }
        }
        if (!chooser.isFinishing()) {
            chooser.findViewById(R.id.bt_sure).performClick();
        }
        giveBack(set, pick, chooser);
    }

    @Test
    public void amassedDispatchIsCheckedThenSaved() {
        AmassDispatchActivity amass = AppTestSupport.launch(AmassDispatchActivity.class, new Intent());
        ListView list = amass.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> list.getEmptyView() != null, 10000);
        amass.findViewById(R.id.base_right_tv).performClick();
        Intent sent = AppTestSupport.started(amass, AmassDispatchSetActivity.class);
        AmassDispatchSetActivity set = AppTestSupport.launch(AmassDispatchSetActivity.class, sent);
        pickShop(set, R.id.ll_deliveryshop, ChooseDeliveryShopActivity.class, "S001");
        set.findViewById(R.id.bt_confirm).performClick();
        waitToast("请选择订单门店和配送门店");

        pickShop(set, R.id.ll_ordershop, ChooseOrderShopActivity.class, "S002");
        set.findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.latestDialogMessage().startsWith("设置成功"), 10000);
        confirm();
        giveBack(amass, sent, set);
        JsonObject group = StubStore.get().list("deliveryGroups").get(0).getAsJsonObject();
        assertEquals("[\"S002\"] [\"S001\"]", group.get("orderTerminal") + " " + group.get("deliveryTerminal"));
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 1, 10000);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void orderShopsTickedBySelectAllStayTickedAfterASearch() {
        AmassDispatchActivity amass = AppTestSupport.launch(AmassDispatchActivity.class, new Intent());
        ListView list = amass.findViewById(R.id.listview);
        AppTestSupport.idleUntil(() -> list.getEmptyView() != null, 10000);
        amass.findViewById(R.id.base_right_tv).performClick();
        AmassDispatchSetActivity set = AppTestSupport.launch(AmassDispatchSetActivity.class,
                AppTestSupport.started(amass, AmassDispatchSetActivity.class));
        pickShop(set, R.id.ll_deliveryshop, ChooseDeliveryShopActivity.class, "S001");
        set.findViewById(R.id.ll_ordershop).performClick();
        ChooseOrderShopActivity chooser = AppTestSupport.launch(ChooseOrderShopActivity.class,
                AppTestSupport.started(set, ChooseOrderShopActivity.class));
        chooser.findViewById(R.id.choose_all).performClick();
        ((EditText) chooser.findViewById(R.id.edt_kw_shop)).setText("S002");
        chooser.findViewById(R.id.bt_sure).performClick();
        java.util.List<?> picked = (java.util.List<?>) Shadows.shadowOf(chooser).getResultIntent()
                .getSerializableExtra(ChooseOrderShopActivity.RESULTS);
        assertEquals(1, picked.size());
        assertEquals("S002", ((LoginTerminalItem) picked.get(0)).getCode());
    }

    /** Shop name and bank of each row the branch-card tab lists. */
    private static String cardRows(ListView list) {
        ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.shopname)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.bankcardname)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void headShopSeesItsBranchesCardsAndFiltersThem() {
        AppTestSupport.started(AppTestSupport.oldLogin("13700000001", "S003"), HeadShopActivity.class);

        CheckBankCardFragmentActivity cards = AppTestSupport.launch(CheckBankCardFragmentActivity.class, new Intent());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.bankcard_tabs).getVisibility());
        cards.findViewById(R.id.bankcard_tab_branch).performClick();
        AppTestSupport.idleFor(100);
        View tab = null;
        for (Object f : cards.getSupportFragmentManager().getFragments()) {
            if (f instanceof TerminalBankCardFragment) {
                tab = ((TerminalBankCardFragment) f).getView();
            }
        }
        ListView list = tab.findViewById(R.id.listview);
        tab.findViewById(R.id.bt_query).performClick();
        AppTestSupport.idleUntil(() -> cardRows(list).length() > 0, 10000);
        assertEquals("爱婴坊滨江店(S001) 使用总店银行卡;爱婴坊西湖店(S002) 中国建设银行;", cardRows(list));

        tab.findViewById(R.id.use_coreshop_bankcard).performClick();
        Intent sent = AppTestSupport.started(cards, ChooseHeadShopBankCardOrNotActivity.class);
        ChooseHeadShopBankCardOrNotActivity filter = AppTestSupport.launch(ChooseHeadShopBankCardOrNotActivity.class, sent);
        ListView options = filter.findViewById(R.id.choose_list);
        options.performItemClick(null, 1, 1);
        giveBack(cards, sent, filter);
        tab.findViewById(R.id.bt_query).performClick();
        AppTestSupport.idleUntil(() -> !cardRows(list).contains("S002"), 10000);
        assertEquals("爱婴坊滨江店(S001) 使用总店银行卡;", cardRows(list));
    }
}
