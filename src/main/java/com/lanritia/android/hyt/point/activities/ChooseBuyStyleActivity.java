/*
 * Lets the user pick how to pay for a point registration: WeChat, Taobao or cash. onCreate binds
 * the views and requests the supported buy styles. Every call goes through RequestTask with this
 * activity as callback, so doRequest maps a numeric function id to a BusinessLayer call and
 * handleResponse routes the result back by that same id. The WeChat and Taobao QR flows are handed
 * to their buy managers, which are started in onResume and stopped in onStop. Cash buy submits the
 * memberBatchPoint registration directly, using data from the shared PointManager, which is reset
 * after success.
 */
package com.lanritia.android.hyt.point.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.analytics.ActionLogger;
import com.lanritia.android.hyt.asynctask.RequestCallback;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.BusinessLayer;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.GetBuyStyleReq;
import com.lanritia.android.hyt.domain.captureorder.GetBuyStyleRes;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointReq;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointRes;
import com.lanritia.android.hyt.domain.captureorder.ProdValidResultBean;
import com.lanritia.android.hyt.point.GiftPointManager;
import com.lanritia.android.hyt.point.PointManager;
import com.lanritia.android.hyt.point.TaobaoBuyManager;
import com.lanritia.android.hyt.point.WeixinBuyManager;
import com.lanritia.android.hyt.point.beans.BtnType;
import com.lanritia.android.hyt.point.beans.PersentType;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.image.AppInitializer;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.dialog.DialogUtil;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 选择购买方式的界面
 * （微信购买、淘宝购买、现金购买）
 * 
 */
public class ChooseBuyStyleActivity extends BaseActivity implements RequestCallback {
    // 微信购买相关请求
    public final int functionIdOne = 1;
    // 淘宝购买相关请求
    public final int functionIdTwo = 2;
    // 微信购买相关请求
    public final int functionIdThree = 3;
    // 淘宝购买相关请求
    public final int functionIdFour = 4;
    // 登记积分
    public final int functionIdFive = 5;
    // 获取购买方式相关信息(所有小提示信息)
    public final int functionIdSix = 6;
    // 微信购买相关请求
    public final int functionIdSeven = 7;
    // 微信购买相关请求
    public final int functionIdEight = 8;

    /**
     * Both managers are built in onCreate with this activity. handleResponse sends ids 1 and 7 and
     * ids 3 and 8 to the WeChat manager, and ids 2 and 4 to the Taobao manager.
     */
    private WeixinBuyManager weixinBuyManager;
    private TaobaoBuyManager taobaoBuyManager;
    // 包含微信购买的布局
    private View weixinBuyLayout;
    // 包含淘宝购买的布局
    private View taobaoBuyLayout;
    // 包含现金购买的布局
    private View cashBuyLayout;
    // 包含微信购买二维码信息部分的布局
    private View weixinInfoLayout;
    // 包含淘宝二维码和提示信息部分的布局
    private View taobaoInfoLayout;
    private TextView weixinBuyTip;
    private TextView taobaoBuyTip;
    private TextView cashBuyTip;
    // 微信二维码的ImageView
    private ImageView weixinQrImage;
    // 淘宝二维码的ImageView
    private ImageView taobaoQrImage;
    // 支付金额的TextView
    private TextView payAmountText;
    private TextView weixinBuyButtonText;

    /**
     * Obtained once in onCreate from AppInitializer and exposed only through getImageLoader.
     */
    private DisplayImageOptions imageLoader;
    /**
     * Holds only the buy-style request, so onDestroy can cancel it. The registration request uses
     * a local task instead. It stays null if the network was unavailable in onCreate.
     */
    private RequestTask requestTask;

    /**
     * Copied from isSupportWeiXinBuy of a successful buy-style response and passed to
     * requestQrCode. The WeiXinBuy2 flag can show the WeChat layout while this stays false.
     */
    private boolean weixinBuySupported = false;
    /**
     * Cash-purchase info text copied from a successful buy-style response.
     */
    private String cashInfo;

    private void trackPageView(String pageName) {
        StatisticsUtil.addPV(this, pageName);
    }

    @Override
    protected String getStatPageCode() {
        return "0504";
    }

    /**
     * @return the isWeixinBuySupported
     */
    public boolean isWeixinBuySupported() {
        return weixinBuySupported;
    }

    /**
     * @param isWeixinBuySupported the isWeixinBuySupported to set
     */
    public void setWeixinBuySupported(boolean isWeixinBuySupported) {
        this.weixinBuySupported = isWeixinBuySupported;
    }

