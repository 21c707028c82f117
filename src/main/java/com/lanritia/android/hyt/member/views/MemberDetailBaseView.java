/*
 * Shows a member's account summary: phone, registration time, nickname, two binding statuses and a
 * paid-card tip. It fetches this through RequestTask, with this view as the RequestHandler. Each
 * request carries a function id; doRequest uses it to choose the response class to post for, and
 * handleResponse uses it to choose how to update the UI. loadMemberDetail stores the customer id,
 * phone and listener, then starts the detail and paid-card requests together; the binding checks
 * and QR popups rely on the baseInfo and customerId these leave behind.
 */
package com.lanritia.android.hyt.member.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.member.PopupHandler;
import com.lanritia.android.hyt.member.QrCodePopup;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100RequestBean;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100ResponseBean;
import com.lanritia.android.hyt.member.beans.MemberDeatilBaseReq;
import com.lanritia.android.hyt.member.beans.MemberDetailBaseInfo;
import com.lanritia.android.hyt.member.beans.MemberPaidVipInfo;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.widget.picture.BackgroundImageDisplayer;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Acts as its own request handler and as the QR popup's dismiss callback. The public function ids
 * below tag each request and its response and must stay distinct, because doRequest and
 * handleResponse both branch on them.
 */
public class MemberDetailBaseView extends LinearLayout implements RequestHandler, QrCodePopup.DismissCallback {
  //绑定详情
  public static final int FUNCTION_CHECK_BIND = 0;
  //会员详情
  public static final int FUNCTION_DETAIL = 1;
  //Swisse二维码
  public static final int FUNCTION_SWISSE_QR = 2;
  //付费会员
  public static final int FUNCTION_PAID_VIP =3;


  /**
   * Used for resources, toasts and popups; several paths cast it to BaseActivity, so this view
   * must live inside one.
   */
  private Context context;

  @BindView(R.id.phoneNumberTv)
  TextView mPhoneNumberTv;

  @BindView(R.id.createdTimeTv)
  TextView mCreatedTimeTv;

  @BindView(R.id.mamaBindStatusTv)
  TextView mama100BindStatusTv;

  @BindView(R.id.swisseBindStatusTv)
  TextView mSwisseBindStatusTv;

  @BindView(R.id.mama100BindStatusIv)
  ImageView mama100BindStatusIv;

  @BindView(R.id.swisseBindStatusIv)
  ImageView mSwisseBindStatusIv;

  @BindView(R.id.memberNickNameTv)
  TextView memberNickNameTv;

  @BindView(R.id.memberDetailParentll)
  LinearLayout mMemberDetailParentll;

  @BindView(R.id.cardInfoTipView)
  View mCardInfoTipLL;

  @BindView(R.id.cardNameTV)
  TextView mCardNameTV;

  /**
   * The last detail result; it is null until the detail request succeeds, and the binding click
   * handlers do nothing while it is null.
   */
  private MemberDetailBaseInfo baseInfo;
  private MemberPaidVipInfo paidVipInfo;


  private BaseInfoListener listener;
  private QrCodePopup bindPopup;
  private SwisseQrCodePopup messagePopup;
  /**
   * Sent with the binding check; it is set either by setCustomerId or by loadMemberDetail.
   */
  private long customerId;
  private String customerPhone;
  private Unbinder unbinder;

  public MemberDetailBaseView(Context context) {
    super(context);
    this.context = context;
    // Inflates the layout into this view itself, which is why the bound views are later looked up
    // from this.
    LayoutInflater.from(context).inflate(R.layout.layout_member_detail_base, this);
  }


