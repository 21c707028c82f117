package com.lanritia.android.hyt.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.guestorder.AddOrEditAddressActivity;
import com.lanritia.android.hyt.activities.guestorder.BoughtActivity;
import com.lanritia.android.hyt.activities.guestorder.ChoosePublishGoodsActivity;
import com.lanritia.android.hyt.activities.guestorder.GoodDetailActivity;
import com.lanritia.android.hyt.activities.guestorder.GuestorAddressActivity;
import com.lanritia.android.hyt.activities.guestorder.GuestorOrderHomeActivity;
import com.lanritia.android.hyt.activities.guestorder.GuestorOrderInputPhoneActivity;
import com.lanritia.android.hyt.activities.guestorder.GuestorOrderPayResultActivity;
import com.lanritia.android.hyt.activities.guestorder.PayStatusActivity;
import com.lanritia.android.hyt.activities.guestorder.SettlementActivity;
import com.lanritia.android.hyt.activities.guestorder.SettlementPayCaptureActivity;
import com.lanritia.android.hyt.activities.guestorder.ShoppingCartActivity;
import com.lanritia.android.hyt.activities.guestorder.SpecialOfferDetailActivity;
import com.lanritia.android.hyt.activities.guestorder.TwoDimensionalCodeForPayActivity;
import com.lanritia.android.hyt.activities.guestorder.bean.ChooseGoodsBean;
import com.lanritia.android.hyt.activities.guestorder.bean.GuestorOrderItemBean;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.activities.home.HomeActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.db.BaseDataVersionDao;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandSaleProduct;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.android.hyt.update.DataVersionUpdater;
import com.lanritia.stub.server.StubStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.lanritia.android.hyt.AppTestSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older valet order (代客下单 on the older home): brand sale or chosen goods, settlement, pay QR or the customer's pay code. */
@RunWith(RobolectricTestRunner.class)
public class OldGuestOrderTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        // the cart is the app's own singleton: empty it as leaving a paid order does
        ShoppingCardDataControler.getInstance().clearData();
        ShoppingCardDataControler.getInstance().clearAbroadData();
        // a first start fills the local label tables (pay types, delivery times)
        AppTestSupport.started(Robolectric.buildActivity(WelcomeActivity.class).setup().get(),
                com.lanritia.android.hyt.login.activities.LoginActivity.class);
        // the shop holds the valet-order right (module 3036)
        JsonObject right = new JsonObject();
        right.addProperty("code", "3036");
        right.addProperty("name", "代客下单");
        StubStore.get().object("competence").getAsJsonArray("baseViews").add(right);
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched();
    }

    /** Older login and shop choice, then 代客下单 on the older home tab. */
    private static GuestorOrderHomeActivity openGuestOrder() {
        ChooseShopActivity choose = AppTestSupport.oldLogin(AppTestSupport.ACCOUNT, "S001");
        TabsOfBottomActivity tabs = AppTestSupport.launch(TabsOfBottomActivity.class,
                AppTestSupport.started(choose, TabsOfBottomActivity.class));
        HomeActivity home = AppTestSupport.launch(HomeActivity.class,
                Shadows.shadowOf(Shadows.shadowOf(tabs.getTabHost()).getSpecByTag("tab1")).getContentAsIntent());
        GridView menu = home.findViewById(R.id.noScrollGridView);
        menu.performItemClick(null, 2, 2);
        GuestorOrderHomeActivity guest = AppTestSupport.launch(GuestorOrderHomeActivity.class,
                AppTestSupport.started(home, GuestorOrderHomeActivity.class));
        ListView rows = guest.findViewById(R.id.choose_spu_ListView);
        AppTestSupport.idleUntil(() -> rows.getAdapter().getCount() == 2, 10000);
        return guest;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the goods page hands its bridge (appjscall) for a sku of the store's guide goods. */
    private static void pageCalls(GoodDetailActivity detail, String method, String sku, double price) throws Exception {
        JsonObject s = StubStore.get().find("guideSkus", "sku", sku);
        JsonObject brand = StubStore.get().find("guideBrands", "brandId", s.get("brandId").getAsString());
        JsonObject goods = new JsonObject();
        goods.add("spuName", s.get("name"));
        goods.addProperty("spuCode", sku);
        goods.add("goodSkuName", s.get("name"));
        goods.addProperty("goodSkuCode", sku);
        goods.addProperty("goodImageUrl", HytApplication.getInstance().getIpAddr() + s.get("picUrl").getAsString());
        goods.addProperty("num", 1);
        goods.addProperty("goodNewPrice", price);
        goods.add("goodOldPrice", s.get("price"));
        goods.add("brandId", brand.get("brandId"));
        goods.add("brandName", brand.get("brandName"));
        goods.add("isCrossBorder", s.get("crossBorder"));
        goods.addProperty("taxes", "0");
        Object bridge = Shadows.shadowOf((WebView) detail.findViewById(R.id.data_WebView)).getJavascriptInterface("appjscall");
        Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, goods.toString());
    }

    /** The phone screen: a member's phone opens the settlement with the member's addresses. */
    private static SettlementActivity settle(GuestorOrderInputPhoneActivity input, String phone) {
        type(input, R.id.phoneNumberEt, phone);
        input.findViewById(R.id.yesBtn).performClick();
        return AppTestSupport.launch(SettlementActivity.class, AppTestSupport.started(input, SettlementActivity.class));
    }

    /** The first special offer's first goods bought for member 13900000002, who has no address: the settlement once its address query has answered. */
    private static SettlementActivity settleForMemberWithoutAddress() throws Exception {
        GuestorOrderHomeActivity guest = openGuestOrder();
        ((ListView) guest.findViewById(R.id.choose_spu_ListView)).performItemClick(null, 1, 1);
        SpecialOfferDetailActivity offer = AppTestSupport.launch(SpecialOfferDetailActivity.class,
                AppTestSupport.started(guest, SpecialOfferDetailActivity.class));
        ListView groups = offer.findViewById(R.id.spcialoffer_ListView);
        AppTestSupport.idleUntil(() -> groups.getChildCount() > 0, 10000);
        GridView goods = groups.getChildAt(0).findViewById(R.id.noScrollGridView1);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        GoodDetailActivity detail = AppTestSupport.launch(GoodDetailActivity.class,
                AppTestSupport.started(offer, GoodDetailActivity.class));
        pageCalls(detail, "purchase", "80003", 99.0);
        SettlementActivity settle = settle(AppTestSupport.launch(GuestorOrderInputPhoneActivity.class,
                AppTestSupport.started(detail, GuestorOrderInputPhoneActivity.class)), "13900000002");
        AppTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000); // the address query answered
        return settle;
    }

    private static JsonObject lastOrder() {
        return StubStore.get().list("guideOrders").get(StubStore.get().list("guideOrders").size() - 1).getAsJsonObject();
    }

    @Test
    public void brandSaleGoodsAbroadNeedBuyerIdThenQrPayStaysUnpaid() throws Exception {
        GuestorOrderHomeActivity guest = openGuestOrder();
        ListView acts = guest.findViewById(R.id.choose_spu_ListView);
        picture(((GuestorOrderItemBean) acts.getAdapter().getItem(1)).getSpecialOfferImg_URL());
        acts.performItemClick(null, 1, 1);
        SpecialOfferDetailActivity offer = AppTestSupport.launch(SpecialOfferDetailActivity.class,
                AppTestSupport.started(guest, SpecialOfferDetailActivity.class));
        ListView groups = offer.findViewById(R.id.spcialoffer_ListView);
        AppTestSupport.idleUntil(() -> groups.getChildCount() > 0, 10000);
        GridView goods = groups.getChildAt(0).findViewById(R.id.noScrollGridView1);
        assertEquals("海外购进口儿童维生素D滴剂", ((TextView) goods.getChildAt(0).findViewById(R.id.goodNameTextView)).getText().toString());
        picture(((BrandSaleProduct) goods.getAdapter().getItem(0)).getMainUrl());
        assertEquals("￥99.00", ((TextView) goods.getChildAt(0).findViewById(R.id.new_price_TextView)).getText().toString());
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        GoodDetailActivity detail = AppTestSupport.launch(GoodDetailActivity.class,
                AppTestSupport.started(offer, GoodDetailActivity.class));
        assertTrue(AppTestSupport.page(Shadows.shadowOf((WebView) detail.findViewById(R.id.data_WebView)).getLastLoadedUrl())
                .contains(" ￥99.00</p>")); // the goods page at the sale group's price

        pageCalls(detail, "purchase", "80003", 99.0);
        SettlementActivity settle = settle(AppTestSupport.launch(GuestorOrderInputPhoneActivity.class,
                AppTestSupport.started(detail, GuestorOrderInputPhoneActivity.class)), "13900000001");
        AppTestSupport.idleUntil(() -> "李女士".equals(text(settle, R.id.user_name_tv)), 10000);
        assertEquals("中山路1号", text(settle, R.id.receiving_address_tv));
        assertEquals("￥99.00", text(settle, R.id.all_price_tv));

        settle.findViewById(R.id.pay_btn).performClick();
        assertEquals("请输入购买人的身份信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubStore.get().list("guideOrders").size());

        type(settle, R.id.buy_user_name_et, "李梅");
        type(settle, R.id.identity_number_et, "330106199001011234");
        settle.findViewById(R.id.pay_btn).performClick();
        TwoDimensionalCodeForPayActivity qr = AppTestSupport.launch(TwoDimensionalCodeForPayActivity.class,
                AppTestSupport.started(settle, TwoDimensionalCodeForPayActivity.class));
        assertEquals("￥99.00", text(qr, R.id.payMoneyTextView));
        JsonObject order = lastOrder();
        assertEquals("订单编号：" + order.get("orderCode").getAsString(), text(qr, R.id.orderCodeTextView));
        assertEquals(99.0, order.get("totalPrice").getAsDouble(), 0.001);
        assertEquals("330106199001011234", order.get("idCardNum").getAsString());
        assertEquals(4, StubStore.get().list("guideSaleActs").get(0).getAsJsonObject().getAsJsonArray("groups").get(0)
                .getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject().get("sellNum").getAsInt());

        PayStatusActivity status = AppTestSupport.launch(PayStatusActivity.class,
                AppTestSupport.started(qr, PayStatusActivity.class));
        assertEquals("支付失败", text(status, R.id.payStatusTextView));
        assertEquals(0, lastOrder().get("payStatus").getAsInt());
    }

    @Test
    public void chosenGoodsFromCartTakeTheBestCouponThenPayCodeStaysUnpaid() throws Exception {
        GuestorOrderHomeActivity guest = openGuestOrder();
        View chooseRow = ((ListView) guest.findViewById(R.id.choose_spu_ListView)).getChildAt(0);
        assertTrue(chooseRow.getHeight() > 0);
        assertEquals("选择商品", ((TextView) ((ViewGroup) chooseRow).getChildAt(0)).getText().toString());
        ((ListView) guest.findViewById(R.id.choose_spu_ListView)).performItemClick(null, 0, 0);
        ChoosePublishGoodsActivity choose = AppTestSupport.launch(ChoosePublishGoodsActivity.class,
                AppTestSupport.started(guest, ChoosePublishGoodsActivity.class));
        AdapterView<?> goods = choose.findViewById(R.id.productPublishListView);
        AppTestSupport.idleUntil(() -> goods.getAdapter().getCount() == 5, 10000); // 3 goods, pull header and footer
        choose.findViewById(R.id.pinpaiBtn).performClick();
        ListView brands = choose.findViewById(R.id.list_pinpai);
        AppTestSupport.idleUntil(() -> brands.getAdapter().getCount() == 4, 10000); // "all" and the 3 brands
        brands.performItemClick(null, 3, 3); // Swisse
        AppTestSupport.idleUntil(() -> goods.getAdapter().getCount() == 3, 10000);
        assertEquals("海外购进口儿童维生素D滴剂",
                ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.goodsNameTV)).getText().toString());
        choose.findViewById(R.id.categoryBtn).performClick();
        ListView categories = choose.findViewById(R.id.list_category);
        AppTestSupport.idleUntil(() -> categories.getAdapter().getCount() == 2, 10000);
        categories.performItemClick(null, 0, 0); // 奶粉
        AppTestSupport.idleFor(100);
        ((ListView) choose.findViewById(R.id.list_subcategory)).performItemClick(null, 0, 0); // all of 奶粉
        // row 0 is the list's pull header
        AppTestSupport.idleUntil(() -> "婴儿配方奶粉 2段 800g".equals(((TextView) goods.getAdapter().getView(1, null, goods)
                .findViewById(R.id.goodsNameTV)).getText().toString()), 10000);
        assertEquals(3, goods.getAdapter().getCount());
        picture(((ChooseGoodsBean) goods.getAdapter().getItem(1)).getImageUrl());
        assertEquals("婴儿配方奶粉 2段 800g",
                ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.goodsNameTV)).getText().toString());
        choose.findViewById(R.id.shopping_card).performClick(); // the 提成 eye: 5% of ￥268.00
        View cutRow = goods.getAdapter().getView(1, null, goods);
        assertEquals(View.VISIBLE, cutRow.findViewById(R.id.cutLayout).getVisibility());
        assertEquals("提成: ¥13.40", ((TextView) cutRow.findViewById(R.id.cutTv)).getText().toString());
        goods.performItemClick(null, 1, 1);
        Intent open = AppTestSupport.started(choose, GoodDetailActivity.class);
        assertEquals("80001", open.getStringExtra(GoodDetailActivity.SPU));
        GoodDetailActivity detail = AppTestSupport.launch(GoodDetailActivity.class, open);
        pageCalls(detail, "addToShoppingCart", "80001", 268.0);
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());

        guest.findViewById(R.id.shopping_card).performClick();
        ShoppingCartActivity cart = AppTestSupport.launch(ShoppingCartActivity.class,
                AppTestSupport.started(guest, ShoppingCartActivity.class));
        assertEquals("￥268.00", text(cart, R.id.newPrices_TextView));
        cart.findViewById(R.id.accountsBtn).performClick();
        GuestorOrderInputPhoneActivity input = AppTestSupport.launch(GuestorOrderInputPhoneActivity.class,
                AppTestSupport.started(cart, GuestorOrderInputPhoneActivity.class));
        type(input, R.id.phoneNumberEt, "1390000000");
        input.findViewById(R.id.yesBtn).performClick();
        assertEquals("请输入正确的11位数手机号码", ShadowToast.getTextOfLatestToast());
        SettlementActivity settle = settle(input, "13900000001");
        AppTestSupport.idleUntil(() -> "满200减30".equals(text(settle, R.id.coupon_title_tv)), 10000);
        assertEquals("李女士", text(settle, R.id.user_name_tv));
        assertEquals("￥238.00", text(settle, R.id.all_price_tv));

        ((GridView) settle.findViewById(R.id.select_goods_gridview)).performItemClick(null, 0, 0);
        BoughtActivity bought = AppTestSupport.launch(BoughtActivity.class, AppTestSupport.started(settle, BoughtActivity.class));
        assertEquals(1, ((ListView) bought.findViewById(R.id.data_ListView)).getAdapter().getCount());
        settle.findViewById(R.id.have_address_layout).performClick();
        GuestorAddressActivity addresses = AppTestSupport.launch(GuestorAddressActivity.class,
                AppTestSupport.started(settle, GuestorAddressActivity.class));
        ListView rows = addresses.findViewById(R.id.addressLv);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        assertEquals(true, addresses.isFinishing());

        settle.findViewById(R.id.pay_btn).performClick();
        SettlementPayCaptureActivity capture = AppTestSupport.launch(SettlementPayCaptureActivity.class,
                AppTestSupport.started(settle, SettlementPayCaptureActivity.class));
        JsonObject order = lastOrder();
        assertEquals(238.0, order.get("totalPrice").getAsDouble(), 0.001);
        assertEquals("GC2024000188", order.get("couponCode").getAsString());
        assertEquals(true, StubStore.get().find("guideCoupons", "code", "GC2024000188").get("used").getAsBoolean());
        EditText code = capture.findViewById(R.id.capture_code_editText);
        code.setText("134567890123456789");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        GuestorOrderPayResultActivity result = AppTestSupport.launch(GuestorOrderPayResultActivity.class,
                AppTestSupport.started(capture, GuestorOrderPayResultActivity.class));
        assertEquals("顾客未完成支付", text(result, R.id.successOrFailTv));
        assertEquals("订单金额：￥238.00", text(result, R.id.orderTotalMoneyTv));
        assertEquals(0, lastOrder().get("payStatus").getAsInt());
    }

    @Test
    public void memberWithoutAddressAddsOneFromTheSettlementWithTheRegionPicker() throws Exception {
        // the start screen's data-version check has filled the region table the picker reads
        AppTestSupport.idleUntil(() -> new BaseDataVersionDao(RuntimeEnvironment.getApplication()).getVersion("province") == 2, 10000);
        SettlementActivity settle = settleForMemberWithoutAddress();
        assertEquals(View.VISIBLE, settle.findViewById(R.id.no_address_layout).getVisibility());

        settle.findViewById(R.id.no_address_layout).performClick();
        AddOrEditAddressActivity add = AppTestSupport.launch(AddOrEditAddressActivity.class,
                AppTestSupport.started(settle, AddOrEditAddressActivity.class));
        type(add, R.id.receiverName, "陈女士");
        type(add, R.id.receiverPhone, "13900000002");
        type(add, R.id.receiverDetailAddress, "文三路8号");
        add.findViewById(R.id.saveBtn).performClick();
        assertEquals("请选择收货人地址", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.provincelayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals("浙江省 杭州市 西湖区", text(add, R.id.tv_province));
        add.findViewById(R.id.saveBtn).performClick();
        AppTestSupport.idleUntil(add::isFinishing, 10000);
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = StubStore.get().list("guideAddresses").get(1).getAsJsonObject();
        assertEquals("30002 陈女士 13900000002 33 3301 330106 文三路8号", saved.get("customerId").getAsString() + " "
                + saved.get("receiver").getAsString() + " " + saved.get("contactMobile").getAsString() + " "
                + saved.get("provinceCode").getAsString() + " " + saved.get("cityCode").getAsString() + " "
                + saved.get("districtCode").getAsString() + " " + saved.get("receiverAddress").getAsString());
        assertEquals(View.VISIBLE, settle.findViewById(R.id.have_address_layout).getVisibility());
        assertEquals("陈女士", text(settle, R.id.user_name_tv));
        assertEquals("文三路8号", text(settle, R.id.receiving_address_tv));
    }

    /** The address form, opened from the settlement and left with back, is let go once it is destroyed. */
    @Test
    public void addressFormLeftWithBackIsLetGo() throws Exception {
        SettlementActivity settle = settleForMemberWithoutAddress();
        settle.findViewById(R.id.no_address_layout).performClick();
        assertTrue(AppTestSupport.isLetGoOnceLeftWithBack(AddOrEditAddressActivity.class,
                AppTestSupport.started(settle, AddOrEditAddressActivity.class)));
    }

    /** The region picker of the older address form opens though its first province has no cities, and another can be picked. */
    @Test
    public void regionPickerOpensWhenTheFirstProvinceHasNoCities() throws Exception {
        AppTestSupport.idleUntil(() -> new BaseDataVersionDao(RuntimeEnvironment.getApplication()).getVersion("province") == 2, 10000);
        // the server's regions gain, as their first, a province with no cities (version 3), which the app's data check downloads
        JsonObject taiwan = new JsonObject();
        taiwan.addProperty("code", "71");
        taiwan.addProperty("name", "台湾省");
        taiwan.addProperty("parentCode", "0");
        taiwan.addProperty("level", "1");
        com.google.gson.JsonArray regions = StubStore.get().list("regions");
        com.google.gson.JsonArray seeded = regions.deepCopy();
        while (regions.size() > 0) {
            regions.remove(0);
        }
        regions.add(taiwan);
        regions.addAll(seeded);
        StubStore.get().config().getAsJsonObject("dataVersions").addProperty("province", 3);
        new DataVersionUpdater(RuntimeEnvironment.getApplication()).updateLocalData(new android.os.Handler(android.os.Looper.getMainLooper()));
        assertEquals(3, new BaseDataVersionDao(RuntimeEnvironment.getApplication()).getVersion("province"));

        SettlementActivity settle = settleForMemberWithoutAddress();
        settle.findViewById(R.id.no_address_layout).performClick();
        AddOrEditAddressActivity add = AppTestSupport.launch(AddOrEditAddressActivity.class,
                AppTestSupport.started(settle, AddOrEditAddressActivity.class));
        type(add, R.id.receiverName, "陈女士");
        type(add, R.id.receiverPhone, "13900000002");
        type(add, R.id.receiverDetailAddress, "文三路8号");

        // the picker opens on 台湾省; tapping the row below it picks 浙江省
        add.findViewById(R.id.provincelayout).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        View provinces = picker.findViewById(R.id.country);
        AppTestSupport.idleFor(50);
        int below = provinces.getHeight() / 2 + provinces.getHeight() / 5;
        provinces.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, below, 0));
        provinces.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, below, 0));
        picker.findViewById(R.id.bt_confirm).performClick();
        assertEquals("浙江省 杭州市 西湖区", text(add, R.id.tv_province));
        add.findViewById(R.id.saveBtn).performClick();
        AppTestSupport.idleUntil(add::isFinishing, 10000);
        JsonObject saved = StubStore.get().list("guideAddresses").get(1).getAsJsonObject();
        assertEquals("33 3301 330106", saved.get("provinceCode").getAsString() + " " + saved.get("cityCode").getAsString()
                + " " + saved.get("districtCode").getAsString());
    }
}