    /**
     * @return the weixinInfoLayout
     */
    public View getWeixinInfoLayout() {
        return weixinInfoLayout;
    }

    /**
     * @return the taobaoInfoLayout
     */
    public View getTaobaoInfoLayout() {
        return taobaoInfoLayout;
    }

    /**
     * @return the weixinQrImage
     */
    public ImageView getWeixinQrImage() {
        return weixinQrImage;
    }

    /**
     * @return the taobaoQrImage
     */
    public ImageView getTaobaoQrImage() {
        return taobaoQrImage;
    }

    /**
     * @return the imageLoader
     */
    public DisplayImageOptions getImageLoader() {
        return imageLoader;
    }

    /**
     * @return the weixinBuyTip
     */
    public TextView getWeixinBuyTip() {
        return weixinBuyTip;
    }

    /**
     * @return the taobaoBuyTip
     */
    public TextView getTaobaoBuyTip() {
        return taobaoBuyTip;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before initViews, because every findViewById there returns
        // null without the layout. The managers are created before requestBuyStyle, since its
        // response may call showWeixinBuy, which uses weixinBuyManager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_buystyle_activity);
        setLeftButtonVisibility(View.VISIBLE);
        setTopLabel(R.string.choose_buy_style);

        weixinBuyManager = new WeixinBuyManager(this);
        taobaoBuyManager = new TaobaoBuyManager(this);
        imageLoader = AppInitializer.getImageLoader();

        initViews();
        requestBuyStyle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here and stopping in onStop keeps the managers active only while the screen is
        // in the foreground. doClickLeftBtn also stops and restarts the WeChat manager around its
        // dialog.
        weixinBuyManager.start();
        taobaoBuyManager.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        weixinBuyManager.stop();
        taobaoBuyManager.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an offline start, where requestBuyStyle returns before creating
        // the task.
        if (null != requestTask && !requestTask.isCancelled()) {
            requestTask.cancel(true);
        }
    }

    private void initViews() {
        weixinBuyLayout = findViewById(R.id.layout_weixin_buy);
        taobaoBuyLayout = findViewById(R.id.layout_taobao_buy);
        cashBuyLayout = findViewById(R.id.layout_cash_buy);

        weixinBuyTip = (TextView) findViewById(R.id.tv_weixin_buy_tip);
        taobaoBuyTip = (TextView) findViewById(R.id.tv_taobao_buy_tip);
        cashBuyTip = (TextView) findViewById(R.id.tv_cash_buy_tip);

        // The tips and QR panels start hidden. The buy-style response and the managers decide when
        // they appear.
        weixinBuyTip.setVisibility(View.GONE);
        taobaoBuyTip.setVisibility(View.GONE);

        weixinInfoLayout = findViewById(R.id.layout_weixin_info);
        taobaoInfoLayout = findViewById(R.id.layout_taobao_buy_info);

        weixinInfoLayout.setVisibility(View.GONE);
        taobaoInfoLayout.setVisibility(View.GONE);

        weixinQrImage = (ImageView) findViewById(R.id.iv_weixin_two_dimensional);
        taobaoQrImage = (ImageView) findViewById(R.id.iv_taobao_two_dimensional_code);
        payAmountText = (TextView) findViewById(R.id.tv_pay_amounnt);
        weixinBuyButtonText = (TextView) findViewById(R.id.tv_weixin_buy);

        // Two-decimal yuan format: a pay amount of 12.5 shows as ￥12.50.
        payAmountText.setText(String.format("￥%.2f", PointManager.getInstance().getPayAmount()));

        // These are only the initial states. A successful buy-style response sets all three
        // layouts again from its own flags, so a layout hidden here can become visible again.
        if (!PointManager.getInstance().isWeixinBuyEnabled())
            weixinBuyLayout.setVisibility(View.GONE);
        if (!PointManager.getInstance().isTaobaoBuyEnabled())
            taobaoBuyLayout.setVisibility(View.GONE);
        if (!PointManager.getInstance().isCashBuyEnabled())
            cashBuyLayout.setVisibility(View.GONE);
    }

