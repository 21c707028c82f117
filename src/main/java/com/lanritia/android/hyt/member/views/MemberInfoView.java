/*
 * Shows a customer's member account under two brand tabs, loading each brand's Member record from
 * the server when needed and binding it into the action, profile and babies child views.
 * showAccount must run first: it stores the base info, customer id, reload flags and nickname
 * listener, then picks the starting tab by clicking it. Each tab handler either renders the cached
 * Member for its brand or calls loadAccount. loadAccount starts a RequestTask whose reply reaches
 * handleResponse, which caches the Member under the requested brand and binds it only if that
 * brand is still selected. Child views report edits through the listener callbacks, which patch
 * the cached Member so later tab switches show current data.
 */
package com.lanritia.android.hyt.member.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.ResultCallback;
import com.lanritia.android.hyt.member.beans.IsSwisseBean;
import com.lanritia.android.hyt.member.beans.Kid;
import com.lanritia.android.hyt.member.beans.Member;
import com.lanritia.android.hyt.member.beans.MemberAccountInfoBean;
import com.lanritia.android.hyt.member.beans.MemberBrandReqBean;
import com.lanritia.android.hyt.member.beans.MemberDetailBaseInfo;
import com.lanritia.android.hyt.member.beans.MemberInfoBean;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.List;

