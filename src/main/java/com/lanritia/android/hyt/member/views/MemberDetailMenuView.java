/*
 * A menu bar of three buttons for one member (point, exchange, report update), whose visibility
 * follows the flags of the MemberDetailBaseInfo passed to setMemberDetail. Clicks start server
 * calls along two request paths: RequestAsyncTask with BaseReq/BaseRes for the point flow (a
 * WeChat binding check, then a campaign group query), and RequestTask with
 * BaseRequest/BaseResponse for the exchange flow (a direct mail authorization check, then a
 * terminal attribute check). Each handleResponse treats code "100" as success and uses the
 * function id to choose the next request, activity or dialog. The hosting context is cast to
 * Activity, and to BaseActivity for the add dialog, so it must be one.
 */
package com.lanritia.android.hyt.member.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvovel.libutils.IntentParams;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.CouponClient;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.coupon.CouponCampaignGroupReq;
import com.lanritia.android.hyt.domain.coupon.CouponCampaignGroupRes;
import com.lanritia.android.hyt.domain.coupon.CouponIsBindingWechatReq;
import com.lanritia.android.hyt.domain.coupon.CouponIsBindingWechatRes;
import com.lanritia.android.hyt.exchange.activities.ChooseExchangeableGoodsActivity;
import com.lanritia.android.hyt.exchange.activities.ExchangeCaptureActivity;
import com.lanritia.android.hyt.exchange.beans.DirectMainAuthorResBean;
import com.lanritia.android.hyt.member.activities.SwisseReportCaptureActivity;
import com.lanritia.android.hyt.member.beans.MemberDetailBaseInfo;
import com.lanritia.android.hyt.point.activities.CapturePointActivity;
import com.lanritia.android.hyt.point.activities.ChooseCouponCampaignGroupActivity;
import com.lanritia.android.hyt.point.activities.ShowBindWechatCodeActivity;
import com.lanritia.android.hyt.point.beans.CouponDirectMailReqBean;
import com.lanritia.android.hyt.point.PointCart;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.global.ResultCallback;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;

import java.util.HashMap;