    /**
     * Maps each function id to its BusinessLayer call. An id outside 1 to 8 leaves res null, and
     * handleResponse ignores null results.
     */
    @Override
    public BaseRes doRequest(BaseReq req) {
        BaseRes res = null;
        switch (req.getFuntionId()) {
            case functionIdOne:
                res = BusinessLayer.getInstance(this).requestWeixinBuy(req);
                break;
            case functionIdTwo:
                res = BusinessLayer.getInstance(this).requestTaobaoBuy(req);
                break;
            case functionIdThree:
                res = BusinessLayer.getInstance(this).checkWeixinBuy(req);
                break;
            case functionIdFour:
                res = BusinessLayer.getInstance(this).checkTaobaoBuy(req);
                break;
            case functionIdFive:
                res = BusinessLayer.getInstance(this).memberBatchPoint(req);
                break;
            case functionIdSix:
                res = BusinessLayer.getInstance(this).getBuyStyle(req);
                break;
            case functionIdSeven:
                res = BusinessLayer.getInstance(this).requestWeixinBuy2(req);
                break;
            case functionIdEight:
                res = BusinessLayer.getInstance(this).checkWeixinBuy2(req);
                break;
        }
        return res;
    }

    private void onBaseResponse(BaseRes res) {

    }

    /**
     * Clears earlier results first, so only this response's entries remain. Each returned item
     * adds its security number and description with a DELETE_AND_REPLACE button. A null list
     * leaves the results empty.
     */
    private void handleValidationResults(MemberBatchPointRes memberRes) {
        PointManager.getInstance().clearValidationResults();
        if (memberRes.getValidationResult() != null) {
            for (ProdValidResultBean result : memberRes.getValidationResult()) {
                PointManager.getInstance().addValidationResult(result.getSecurityNum(), result.getDesc(),
                        BtnType.DELETE_AND_REPLACE);
            }
        }
    }