  public MemberDetailBaseView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.layout_member_detail_base, this);
  }

  public void dismissBindPopup() {
    if (bindPopup != null && bindPopup.isShowing()) {
      bindPopup.dismiss();
    }
  }

  public MemberDetailBaseInfo getMemberDetailBaseInfo() {
    return baseInfo;
  }

  public void setCustomerId(long customerId) {
    this.customerId = customerId;
  }

  public void setNickName(String name) {
    // An empty or null name shows the fallback text after the label instead of a blank.
    name = "会员昵称 :    " + (TextUtils.isEmpty(name) ? "未知" : name);
    memberNickNameTv.setText(name);
  }

  @OnClick({R.id.mama100BindStatusIv, R.id.mamaBindStatusTv})
  void showMama100QRCode() {
    // Only an unbound status reacts to a tap, and it first asks the server again rather than
    // opening a QR popup directly; any popup opens from handleResponse.
    if (baseInfo != null) {
      if (!baseInfo.isMama100Binding()) {
        requestMama100BindCheck();
      }
    }
  }

  @OnClick({R.id.swisseBindStatusIv, R.id.swisseBindStatusTv})
  void showSwisseQRCode() {
    if (baseInfo != null) {
      if (!baseInfo.isSwisseBinding()) {
        getSwisseQRCode();
      }
    }
  }

  private void showMessagePopup(String message) {
    // Built once on the first call with that message and reused afterwards; dismissing it hides
    // the activity's top cover view.
    if (messagePopup == null) {
      messagePopup = new SwisseQrCodePopup(context, message, ((BaseActivity) context).getTopView());
      messagePopup.setTouchOutsideEnabled(true);
      messagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          ((BaseActivity) context).setTopCoverageViewVisibility(GONE);
        }
      });
    }
    messagePopup.showPopup();
  }

  private void getSwisseQRCode() {
    RequestTask task = new RequestTask(context, MemberDetailBaseView.this);
    // Only the URL and function id are set, so this request sends no body, and doRequest reads its
    // response as a plain string message.
    BaseRequest<Long> request = new BaseRequest<Long>();
    request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.querySwisseQrCodeUrl));
    request.setFunctionId(FUNCTION_SWISSE_QR);
    task.execute(request);
  }

  /**
   * Shared by both binding rows; it changes only the text, background and colour, and the caller
   * handles clicks.
   */
  private void setBindUI(TextView bindTv) {
    bindTv.setText("已绑定");
    bindTv.setBackground(context.getResources().getDrawable(R.drawable.bg_conner_with_transparent_big_radius));
    bindTv.setTextColor(context.getResources().getColor(R.color.c13));
  }

  private void setUnBindUI(TextView bindTv) {
    bindTv.setText("去绑定");
    bindTv.setBackground(context.getResources().getDrawable(R.drawable.bg_conner_with_white_big_radius));
    bindTv.setTextColor(context.getResources().getColor(R.color.c42));
  }


  private void showBaseInfo(MemberDetailBaseInfo baseInfo) {
    if (baseInfo != null) {
      mPhoneNumberTv.setText("手机号码 :    " + baseInfo.getCustomerPhone());
      mCreatedTimeTv.setText("注册时间 :    " + (TextUtils.isEmpty(baseInfo.getCreatedTime()) ? "" : baseInfo.getCreatedTime()));
      // Once a row is bound, its click listeners are removed so a tap can no longer start a check;
      // an unbound row keeps them.
      if (baseInfo.isMama100Binding()) {
        //设置成未点击态
        setBindUI(mama100BindStatusTv);
        mama100BindStatusTv.setOnClickListener(null);
        mama100BindStatusIv.setOnClickListener(null);
      } else {
        setUnBindUI(mama100BindStatusTv);
      }

      if (baseInfo.isSwisseBinding()) {
        setBindUI(mSwisseBindStatusTv);
        mSwisseBindStatusTv.setOnClickListener(null);
        mSwisseBindStatusIv.setOnClickListener(null);
      } else {
        setUnBindUI(mSwisseBindStatusTv);
      }

      //母婴用户且尚未绑定时，发起绑定检查
      if (baseInfo.isBiostimeCustomer() && !baseInfo.isMama100Binding()) {
        // For this customer type an unbound status triggers a check on every detail load, which
        // can open the QR popup without a tap.
        requestMama100BindCheck();
      }
    }
    postInvalidate();
  }

  /**
   * 显示付费会员信息
   * 只有当benefitCustomerFlag为1时，才显示
   */
  private void showPaidVipInfo(final MemberPaidVipInfo mPaidVipInfo){
    if (mPaidVipInfo!=null){
      // A flag of 1 shows the card tip; any other value hides it and removes its click handler.
      if (mPaidVipInfo.getBenefitCustomerFlag()==1){//为付费会员
        if (mCardInfoTipLL!=null){
          mCardInfoTipLL.setVisibility(View.VISIBLE);
          if (mCardNameTV!=null)
            mCardNameTV.setText(context.getResources().getString(R.string.paid_vip_tip,mPaidVipInfo.getCardName()));

          mCardInfoTipLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
              StatisticsUtil.addPV(context, "80002");
              AnalyticsUtil.trackEvent("80002");
              // The customer id is appended after "&", so the code relies on the token URL already
              // having a query string.
              String url = H5UrlUtil.getH5UrlWithToken(H5UrlUtil.URL_PAID_VIP_PAGE);
              url +="&customer="+mPaidVipInfo.getCustomerId();
              H5Activity.startFromContext(context,url,"",-1);
            }
          });
        }
      }else {
        mCardInfoTipLL.setVisibility(View.GONE);
        mCardInfoTipLL.setOnClickListener(null);
      }

      if (mMemberDetailParentll!=null){
        // A non-empty background URL is loaded into the parent layout through ImageLoader;
        // otherwise the default member background is used.
        if (!TextUtils.isEmpty(mPaidVipInfo.getBackgroundImageUrl())){
          ImageLoader.getInstance().displayImage(mPaidVipInfo.getBackgroundImageUrl(),
                  new BackgroundImageDisplayer(mMemberDetailParentll));
        }else {
          mMemberDetailParentll.setBackgroundResource(R.drawable.background_member);
        }

      }

      postInvalidate();
    }
  }



  private void requestMama100BindCheck() {
    RequestTask task = new RequestTask(context, MemberDetailBaseView.this);
    BaseRequest<CheckMemberHadBindMama100RequestBean> request = new BaseRequest<CheckMemberHadBindMama100RequestBean>();
    request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.checkUserHadBindMama100Url));
    request.setFunctionId(FUNCTION_CHECK_BIND);
    CheckMemberHadBindMama100RequestBean checkMama100Bean = new CheckMemberHadBindMama100RequestBean();
    // The check uses the current customerId, so that id must be set before a tap or an automatic
    // check.
    checkMama100Bean.setCustomerId(customerId);
    checkMama100Bean.setSourceModule(getResources().getString(R.string.wechatQRCodeSourceModule));
    request.setRequest(checkMama100Bean);
    task.execute(request);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding here rather than in the constructors means the annotated fields stay null until
    // inflation finishes.
    unbinder = ButterKnife.bind(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clears the bound view fields and their click listeners when the view leaves the window.
    unbinder.unbind();
  }

  public void loadMemberDetail(long customerId, String customerPhone, BaseInfoListener listener) {
    this.customerId = customerId;
    this.customerPhone = customerPhone;
    this.listener = listener;
    // Both the detail and paid-card requests start here; their responses can arrive in either
    // order because each one updates its own views.
    requestMemberDetail(customerId, customerPhone);
  }

  public void requestMemberDetail(long customerId, String customerPhone) {
    RequestTask task = new RequestTask(context, MemberDetailBaseView.this);
    BaseRequest<MemberDeatilBaseReq> request = new BaseRequest<MemberDeatilBaseReq>();
    request.setFunctionId(FUNCTION_DETAIL);
    request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.queryMemberInfoUrl));
    MemberDeatilBaseReq baseReq = new MemberDeatilBaseReq();
    baseReq.setCustomerId(customerId);
    // The phone is sent only when non-empty, while the customer id is always sent.
    if (!TextUtils.isEmpty(customerPhone))
      baseReq.setCustomerPhone(customerPhone);
    request.setRequest(baseReq);
    task.execute(request);
    requestPaidVipInfo(customerId);
  }

  /**
   * 请求付费会员信息
   */
  private void requestPaidVipInfo(long customerId){
    RequestTask task = new RequestTask(context, MemberDetailBaseView.this);
    BaseRequest<Long> request = new BaseRequest<Long>();
    request.setFunctionId(FUNCTION_PAID_VIP);
    request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.checkBenefitCustomerUrl));
    //请求体直接为会员ID
    request.setRequest(customerId);
    task.execute(request);
  }

  @Override
  public BaseResponse doRequest(BaseRequest baseRequest) {
    // Picks the class to parse the response into from the function id; an unknown id returns null,
    // which handleResponse skips.
    if (baseRequest.getFunctionId() == FUNCTION_CHECK_BIND) {
      return RequestService.getInstance(context).postRequest(baseRequest, CheckMemberHadBindMama100ResponseBean.class);
    } else if (baseRequest.getFunctionId() == FUNCTION_DETAIL) {
      return RequestService.getInstance(context).postRequest(baseRequest, MemberDetailBaseInfo.class);
    } else if (baseRequest.getFunctionId() == FUNCTION_SWISSE_QR) {
      return RequestService.getInstance(context).postRequest(baseRequest, String.class);
    }else if (baseRequest.getFunctionId() == FUNCTION_PAID_VIP){
      return RequestService.getInstance(context).postRequest(baseRequest,MemberPaidVipInfo.class);
    }
    return null;
  }

  @Override
  public void handleResponse(BaseResponse baseResponse) {
    if (baseResponse != null) {
      // The code is compared as a string, so a numeric or text code of 100 both reach the
      // dispatch; any other code shows the server's description as a toast.
      if ("100".equals("" + baseResponse.getCode())) {
        switch (baseResponse.getFunctionId()) {
          case FUNCTION_CHECK_BIND://微信绑定情况检测
            CheckMemberHadBindMama100ResponseBean responseBean = (CheckMemberHadBindMama100ResponseBean) baseResponse.getResponse();
            // Only a still-unbound result opens the popup, which is created once with the first
            // response and reused; PopupHandler shows it after a one-second delay.
            if (!responseBean.isMama100Binding()) {
              if (bindPopup == null) {
                bindPopup = new QrCodePopup(context, responseBean, customerId, MemberDetailBaseView.this, ((BaseActivity) context).getTopView());
                bindPopup.setOutsideCancelable(true);
                bindPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                  @Override
                  public void onDismiss() {
                    ((BaseActivity) context).setTopCoverageViewVisibility(GONE);
                  }
                });
              }
              PopupHandler popupHandler = new PopupHandler(bindPopup);
              popupHandler.sendEmptyMessageDelayed(0, 1000);
            }
            break;
          case FUNCTION_DETAIL://会员基本信息展示
            // The listener is told before the UI updates, and gets the same object that
            // getMemberDetailBaseInfo later returns.
            baseInfo = (MemberDetailBaseInfo) baseResponse.getResponse();
            if (listener != null) {
              listener.onBaseInfoLoaded(baseInfo);
            }
            showBaseInfo(baseInfo);
            break;
          case FUNCTION_SWISSE_QR:
            String message = (String) baseResponse.getResponse();
            showMessagePopup(message);
            break;
          case FUNCTION_PAID_VIP:
            // This case falls through to default, which only breaks.
            paidVipInfo = (MemberPaidVipInfo) baseResponse.getResponse();
            showPaidVipInfo(paidVipInfo);
          default:
            break;
        }
      } else {
        Toast.makeText(context, baseResponse.getDesc(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onDismiss2() {
    // Called when the QR popup reports that binding finished; it closes the popup and marks
    // baseInfo as bound locally without requesting the detail again.
    if (bindPopup.isShowing()) {
      bindPopup.dismiss();
    }
    baseInfo.setMama100Binding(true);
    setBindUI(mama100BindStatusTv);

  }

  /**
   * Lets the host receive the parsed detail as soon as it arrives.
   */
  public interface BaseInfoListener {
    void onBaseInfoLoaded(MemberDetailBaseInfo baseInfo);
  }
}
