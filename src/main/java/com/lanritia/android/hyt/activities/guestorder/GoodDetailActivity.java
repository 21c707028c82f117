/*
 * Shows one product's details as an H5 page in a WebView and lets that page drive ordering through
 * a JavaScript bridge named appjscall. onCreate reads the terminal and special-offer codes from
 * the Intent, finds the views, and sets up the WebView, login info and cart controller. Only then
 * does it build the URL, because getHttpUrl needs loginInfo for the token. The page calls JsToJava
 * to open the cart, log a statistics event, buy at once or add to the cart. The last two turn the
 * posted JSON into a ShoppingCardDataBean and store it in the shared ShoppingCardDataControler
 * singleton.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCardDataBean;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.MyWebViewClient;
import com.lanritia.stat.utils.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 *
 */
public class GoodDetailActivity extends BaseActivity{




    /**
     * Intent extra key for the product spu, read only when the URL is built.
     */
    public static final String SPU = "SPU";
    //渠道code
    private String terminalCode;

    private WebView webView;
    private View mProgressView;
    private LoginInfoUtil loginInfo;
    private ShoppingCardDataControler dataControler;

    /**
     * Intent extra key; when true, items added from the page also carry the special-offer codes
     * from the Intent.
     */
    public static final String IS_SPECIAL_OFFER = "IS_SPECTIAL_OFFER";

    public static final String SPECIALOFFER_CODE = "specialofferCode";
    public static final String SPECIALOFFER_GROUP_CODE = "groupCode";

    private String actCode;
    private String groupCode;

    @Override
    protected String getStatPageCode() {
        return "0308";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTopLabel("商品详情");
        super.setLeftButtonVisibility(View.VISIBLE);
        super.setContentView(R.layout.good_detail_activity_layout);
        // Starts on the visible icon, matching isVisible being false.
        super.setRightImageView(R.drawable.visible);
        getParam();
        initView();
        initData();
        webView.loadUrl(getHttpUrl());
    }

    @Override
    protected void doClickRightImageView(){
        super.doClickRightImageView();
        // Flips isVisible and swaps the icon, then asks the page to run window.toggleCut; the page
        // does the actual switching.
        isVisible = !isVisible;
        setRightImageView(isVisible?R.drawable.hidden:R.drawable.visible);
        webView.loadUrl("javascript:window.toggleCut()");
    }
    private boolean isVisible = false;

    private void getParam(){
        terminalCode = getIntent().getStringExtra("terminalCode");
        // Missing or empty special-offer extras become empty strings, so the query carries
        // actCode= and groupCode= with no value.
        actCode = TextUtils.isEmpty(getIntent().getStringExtra(SPECIALOFFER_CODE)) ? "":getIntent().getStringExtra(SPECIALOFFER_CODE);
        groupCode = TextUtils.isEmpty(getIntent().getStringExtra(SPECIALOFFER_GROUP_CODE)) ? "":getIntent().getStringExtra(SPECIALOFFER_GROUP_CODE);
    }