    /**
     * A code of "100" counts as success; any other code is a failure. On failure it flags the
     * registration as failed and needing a recheck, stores the validation results, opens the
     * failure screen and finishes. The cast assumes the result of id 5 is a MemberBatchPointRes,
     * whatever its code.
     */
    private void handleRegpointResponse(BaseRes res) {
        if (res != null) {
            onBaseResponse(res);
            MemberBatchPointRes regPointRes = (MemberBatchPointRes) res;
            if (!"100".equals(res.getCode())) {
                PointManager.getInstance().setRegpointFailed(true);
                PointManager.getInstance().setNeedRecheck(true);
                handleValidationResults(regPointRes);
                HandleFailActivity.start(this, "regpoint fail", res.getDesc());
                finish();
            } else {
                // Clears the three shared values that requestMemberBatchPoint reads, so the next
                // registration does not send them again.
                StorageUtils.setShareValue(this, "campaignGroupIdId", "");
                StorageUtils.setShareValue(this, "WalMart_USER", "");
                StorageUtils.setShareValue(this, "WalMart_Code", "");
                // The success URL is the token-bearing URL plus "&customerId=<id>". In coupon mode
                // "&couponType=<type>" comes before it, for example
                // ...&couponType=A&customerId=42.
                RegpointSuccessH5Activity.start(this, PointManager.getInstance().isCouponMode() ? H5UrlUtil.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)+"&couponType="+ 
                        ((GiftPointManager)GiftPointManager.getInstance()).getCouponInfo().getCouponType() +"&customerId=" +PointManager.getInstance().getCustomerId()
                        : H5UrlUtil.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL)+"&customerId=" +PointManager.getInstance().getCustomerId(),
                        -1, res, PointManager.getInstance().getCustomerId(), PointManager.getInstance().getCustomerName(), PointManager.getInstance().getRegpointInfo());
                // Reset must come after the launch, because every argument above is read from
                // PointManager.
                PointManager.getInstance().reset();
            }
        }
    }

    private void onBuyStyleResponse(BaseRes res) {

    }

    /**
     * Only a "100" result changes the screen; any other code leaves the initial layout visibility
     * from initViews.
     */
    private void handleBuyStyleResponse(BaseRes res) {
        onBuyStyleResponse(res);
        if ("100".equals(res.getCode())) {
            GetBuyStyleRes getBuyStyleRes = (GetBuyStyleRes) res;
            weixinBuySupported = getBuyStyleRes.isSupportWeiXinBuy();
            // The WeChat layout appears if either WeChat flag is set. showWeixinBuy hides all
            // three tips, so the Taobao and cash tips below must be set after this call to stay
            // visible.
            if (weixinBuySupported || getBuyStyleRes.isSupportWeiXinBuy2()) {
                weixinBuyLayout.setVisibility(View.VISIBLE);
                showWeixinBuy();
            } else {
                weixinBuyLayout.setVisibility(View.GONE);
            }
            cashInfo = getBuyStyleRes.getCashInfo();

            boolean supportTaobaoBuy = getBuyStyleRes.isSupportTaobaoBuy();
            if (!supportTaobaoBuy)
                taobaoBuyLayout.setVisibility(View.GONE);
            else
                taobaoBuyLayout.setVisibility(View.VISIBLE);

            boolean supportCashBuy = getBuyStyleRes.isSupportCashBuy();
            if (!supportCashBuy)
                cashBuyLayout.setVisibility(View.GONE);
            else
                cashBuyLayout.setVisibility(View.VISIBLE);

            // Html.fromHtml renders HTML markup in the tip text, not the raw tags.
            if (!TextUtils.isEmpty(getBuyStyleRes.getTaobaoAdInfoTips())) {
                taobaoBuyTip.setVisibility(View.VISIBLE);
                taobaoBuyTip.setText(Html.fromHtml(getBuyStyleRes.getTaobaoAdInfoTips()));
            } else {
                taobaoBuyTip.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getBuyStyleRes.getCashAdInfoTips())) {
                cashBuyTip.setVisibility(View.VISIBLE);
                cashBuyTip.setText(Html.fromHtml(getBuyStyleRes.getCashAdInfoTips()));
            } else {
                cashBuyTip.setVisibility(View.GONE);
            }
            // The scroll reset is posted so it runs after the layout pass triggered by the
            // visibility changes above. Called directly, the later measurement could leave the
            // view scrolled.
            final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollview);
            scrollView.post(new Runnable() { 
                @Override
                public void run() { 
                    scrollView.scrollTo(0, 0);
                } 
            });
        }
    }

    @Override
    public void handleResponse(BaseRes res) {
        // Ids 1 and 7 are both WeChat buy requests and ids 3 and 8 are both WeChat checks, so each
        // pair shares one manager callback. Any other id is ignored.
        if (res != null) {
            switch (res.getFuntionId()) {
                case functionIdOne:
                case functionIdSeven:
                    weixinBuyManager.onBuyResponse(res);
                    break;
                case functionIdTwo:
                    taobaoBuyManager.onBuyResponse(res);
                    break;
                case functionIdThree:
                case functionIdEight:
                    weixinBuyManager.onCheckResponse(res);
                    break;
                case functionIdFour:
                    taobaoBuyManager.onCheckResponse(res);
                    break;
                case functionIdFive:
                    handleRegpointResponse(res);
                    break;
                case functionIdSix:
                    handleBuyStyleResponse(res);
                    break;
            }
        }
    }

    /**
     * Hides the Taobao panel and shows the cached WeChat QR panel if one exists. Otherwise it asks
     * the manager for a QR code and passes weixinBuySupported from the buy-style response. All
     * three tips are hidden in both cases.
     */
    private void showWeixinBuy() {
        taobaoInfoLayout.setVisibility(View.GONE);
        if (weixinBuyManager.hasQrCode()) {
            weixinInfoLayout.setVisibility(View.VISIBLE);
        } else {
            weixinBuyManager.requestQrCode(weixinBuySupported);
        }
        taobaoBuyTip.setVisibility(View.GONE);
        weixinBuyTip.setVisibility(View.GONE);
        cashBuyTip.setVisibility(View.GONE);
    }

    /**
     * Same pattern as showWeixinBuy for Taobao, but requestQrCode takes no flag.
     */
    private void showTaobaoBuy() {
        weixinInfoLayout.setVisibility(View.GONE);
        if (taobaoBuyManager.hasQrCode()) {
            taobaoInfoLayout.setVisibility(View.VISIBLE);
        } else {
            taobaoBuyManager.requestQrCode();
        }
        weixinBuyTip.setVisibility(View.GONE);
        taobaoBuyTip.setVisibility(View.GONE);
        cashBuyTip.setVisibility(View.GONE);
    }

    /**
     * The tips are hidden and the page view and event are logged even when offline. Only the
     * registration itself is skipped.
     */
    private void startCashBuy() {
        taobaoBuyTip.setVisibility(View.GONE);
        weixinBuyTip.setVisibility(View.GONE);
        cashBuyTip.setVisibility(View.GONE);
        trackPageView("050401");
        ActionLogger.logEvent(this, "buy_style", "常规积分(现金购买)");
        if (!ConnectionUtil.isNetworkAvailable(this)) {
            makeText(getString(R.string.checkNetwork));
            return;
        }
        // The WeChat manager is stopped and reset and its panel hidden before registering, so the
        // WeChat QR flow does not run alongside the cash registration.
        weixinBuyManager.stop();
        weixinBuyManager.reset();
        weixinInfoLayout.setVisibility(View.GONE);
        requestMemberBatchPoint();
    }

    /**
     * super.onClick runs first, so base-class handling such as the top bar still happens. Unknown
     * ids fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_weixin_buy:
                showWeixinBuy();
                break;
            case R.id.btn_taobao_buy:
                showTaobaoBuy();
                break;
            case R.id.btn_cash_buy:
                startCashBuy();
                break;
            default:
                break;
        }
    }

    /**
     * When offline it only shows a toast, and requestTask stays null.
     */
    private void requestBuyStyle() {
        if (!ConnectionUtil.isNetworkAvailable(this)) {
            makeText(getString(R.string.checkNetwork));
            return;
        }

        GetBuyStyleReq req = new GetBuyStyleReq();
        req.setFuntionId(functionIdSix);
        req.setCouponCode(PointManager.getInstance().getCouponCode());

        requestTask = new RequestTask(this, this);
        requestTask.execute(req);
    }

    /**
     * Builds the id 5 registration from PointManager. The gift campaign string is used only when
     * the singleton is a GiftPointManager whose present type is GIFT; otherwise the regular
     * campaign string is sent. Stored phone, bill and receiver values are added only when
     * non-empty. The task shows a progress message while it runs.
     */
    private void requestMemberBatchPoint() {
        MemberBatchPointReq req = new MemberBatchPointReq();
        req.setFuntionId(functionIdFive);

        PointManager pointManager = PointManager.getInstance();
        req.setCustomerId(pointManager.getCustomerId());
        req.setPurchaseArrStr(pointManager.getPurchaseArrStr());

        if (pointManager instanceof GiftPointManager) {
            GiftPointManager giftPointManager = (GiftPointManager) pointManager;

            if (PersentType.GIFT == giftPointManager.getPresentType()) {
                req.setCamaignArrStr(giftPointManager.getGiftCampaignArrStr());
            } else {
                req.setCamaignArrStr(pointManager.getCampaignArrStr());
            }
        } else {
            req.setCamaignArrStr(pointManager.getCampaignArrStr());
        }

        String campaignGroupId = StorageUtils.getShareValue(this, "campaignGroupIdId");
        String walMartUser = StorageUtils.getShareValue(this, "WalMart_USER");
        String walMartCode = StorageUtils.getShareValue(this, "WalMart_Code");

        if (!TextUtils.isEmpty(walMartUser))
            req.setActTel(walMartUser);
        if (!TextUtils.isEmpty(walMartCode))
            req.setActBill(walMartCode);
        if (!TextUtils.isEmpty(campaignGroupId))
            req.setReceiverId(campaignGroupId);

        req.setGiftGroupId(pointManager.getGiftGroupId());
        req.setCouponCode(pointManager.getCouponCode());

        RequestTask memberBatchTask = new RequestTask(this, this);
        memberBatchTask.showProgress(R.string.doing_req_message, false);
        memberBatchTask.execute(req);
    }

    /**
     * Stops the WeChat manager before deciding. If either manager has a QR code, a confirm dialog
     * asks the user. The positive button returns to the scan screen (the coupon scan screen in
     * coupon mode) and finishes. The negative button restarts the WeChat manager and stays. With
     * no QR code it goes back at once.
     */
    @Override
    public void doClickLeftBtn() {
        weixinBuyManager.stop();
        // weixinBuyManager.hasQrCode()=true为有微信二维码
        if (weixinBuyManager.hasQrCode() || taobaoBuyManager.hasQrCode()) {
            DialogUtil.showConfirmDialog(ChooseBuyStyleActivity.this, R.string.tips, R.string.buy_back_tip,
                    R.string.back, R.string.wait_pay, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DialogInterface.BUTTON_POSITIVE == which) {
                                Intent intent = PointManager.getInstance().isCouponMode() ? new Intent(
                                        ChooseBuyStyleActivity.this, ScanedCouponCodeActivity.class)
                                        : new Intent(ChooseBuyStyleActivity.this,
                                        ScanedCodeActivity.class);
                                startActivity(intent);
                                ChooseBuyStyleActivity.this.finish();
                            } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                                weixinBuyManager.start();
                            }
                        }
                    });
        } else {
            Intent intent = PointManager.getInstance().isCouponMode() ? new Intent(ChooseBuyStyleActivity.this,
                    ScanedCouponCodeActivity.class)
                    : new Intent(ChooseBuyStyleActivity.this, ScanedCodeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path and skips super.onBackPressed. The activity
        // closes only through the branches of doClickLeftBtn.
        doClickLeftBtn();
    }

}