public class MemberDetailMenuView extends LinearLayout
        implements RequestHandler, SimpleRequestHandler {
    /**
     * Ids carried on requests and echoed on responses; doRequest and handleResponse switch on them
     * to pick the client call and the next step.
     */
    private static final int DEFAULT_FUNCTION_ID = 0x01;
    private static final int WECHAT_BIND_FUNCTION_ID = 0x02;
    private static final int CAMPAIGN_GROUP_FUNCTION_ID = 0x03;
    private static final int DIRECT_MAIL_FUNCTION_ID = 0x04;


    @BindView(R.id.pointBtn)
    Button mPointBtn;
    @BindView(R.id.exchangeBtn)
    Button mExchangeBtn;
    @BindView(R.id.swisseUpdateBtn)
    Button mSwisseUpdateBtn;

    private Unbinder butterKnifeUnbinder;
    private Context context;
    private AddSwisseMemberDialog addSwisseMemberDialog;


    /**
     * Null until setMemberDetail is called; while it is null, every click handler returns without
     * doing anything.
     */
    private MemberDetailBaseInfo memberDetailInfo;
    private long customerId;
    /**
     * Starts as "" and 0, and keeps those values until setMemberDetail receives non-null details;
     * both are forwarded to the activities that are opened.
     */
    private String customerPhone;
    private long mama100Balance;

    private boolean pendingFlag = false;


    public MemberDetailMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        customerPhone = "";
        mama100Balance = 0;
        // Inflates the buttons into this view; they are bound later in onFinishInflate, so
        // setMemberDetail must not run before that.
        LayoutInflater.from(context).inflate(R.layout.layout_member_detail_menu, this);
    }

    /**
     * Each flag shows or hides its button, and then the last block overrides them: with
     * isShowPoint true, isSwisseCustomer true and isBiostimeCustomer false, the point button ends
     * up GONE. A null detailBaseInfo is still stored, and it leaves the buttons, phone and balance
     * as they were.
     */
    public void setMemberDetail(MemberDetailBaseInfo detailBaseInfo, long customerId) {
        this.memberDetailInfo = detailBaseInfo;
        this.customerId = customerId;
        if(memberDetailInfo != null){
            customerPhone = memberDetailInfo.getCustomerPhone();
            mama100Balance = memberDetailInfo.getMama100Balance();
            if(memberDetailInfo.isShowReport()){
                mSwisseUpdateBtn.setVisibility(View.VISIBLE);
            }else{
                mSwisseUpdateBtn.setVisibility(View.GONE);
            }
            if(memberDetailInfo.isShowPoint()){
                mPointBtn.setVisibility(View.VISIBLE);
            }else{
                mPointBtn.setVisibility(View.GONE);
            }
            if(memberDetailInfo.isShowExcahnge()){
                mExchangeBtn.setVisibility(View.VISIBLE);
            }else{
                mExchangeBtn.setVisibility(View.GONE);
            }
            if (memberDetailInfo.isSwisseCustomer()) {
                if( !memberDetailInfo.isBiostimeCustomer()){
                    mPointBtn.setVisibility(View.GONE);
                    mExchangeBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.pointBtn)
    void point() {
        if(memberDetailInfo == null){
            return;
        }
        // Special chain terminals only see a toast; all others start the binding check, whose
        // success leads on to the campaign group query.
        if (memberDetailInfo.isSpecialChainTerminal()) {
            Toast.makeText(context, context.getResources().getString(R.string.notSupportAction), Toast.LENGTH_SHORT).show();
        } else {
            requestWechatBinding("" + customerId);
        }
    }

    @OnClick(R.id.exchangeBtn)
    void exchange() {
        if(memberDetailInfo == null){
            return;
        }
        // Exchange is blocked for SA members as well as for special chain terminals.
        if (memberDetailInfo.isSpecialChainTerminal() || memberDetailInfo.isSA()) {
            Toast.makeText(context, context.getResources().getString(R.string.notSupportAction), Toast.LENGTH_SHORT).show();
        } else {
            // Both analytics calls run before the request is sent, so they are recorded even if
            // the request fails.
            AnalyticsUtil.trackEvent("hyzlykdh");
            HashMap<String, String> params = new HashMap<>();
            params.put("menuClick", "kuaiduihuan-\u5feb\u5151\u6362");
            AnalyticsUtil.recordEvent("menuClick", params);
            requestDirectMail();
        }
    }

    /**
     * Sets no function id, so this request goes through the non-DIRECT_MAIL branches of doRequest
     * and handleResponse, where the reply is parsed and read as a DirectMainAuthorResBean.
     */
    private void requestDirectMail() {
        RequestTask task = new RequestTask(context, this);
        BaseRequest req = new BaseRequest();
        req.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.checkDirectMailAuthorAndCouponUrl));
        req.setRequest(new CouponDirectMailReqBean());
        task.execute(req);
        task.showLoading();
    }

    @OnClick(R.id.swisseUpdateBtn)
    void swisseUpdate() {
        if(memberDetailInfo == null){
            return;
        }
        // A member who is not yet flagged must first be added through the dialog; its success
        // callback sets the flag and opens the report.
        if (!memberDetailInfo.isSwisseCustomer()) {
            addSwisseMember();
        } else {
            openSwisseReport();
        }
    }

    private void openSwisseReport() {
        // The cast throws ClassCastException if this view was inflated with a context that is not
        // an Activity.
        SwisseReportCaptureActivity.start((Activity) context, customerPhone, customerId + "");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button fields stay null until this runs; it runs after the constructor when the view
        // is inflated from XML.
        butterKnifeUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the button fields and their listeners once this view leaves the window.
        butterKnifeUnbinder.unbind();
    }

    //打开扫码快兑换界面
    private void openExchangeCapture() {
        // Ids and balance travel as strings; for example, customerId 42 and balance 150 become
        // "42" and "150".
        Intent captureIntent = new Intent(context, ExchangeCaptureActivity.class);
        captureIntent.putExtra("PHONE", customerPhone);
        captureIntent.putExtra("customerId", customerId + "");
        captureIntent.putExtra("memberPointNum", mama100Balance + "");
        context.startActivity(captureIntent);
    }
    //打开直接兑换界面
    private void openExchangeGoods() {
        // Unlike the capture screen, this one takes customerId and the balance as numbers.
        ChooseExchangeableGoodsActivity.startWithPoints((Activity) context, customerPhone, customerId, mama100Balance);
    }

    private void addSwisseMember() {
        showAddSwisseDialog();
    }

    private void showAddSwisseDialog() {
        // The dialog is created once and then reused, so its phone and callback are the ones
        // captured on the first call; the callback sets the customer flag so that later clicks go
        // straight to the report.
        if (addSwisseMemberDialog == null) {
            addSwisseMemberDialog = new AddSwisseMemberDialog(context, memberDetailInfo.getCustomerPhone(), new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    memberDetailInfo.setSwisseCustomer(true);
                    openSwisseReport();
                }
            }, ((BaseActivity) context).getTopView());
        }

        addSwisseMemberDialog.setDismissOnOutsideTouch(true);
        addSwisseMemberDialog.show();
    }



    /**
     * The cast comes before the null check; a null response passes the cast and returns here.
     */
    private void handlePointResponse(BaseRes res) {
        CouponCampaignGroupRes data = (CouponCampaignGroupRes) res;
        if (null == data) {
            return;
        }
        if ("100".equals(res.getCode())) {
            Class jumpClass;
            // A non-empty group list leads to group selection with a fresh PointCaptureState; a
            // null or empty list goes straight to point capture with a new PointCart.
            if (data.getCouponCampaignGroups() != null && !data.getCouponCampaignGroups().isEmpty()) {
                jumpClass = ChooseCouponCampaignGroupActivity.class;
                PointOrder.setCurrent(PointCaptureState.create());
            } else {
                jumpClass = CapturePointActivity.class;
                PointOrder.setCurrent(PointCart.createCart());
            }

            // Has to follow setCurrent, because it writes the shop info into the order that was
            // just installed.
            PointOrder.getCurrent().setShopInfo(customerId + "", "会员", customerPhone);
            IntentParams.startWithParams((Activity) context, jumpClass, data, -1);
        } else {
            if (!TextUtils.isEmpty(res.getDesc())) {
                Toast.makeText(context, res.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Second step of the point flow, reached only after the binding check passes; the
     * CAMPAIGN_GROUP id makes doRequest call queryCouponCampaignGroupList.
     */
    private void requestCampaignGroups() {
        RequestAsyncTask task = new RequestAsyncTask(context, this);
        task.showProgressDialog(R.string.doing_getdata_message, false);
        CouponCampaignGroupReq req = new CouponCampaignGroupReq();
        req.setCustomerId(customerId + "");
        req.setFuntionId(CAMPAIGN_GROUP_FUNCTION_ID);
        task.execute(req);
    }

    /**
     * The parameter hides the long field of the same name; point passes the field's string form.
     */
    private void requestWechatBinding(String customerId) {

        RequestAsyncTask task = new RequestAsyncTask(context, this);
        CouponIsBindingWechatReq req = new CouponIsBindingWechatReq();
        req.setFuntionId(WECHAT_BIND_FUNCTION_ID);
        req.setCustomerId(customerId);
        task.showProgressDialog(R.string.doing_req_message, false);
        task.execute(req);
    }


    /**
     * Chooses the client call by function id; any other id leaves the response null.
     */
    @Override
    public BaseRes doRequest(BaseReq req) {
        BaseRes response = null;
        switch (req.getFuntionId()) {
            case WECHAT_BIND_FUNCTION_ID:
                response = CouponClient.getInstance(context).isBindingWechat(req);
                break;
            case CAMPAIGN_GROUP_FUNCTION_ID:
                response = CouponClient.getInstance(context).queryCouponCampaignGroupList(req);
                break;
        }
        return response;
    }

    @Override
    public void handleResponse(BaseRes response) {
        // Any code other than "100" ends here with a toast of its description, so the branches
        // below see only successful responses.
        if (!"100".equals(response.getCode())) {
            Toast.makeText(context, response.getDesc(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (response.getFuntionId()) {
            case WECHAT_BIND_FUNCTION_ID: {
                CouponIsBindingWechatRes couponIsBindingWechatRes = (CouponIsBindingWechatRes) response;
                boolean closeWechat = couponIsBindingWechatRes.isClosed();
                boolean bindingWechat = couponIsBindingWechatRes.isBindingWechat();
                // If binding is closed or the member is already bound, the flow moves on to
                // campaign groups; otherwise the member is sent to the bind code screen and the
                // point flow stops there.
                if (closeWechat || bindingWechat) {
                    requestCampaignGroups();
                } else {
                    Intent intent = new Intent(context, ShowBindWechatCodeActivity.class);
                    intent.putExtra("customerId", "" + customerId);
                    intent.putExtra("memberPhoneNum", customerPhone);
                    intent.putExtra("coutemerName", "会员");
                    context.startActivity(intent);
                }
                break;
            }
            case CAMPAIGN_GROUP_FUNCTION_ID: {
                handlePointResponse(response);
                break;
            }
        }

    }


    /**
     * DIRECT_MAIL replies are posted with no response class because only their code and
     * description are read; all other replies are parsed into DirectMainAuthorResBean.
     */
    @Override
    public BaseResponse doRequest(BaseRequest request) {
        switch (request.getFunctionId()) {
            case DIRECT_MAIL_FUNCTION_ID:
                return RequestService.getInstance(context).postRequest(request, null);
            default:
                return RequestService.getInstance(context).postRequest(request, DirectMainAuthorResBean.class);
        }
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // A null response is ignored, with no toast.
        if (response == null) {
            return;
        }
        if ("100".equals(response.getCode())) {
            // A successful terminal attribute check leads to the goods list, which uses the
            // balance from setMemberDetail.
            if (response.getFunctionId() == DIRECT_MAIL_FUNCTION_ID) {
                openExchangeGoods();
            } else {
                DirectMainAuthorResBean bean = (DirectMainAuthorResBean) response.getResponse();
                // The delivery choice is offered only when the terminal is authorized and
                // showFrame is set; in every other case the capture screen opens directly.
                if (bean != null && bean.isHadOauth() && bean.isShowFrame()) {
                    AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(context);
                    builder.setCancelable(true);
                    builder.setMessage("请选择兑换产品发货方式");
                    builder.setPositiveButton("门店直接领取", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            openExchangeCapture();
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("总部直邮", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Dismisses the dialog first, then sends the terminal attribute check
                            // tagged DIRECT_MAIL so that its reply takes the branches above.
                            dialogInterface.dismiss();
                            RequestTask task = new RequestTask(context, MemberDetailMenuView.this);
                            BaseRequest req = new BaseRequest();
                            req.setFunctionId(DIRECT_MAIL_FUNCTION_ID);
                            req.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.checkDirectMailTerminalAttrUrl));
                            task.execute(req);
                            task.showLoading();
                        }
                    });
                    builder.create().show();
                } else {
                    openExchangeCapture();
                }
            }
        } else {
            // A failed DIRECT_MAIL check shows its description in a dialog that needs to be
            // dismissed; other failures show only a short toast.
            if (response.getFunctionId() == DIRECT_MAIL_FUNCTION_ID) {
                AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(context);
                builder.setMessage(response.getDesc());
                builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            } else {
                Toast.makeText(context, response.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