public class MemberInfoView extends BaseView implements RequestHandler,
        MemberActionView.OnInfoChangeListener,
        MemberBabiesView.OnBabyListChangedListener,
        MemberDetailProfileView.OnMemberInfoSavedListener {

    /**
     * Function ids tag each request: doRequest uses them to pick the class the reply is parsed
     * into (Member or IsSwisseBean), and handleResponse uses them to pick its branch.
     */
    private static final int FUNCTION_MEMBER = 0;
    private static final int FUNCTION_IS_SWISSE = 1;

    // 1: HH account, 2: Swisse account
    public int brandType;
    // Brand of the member request whose reply is being handled.
    private int replyBrandType;
    /**
     * When a brand's flag is true and a Member is already cached for it, the next selection of
     * that tab reloads from the server instead of rendering the cache, then clears the flag; with
     * nothing cached the tab loads anyway.
     */
    private boolean needHhReload;
    private boolean needSwisseReload;

    @BindView(R.id.emptyLayout)
    EmptyView mEmptyLayout;

    @BindView(R.id.memberInfoLayout)
    LinearLayout memberInfoLayout;

    @BindView(R.id.loadingPB)
    ProgressBar mLoadingPB;

    @BindView(R.id.swisseAccountTv)
    TextView mSwisseAccountTv;

    @BindView(R.id.hhAccountTv)
    TextView mHHAccountTv;

    @BindView(R.id.memberActionView)
    MemberActionView memberActionView;

    @BindView(R.id.memberBabiesView)
    MemberBabiesView memberBabiesView;

    @BindView(R.id.connectBabyLayout)
    FrameLayout memberConnectBabyLayout;

    @BindView(R.id.memberProfileView)
    MemberDetailProfileView memberDetailProfileView;
    /**
     * baseInfo's customer flags decide whether each tab shows the empty layout; hhMember and
     * swisseMember cache each brand's last reply so tab switches avoid refetching.
     */
    private MemberDetailBaseInfo baseInfo;
    private Member hhMember;
    private Member swisseMember;
    private AddSwisseMemberDialog swisseDialog;
    private NicknameListener nicknameListener;
    private long customerId;

    public MemberInfoView(Context context) {
        super(context);
    }

    public MemberInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_member_info;
    }

    /**
     * Builds the dialog once and reuses it. Its callback marks the customer as Swisse locally,
     * hides the empty layout and opens the Swisse tab, which loads from the server because
     * swisseMember is still null. Needs baseInfo set by showAccount and a BaseActivity context
     * because of the cast.
     */
    private void showAddSwisseDialog(){
        // 是否将成为swisse会员的弹窗
        if(swisseDialog == null){
            swisseDialog = new AddSwisseMemberDialog(context, baseInfo.getCustomerPhone(), new ResultCallback(){
                @Override
                public void onResult(Object result) {
                    baseInfo.setSwisseCustomer(true);
                    mEmptyLayout.setVisibility(GONE);
                    seeSwisseAccount();
                }
            }, ((BaseActivity) context).getTopView());
        }
        swisseDialog.setDismissOnOutsideTouch(true);
        swisseDialog.show();
    }

    /**
     * While any of the three child views is editing, both tab handlers refuse to switch and show a
     * toast instead.
     */
    public boolean hasUnsavedChanges() {
        return  memberActionView.isEditing()
                || memberDetailProfileView.isEditing()
                || memberBabiesView.isEditing();
    }

    /**
     * Same check as hasUnsavedChanges, but ignores the action view.
     */
    public boolean hasUnsavedDetailChanges(){
        return memberDetailProfileView.isEditing() ||
                memberBabiesView.isEditing();
    }

    /**
     * Three cases: Swisse-only customers get an HTML "no HH account" message and the Swisse tab;
     * HH-only customers get the empty layout turned into a "create Swisse account" button and the
     * HH tab, so the button appears only after they switch to Swisse; all others get the HH tab
     * with the empty layout hidden, though seeHHAcount shows it again if the customer is not an HH
     * customer.
     */
    public void showAccount(MemberDetailBaseInfo baseInfo,
                            long customerId,
                            boolean needHhReload,
                            boolean needSwisseReload,
                            NicknameListener listener) {
        this.nicknameListener = listener;
        this.needHhReload = needHhReload;
        this.needSwisseReload = needSwisseReload;
        this.customerId = customerId;
        this.baseInfo = baseInfo;
        if (this.baseInfo.isSwisseCustomer() && !this.baseInfo.isBiostimeCustomer()) {
            mEmptyLayout.setMessage(Html.fromHtml(getResources().getString(R.string.no_hh_account)));
            // performClick goes through the bound click listener, so the starting tab is chosen by
            // the same handler, unsaved-changes check included, as a user tap.
            mSwisseAccountTv.performClick();
        } else if (!this.baseInfo.isSwisseCustomer() && this.baseInfo.isBiostimeCustomer()) {
            // 显示“创建Swisse账户”的按钮
            mEmptyLayout.hideMessage();
            mEmptyLayout.hideImage();
            mEmptyLayout.showButton();
            mEmptyLayout.setButtonName(context.getResources().getString(R.string.createSwisseAccount));
            mHHAccountTv.performClick();
        } else {
            mEmptyLayout.setVisibility(GONE);
            mHHAccountTv.performClick();
        }

        // Set on every call, so it replaces the previous listener.
        mEmptyLayout.setOnButtonClick(new EmptyView.ButtonClickListener() {
            @Override
            public void onClick() {
                showAddSwisseDialog();
            }
        });

    }

    /**
     * The info layout is hidden first so the other brand's data never shows; it is revealed either
     * here from the cache or in handleResponse once the reply arrives. The tab backgrounds change
     * even when the empty layout is shown.
     */
    @OnClick(R.id.hhAccountTv)
    void seeHHAcount() {
        if (!hasUnsavedChanges()) {
            brandType = 1;
            memberInfoLayout.setVisibility(GONE);
            if (!baseInfo.isBiostimeCustomer()) {
                mEmptyLayout.setVisibility(VISIBLE);
            } else {
                mEmptyLayout.setVisibility(GONE);
                memberConnectBabyLayout.setVisibility(VISIBLE);
                memberBabiesView.setVisibility(VISIBLE);

                // No cache means a load; a cache with the reload flag means a load that clears the
                // flag; otherwise the cache is bound at once and the nickname is passed on.
                if (hhMember == null) {
                    loadAccount(brandType);
                } else {
                    if (needHhReload) {
                        loadAccount(brandType);
                        needHhReload = false;
                    } else {
                        memberActionView.bindData(baseInfo, this,
                                hhMember, true, customerId);
                        memberDetailProfileView.setData(this, hhMember.getMemberInfoBean(), true, customerId);
                        memberBabiesView.setBabyData(baseInfo, this,
                                hhMember.getKidList(), customerId);
                        memberInfoLayout.setVisibility(VISIBLE);

                        if (hhMember.getMemberInfoBean() != null) {
                            notifyNickname(hhMember.getMemberInfoBean().getNickName());
                        }
                    }
                }
            }
            mHHAccountTv.setBackground(context.getResources().getDrawable(R.drawable.bg_account_selected));
            mSwisseAccountTv.setBackground(context.getResources().getDrawable(R.drawable.bg_account_normal));
        } else {
            Toast.makeText(context,
                    context.getResources().getString(R.string.saveEidtedData), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Always refetches the selected brand, whether or not it is cached.
     */
    public void reloadCurrentAccount(){
        loadAccount(brandType);
    }

    /**
     * brandType is sent as the request's brand, and handleResponse stores the reply under that
     * brand, even if the tab was switched mid-request.
     */
    public void loadAccount(int brandType) {

        // Captured so the anonymous handler knows which brand it asked for, even though the
        // brandType field may change before the reply.
        final int requestBrandType = brandType;
        RequestTask requestTask = new RequestTask(context, new RequestHandler() {
            @Override
            public BaseResponse doRequest(BaseRequest request) {
                return MemberInfoView.this.doRequest(request);
            }

            @Override
            public void handleResponse(BaseResponse response) {
                // Set just before delegating so handleResponse can compare it with the current
                // tab. Example: a brand 1 request, then the user switches to tab 2; the reply
                // gives replyBrandType 1 against brandType 2, so it is only cached as hhMember.
                replyBrandType = requestBrandType;
                MemberInfoView.this.handleResponse(response);
            }
        });
        BaseRequest<MemberBrandReqBean> request = null;
        request = new BaseRequest<MemberBrandReqBean>();
        String url = ServerUrls.getInstance().buildFullUrl(ServerUrls.queryMemberAccountByBrandUrl);


        request.setUrl(url);
        request.setFunctionId(FUNCTION_MEMBER);
        MemberBrandReqBean reqBean = new MemberBrandReqBean();
        reqBean.setBrandType(brandType);
        reqBean.setCustomerId(customerId);

        request.setRequest(reqBean);

        // The progress bar is hidden again in handleResponse's member branch.
        mLoadingPB.setVisibility(VISIBLE);
        requestTask.execute(new BaseRequest[]{request});
    }

    /**
     * Works like seeHHAcount for brand 2, but hides the babies views and their connect layout,
     * binds with the HH flag false and passes no nickname to the listener.
     */
    @OnClick(R.id.swisseAccountTv)
    void seeSwisseAccount() {
        if (!hasUnsavedChanges()) {
            brandType = 2;
            memberInfoLayout.setVisibility(GONE);
            if (!baseInfo.isSwisseCustomer()) {
                mEmptyLayout.setVisibility(VISIBLE);
            } else {
                mEmptyLayout.setVisibility(GONE);

                memberBabiesView.setVisibility(GONE);
                memberConnectBabyLayout.setVisibility(GONE);
                if (swisseMember == null) {
                    loadAccount(brandType);
                } else {
                    if (needSwisseReload) {
                        loadAccount(brandType);
                        needSwisseReload = false;
                    } else {
                        memberInfoLayout.setVisibility(VISIBLE);
                        memberActionView.bindData(baseInfo, this,
                                swisseMember, false, customerId);
                        memberDetailProfileView.setData(this, swisseMember.getMemberInfoBean(), false, customerId);
                    }
                }
            }
            mHHAccountTv.setBackground(context.getResources().getDrawable(R.drawable.bg_account_normal));
            mSwisseAccountTv.setBackground(context.getResources().getDrawable(R.drawable.bg_account_selected));
        } else {
            Toast.makeText(context,
                    context.getResources().getString(R.string.saveEidtedData), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Called by RequestTask; an unknown function id yields null.
     */
    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse reponse = null;
        switch (request.getFunctionId()) {
            case FUNCTION_MEMBER:
                reponse = RequestService.getInstance(context).postRequest(
                        request, Member.class);
                break;
            case FUNCTION_IS_SWISSE:
                reponse = RequestService.getInstance(context).postRequest(
                        request, IsSwisseBean.class);
                break;
        }
        return reponse;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // Prepending "" turns the code into a string whatever its type. Only code 100 takes the
        // data path; any other code shows the server's description in a toast.
        if ("100".equals("" + response.getCode())) {
            String nickname;
            switch (response.getFunctionId()) {
                case FUNCTION_IS_SWISSE:
                    baseInfo.setSwisseCustomer(true);
                    mEmptyLayout.setVisibility(GONE);
                    seeSwisseAccount();
                    break;
                case FUNCTION_MEMBER:
                    mLoadingPB.setVisibility(GONE);
                    // A stale reply updates its own brand's cache without touching the visible
                    // views.
                    if (replyBrandType != brandType) {
                        // A reply for the tab that is no longer shown is only cached.
                        if (replyBrandType == 1) {
                            hhMember = (Member) response.getResponse();
                        } else {
                            swisseMember = (Member) response.getResponse();
                        }
                        break;
                    }
                    memberInfoLayout.setVisibility(VISIBLE);

                    // Only the HH branch passes on a nickname. If the HH reply has no Member,
                    // nothing is bound, the layout is still shown and the listener receives "".
                    nickname = "";
                    if (brandType == 1) {
                        hhMember = (Member) response.getResponse();
                        if (hhMember != null) {
                            if (hhMember.getMemberInfoBean() != null) {
                                nickname = hhMember.getMemberInfoBean().getNickName();
                            }
                            memberActionView.bindData(baseInfo, this,
                                    hhMember, true, customerId);
                            memberDetailProfileView.setData(this, hhMember.getMemberInfoBean(), true, customerId);
                            memberBabiesView.setBabyData(baseInfo,
                                    this, hhMember.getKidList(), customerId);
                        }
                        notifyNickname(nickname);
                    } else {
                        swisseMember = (Member) response.getResponse();
                        if (swisseMember != null) {
                            if (swisseMember.getMemberInfoBean() != null) {
                                nickname = swisseMember.getMemberInfoBean().getNickName();
                            }
                            memberActionView.bindData(baseInfo, this,
                                    swisseMember, false, customerId);
                            memberDetailProfileView.setData(this, swisseMember.getMemberInfoBean(), false, customerId);
                        }
                    }
                    break;

                default:
                    break;
            }
        } else {
            Toast.makeText(context, response.getDesc(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Does nothing when showAccount was given no listener.
     */
    protected void notifyNickname(String nickname) {
        if (nicknameListener != null) {
            nicknameListener.onNicknameChanged(nickname);
        }
    }

    /**
     * The next three callbacks patch the cached HH Member in place, so a later switch back to the
     * HH tab renders the edited values. A null list, empty visit time or null account info is
     * ignored.
     */
    @Override
    public void onBabyListChanged(List<Kid> kidList) {
        if (kidList != null) {
            hhMember.setKidList(kidList);
        }
    }

    @Override
    public void onNextVisitChanged(String nextVisitTime) {
        if (!TextUtils.isEmpty(nextVisitTime)) {
            hhMember.setNextVisitTime(nextVisitTime);
        }
    }

    @Override
    public void onMemberAccountChanged(MemberAccountInfoBean memberAccountInfoBean) {
        if (memberAccountInfoBean != null) {
            hhMember.setMemberAccountInfoBean(memberAccountInfoBean);
        }
    }

    @Override
    public void onMemberInfoSaved(MemberInfoBean memberInfoBean) {
        if(brandType == 1){
            hhMember.setMemberInfoBean(memberInfoBean);
            notifyNickname(memberInfoBean.getNickName());
        }else {
            swisseMember.setMemberInfoBean(memberInfoBean);
        }
    }

    /**
     * Receives the HH member's nickname on each bind or save, and "" when the HH reply has no
     * member info.
     */
    public static interface NicknameListener {
        public void onNicknameChanged(String nickname);
    }
}