    /**
     * Query keys come in the order tmsCode, token, spu, actCode, groupCode, joined by &. tmsCode
     * and spu are read from the Intent at call time, and the token comes from loginInfo, so
     * initData must have run.
     */
    private String getHttpUrl(){
        StringBuffer url = new StringBuffer();
        url.append("http://");
        url.append(HytApplication.getInstance().getH5Addr());
        url.append("/hyt_h5/valet_order/product_detail.html?");
        url.append("tmsCode=" +getIntent().getStringExtra("terminalCode") + "&");
        url.append("token=" + loginInfo.getLoginUserToken() + "&");
        url.append("spu=" + getIntent().getStringExtra(SPU) + "&");
        url.append("actCode=" + actCode+ "&");
        url.append("groupCode=" + groupCode);
        return url.toString();
    }
    private void initView() {
        webView = (WebView)findViewById(R.id.data_WebView);
        mProgressView = (View)findViewById(R.id.progress_layout);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initData(){
        // MyWebViewClient is given the progress view to manage while pages load.
        webView.setWebViewClient(new MyWebViewClient(this,mProgressView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Exposes a JsToJava instance to page scripts as window.appjscall; only methods annotated
        // with @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsToJava(), "appjscall");
        // Set here, before onCreate calls getHttpUrl, which reads the login token from it.
        loginInfo = LoginInfoUtil.getIntance(this);
        dataControler=ShoppingCardDataControler.getInstance();
    }



    /**
     * The WebView calls these methods on a background thread, not the UI thread.
     */
    class JsToJava {
         @JavascriptInterface
         public void viewCart() {
            Intent intent = new Intent(GoodDetailActivity.this,ShoppingCartActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing cart screen in the task and removes
            // anything stacked above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            GoodDetailActivity.this.startActivity(intent);

         }
         @JavascriptInterface
         public void statClickEvt(String benCode) {
            // The page supplies the event code, which is recorded as a page view for this
            // activity.
            StatisticsUtil.addPV(GoodDetailActivity.this, benCode);
         }

         @JavascriptInterface
         public void purchase(String data){
             // An empty payload only shows an error toast, and nothing is added.
             if(TextUtils.isEmpty(data)){
                 makeText("系统错误 请返回再试");

             }else {
                 try {
                     JSONObject obj = new JSONObject(data);
                     // The bean is built from the posted JSON, the special-offer flag and the
                     // terminal code; an item with an empty brand code is rejected with a toast.
                     ShoppingCardDataBean good = new ShoppingCardDataBean(obj, getIntent().getBooleanExtra(IS_SPECIAL_OFFER, false),terminalCode);
                     if (TextUtils.isEmpty(good.getBrandCode())) {
                         makeText("品牌信息不能为空 请返回再试 ");
                     } else {
                         if (dataControler != null) {
                             /**
                              * 是否特价
                              */
                             if(getIntent().getBooleanExtra(IS_SPECIAL_OFFER, false)){
                                 good.setSaleID(getIntent().getStringExtra(SPECIALOFFER_CODE));
                                 good.setSaleGroupID(getIntent().getStringExtra(SPECIALOFFER_GROUP_CODE));
                             }


                             dataControler.addGood(good);
                         }

                         // After the add, checkout goes to phone entry when the shared customer
                         // info has no customer ID yet, otherwise straight to settlement.
                         dataControler.setOverseas(true);

                         if (TextUtils.isEmpty(ShoppingCardDataControler.getInstance().getCustomerInfoBean().getCustomerId())) {
                             startActivity(new Intent(GoodDetailActivity.this, GuestorOrderInputPhoneActivity.class));
                         } else {
                             SettlementActivity.activeView(GoodDetailActivity.this);
                         }
                     }
                 } catch (JSONException e) {
                     // Unparseable JSON ends in the same error toast as an empty payload.
                     makeText("系统错误 请返回再试");
                     e.printStackTrace();
                 }
             }
         }
         @JavascriptInterface
         public void addToShoppingCart(final String jsonObjString){
             if(TextUtils.isEmpty(jsonObjString)){
                 makeText("系统错误 请返回再试");

             }else {
                 LogUtil2.logDebug("JING","加入购物车："+jsonObjString);
                 try {
                     JSONObject obj = new JSONObject(jsonObjString);
                     ShoppingCardDataBean good = new ShoppingCardDataBean(obj, getIntent().getBooleanExtra(IS_SPECIAL_OFFER, false),terminalCode);
                     if (TextUtils.isEmpty(good.getBrandCode())) {
                         makeText("品牌信息不能为空 请返回再试 ");
                     } else {
                         if (dataControler != null) {
                             /**
                              * 是否特价
                              */
                             if(getIntent().getBooleanExtra(IS_SPECIAL_OFFER, false)){
                                 good.setSaleID(getIntent().getStringExtra(SPECIALOFFER_CODE));
                                 good.setSaleGroupID(getIntent().getStringExtra(SPECIALOFFER_GROUP_CODE));

                             }
                             // Unlike purchase, this clears the controller's abroad goods before
                             // adding, then stays on the page with a success toast.
                             dataControler.clearAbroadGoods();
                             dataControler.addGood(good);
                             makeText("添加购物车成功");
                         }
                     }
                 } catch (JSONException e) {
                     makeText("系统错误 请返回再试");
                     e.printStackTrace();
                 }
             }
         }

    }

}
