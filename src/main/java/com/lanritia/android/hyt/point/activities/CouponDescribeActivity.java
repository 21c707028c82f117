/*
 * Shows the details of the coupon held in the current point-capture order state and lets the user
 * pick its gift group and gift products. The capture button then routes on coupon type to a
 * verification-code dialog, a direct-mail authorisation, a ticket-exchange submission or the
 * product-scan screen. Every step reads and writes the shared PointCaptureState that
 * PointOrder.getCurrent() returns, which the next screens read. Requests go two ways:
 * RequestAsyncTask with BaseReq funtion ids 1 and 2, and RequestTask with BaseRequest function ids
 * 3 to 7, each with its own doRequest/handleResponse pair. For SHOU_FEN_JUAN coupons a bind check
 * may show a QR code, and a Timer polls the bind result until it succeeds or the QR code expires.
 */
package com.lanritia.android.hyt.point.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libwidgets.CustomExpandableListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.CouponActionClient;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.ResendCouponSmsReq;
import com.lanritia.android.hyt.domain.coupon.ExchangeGetProductTicketReq;
import com.lanritia.android.hyt.exchange.beans.DirectMainAuthorResBean;
import com.lanritia.android.hyt.member.beans.BindResultPollingResBean;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100RequestBean;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100ResponseBean;
import com.lanritia.android.hyt.member.beans.SendCouponByWechatRequestBean;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.adapters.CouponGiftAdapter;
import com.lanritia.android.hyt.point.adapters.NewCustomerGiftListAdapter;
import com.lanritia.android.hyt.point.beans.BtnType;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;
import com.lanritia.android.hyt.point.beans.CodeType;
import com.lanritia.android.hyt.point.beans.CouponBean;
import com.lanritia.android.hyt.point.beans.CouponDirectMailReqBean;
import com.lanritia.android.hyt.point.beans.CouponType;
import com.lanritia.android.hyt.point.beans.GiftGroupItem;
import com.lanritia.android.hyt.point.beans.GiftProductItem;
import com.lanritia.android.hyt.point.beans.PersentType;
import com.lanritia.android.hyt.point.beans.ValidCouponCodeReq;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs.AlertDialogBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as listener for all four gift-list events, but initViews attaches it to the
 * list only on the coupon-choice path. It also serves both request paths: the BaseReq/BaseRes pair
 * for RequestAsyncTask and the BaseRequest/BaseResponse pair for RequestTask.
 */
public class CouponDescribeActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupExpandListener, RequestHandler, SimpleRequestHandler {

    // 优惠券详情
    public static final String EXTRA_HOW_TO_COUPON_DESCRIBE = "HOW_TO_COUPON_DESCRIBE";
    /**
     * The code only ever compares the extra with FROM_CHOOSE_COUPON, so this value, or any other
     * value, opens the read-only mode with a back button.
     */
    public static final String UN_FROM_CHOOSE_COUPON = "UN_FROM_CHOOSE_COUPON";
    // 优惠券选择
    public static final String FROM_CHOOSE_COUPON = "FROM_CHOOSE_COUPON";

    private TextView couponApplyShopTv;
    private ScrollView scrollView;
    private TextView couponCodeTv;
    private ImageView couponImageView;
    private TextView couponNameTv;
    private TextView couponDescribeTv;
    private TextView couponValidityTv;
    private CustomExpandableListView giftListView;
    private CouponGiftAdapter giftGroupAdapter;
    private NewCustomerGiftListAdapter newCustomerGiftAdapter;
    private Button captureOrBackButton;
    private RelativeLayout shoufenquanLayout;
    private TextView helpTv;
    private TextView descTv;
    private ImageView qrCodeImageView;
    private TextView resendTv;
    private RelativeLayout qrCodeLayout;
    private LinearLayout resendCouponLayout;

    /**
     * Runs QrCodeExpiryTask once and BindPollingTask repeatedly on one background thread; a
     * cancelled Timer cannot take new tasks, so every cancel here also nulls the field and a fresh
     * Timer is made before rescheduling.
     */
    private Timer pollingTimer;

    /**
     * Taken from pointManager.getPointInfo() in onCreate; stays null when there is no current
     * order, and then showCouponDetail is never run.
     */
    private CouponBean couponBean;
    private PointCaptureState pointManager;
    /**
     * Gift type of the checked group, set by showCouponDetail and onGroupClick, and copied into
     * pointManager when the capture button is pressed.
     */
    private PersentType presentType;
    private String fromSource; // 消息来源

    /**
     * Holds the list getGiftGroups returned; checks set on its items here are what the adapters
     * and the onClick gift checks see.
     */
    private List<GiftGroupItem> giftGroupList;
    private LinearLayout giftLayout;
    private TextView giftTipTv;

    /**
     * First 8 characters of the coupon number, shown masked in the dialog and put in front of the
     * four typed boxes to form fullCouponCode.
     */
    private String codePrefix; // 券号的前8位
    /**
     * Only the RequestAsyncTask instances are kept here, so onDestroy can cancel the latest one;
     * the RequestTask instances are local and are not tracked.
     */
    private RequestAsyncTask requestTask;
    private EditText ticketNumber1Edit, ticketNumber2Edit, ticketNumber3Edit, ticketNumber4Edit; // 验证码4部分
    private String fullCouponCode; // 拼接拿到的验证码
    private TextView passwordErrorTv;// 验证码错误提示
    AlertDialog verificationDialog;// 输入验证码弹框
    InputMethodManager inputMethodManager;
    /**
     * Function ids 3 to 7 route BaseRequest calls through doRequest(BaseRequest) and
     * handleResponse(BaseResponse); ids 1 and 2 of the other path are literals in
     * requestExchangeTicket and resendCouponSms, so the two sets do not meet.
     */
    private final int checkBindFunctionId = 3;
    private final int bindPollingFunctionId = 4;
    private final int sendByWechatFunctionId = 5;
    private final int directMailFunctionId = 6;
    private final int directMailConfirmFunctionId = 7;
    private String wechatId;

    /**
     * Set when the resend link is tapped, so that handleCheckBindResult sends the coupon by WeChat
     * once the bind check says the member is bound, then clears it.
     */
    private boolean resendRequested;
    private boolean bindPending = false;

    Handler uiHandler = new Handler();

    /**
     * 30 * 60000 = 1,800,000 ms, that is 30 minutes; this and the 5000 ms interval are defaults
     * that handleCheckBindResult replaces with the server's values before scheduling.
     */
    private long pollingTimeoutMillis = 30 * 60000;// 超时时间
    private long pollingIntervalMillis = 5000;// 轮询间隔

    private final int statusInProgress = 1;
    private final int statusDone = 2;

    /**
     * Loaded in initViews from shared storage and sent as the receiver id of the ticket-exchange
     * request.
     */
    private String receiverId = "";// 调用方接口参数

    // 0. onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.coupon_describe_activity);
        super.setTopLabel(R.string.coupon_detail);
        super.setLeftButtonVisibility(android.view.View.VISIBLE);

        Intent intent = getIntent();
        // Must be read before initViews, which calls equals on it to pick listeners and the button
        // label; a missing extra leaves it null and initViews would fail.
        fromSource = intent.getStringExtra(EXTRA_HOW_TO_COUPON_DESCRIBE);

        this.initViews();

        // 获取当前单例
        pointManager = (PointCaptureState) PointOrder.getCurrent();
        if (pointManager != null) {
            couponBean = pointManager.getPointInfo();
            showCouponDetail();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The label check tells the two entry paths apart: only the coupon-choice path keeps the
        // capture label, and only then is the goods list cleared so a dropped choice leaves no
        // goods behind.
        if (pointManager != null && // 不为null
                !"返回已扫产品页".equals(captureOrBackButton.getText())) { // 第一页跳转进来
            pointManager.clearGoodsList(); // 清除选择，不联动
        }

        // Stops the latest verification, SMS or exchange request so its handler does not run on a
        // destroyed activity.
        if (requestTask != null && !requestTask.isCancelled()) {
            requestTask.cancel(true);
        }
        if (verificationDialog != null) {
            verificationDialog.dismiss();
            verificationDialog = null;
        }

        // Cancelling the Timer stops both the bind polling and the QR expiry task so neither posts
        // work after the screen is gone.
        if (pollingTimer != null) {
            pollingTimer.cancel();
            pollingTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // SHOU_FEN_JUAN coupons open scrolled to the bottom, every other type at the top.
        if (couponBean != null && couponBean.getCouponType() == CouponType.SHOU_FEN_JUAN) {
            scrollToBottom();
        } else {
            scrollToTop();
        }

    }

    private void scrollToBottom() {

        // Posting defers the scroll until the ScrollView has been laid out; scrolling before
        // layout has no content height to move through.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    private void scrollToTop() {

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }

    /**
     * Fills the header views, picks the coupon image, binds the gift list by coupon type, selects
     * defaults and writes the choice into pointManager, and for SHOU_FEN_JUAN may start the bind
     * check. Requires couponBean and pointManager to be set, which onCreate checks.
     */
    @SuppressWarnings("deprecation")
    private void showCouponDetail() {

        // 名称标题
        couponNameTv.setText(couponBean.getCouponTitle());
        // 详情描述
        couponDescribeTv.setText(couponBean.getCouponRemark());
        // 有效期限
        couponValidityTv.setText("有效期：" + couponBean.getValidityStartDate() + "--" + couponBean.getValidityEndDate());
        // 切换为隐藏
        couponApplyShopTv.setVisibility(View.GONE);

        // 券种
        CouponType type = couponBean.getCouponType();

        // A null type or a type whose drawable id is 0 both fall back to the default coupon image.
        if (type == null) {
            couponImageView.setImageDrawable(getResources().getDrawable(R.drawable.quan_default));
        } else {
            if (type.getImageDrawable() == 0) {
                couponImageView.setImageDrawable(getResources().getDrawable(R.drawable.quan_default));
            } else {
                couponImageView.setImageDrawable(getResources().getDrawable(type.getImageDrawable()));
            }
        }

        // 赠品描述
        giftGroupList = couponBean.getGiftGroups();

        // XIN_KE_JUAN uses its own adapter built from the order's coupon condition rather than
        // from giftGroupList, shows every group expanded and lets the user choose nothing.
        if (CouponType.XIN_KE_JUAN == type) {
            newCustomerGiftAdapter = new NewCustomerGiftListAdapter(this, pointManager.getCouponCondition());
            giftListView.setAdapter(newCustomerGiftAdapter);
            // 新客券赠品默认全部展开
            int groupCount = giftListView.getCount();
            // getCount is read before this loop opens any group and is used both as the number of
            // groups to expand and as the count in the tip.
            for (int i = 0; i < groupCount; i++) {
                giftListView.expandGroup(i);
            }

            // The count fills the format string, e.g. 3 groups give the tip text with 3 in it,
            // rendered as HTML.
            giftTipTv.setText(Html.fromHtml(String.format(getResources().getString(R.string.can_get_gift_amount), groupCount)));
            // 不让选择 选中所有商品
            giftListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                // Returning true consumes the group click, so the user cannot collapse or select a
                // group.
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });

            // 自动刷新选择的商品.
            if (giftGroupList != null && giftGroupList.size() > 0) {
                // Collects the gift products of every group; for GIFT type this whole list, not
                // just the checked products, is stored in pointManager.
                List<GiftProductItem> giftProductList = new ArrayList<GiftProductItem>();
                // Only a single group is checked automatically; GOODS and POINT groups are just
                // checked, a GIFT group also gets its product checked when it has exactly one.
                if (1 == giftGroupList.size()) {
                    // 1 只有一组时，其它情况必须用户自己选择，且为单选
                    if (PersentType.GOODS == giftGroupList.get(0).getPersentType()
                            || PersentType.POINT == giftGroupList.get(0).getPersentType()) {
                        giftGroupList.get(0).setChecked(true);
                    } else if (PersentType.GIFT == giftGroupList.get(0).getPersentType()) {
                        giftGroupList.get(0).setChecked(true);
                        // 自动选中子商品
                        if (null != giftGroupList.get(0).getGiftProducts() && !giftGroupList.get(0).getGiftProducts().isEmpty()
                                && 1 == giftGroupList.get(0).getGiftProducts().size()) {
                            giftGroupList.get(0).getGiftProducts().get(0).setChecked(true);
                        }
                    }
                }
                // 2 获取子产品
                for (GiftGroupItem group : giftGroupList) {
                    // Each group must have a non-null product list here, since addAll is given it
                    // directly.
                    giftProductList.addAll(group.getGiftProducts());
                }

                // 3 新客券赠品列表在单例中的对应关系
                for (GiftGroupItem group : giftGroupList) {
                    // Every checked group writes its id (as remark) and type into pointManager;
                    // with several checked groups the last one wins.
                    if (group.isChecked()) {
                        presentType = group.getPersentType();
                        pointManager.setRemark(group.getGiftGroupId());
                        pointManager.setPersentType(presentType);

                        if (PersentType.GOODS == presentType) {
                            // For GOODS groups the gift amount is the number of gift products to
                            // scan; setLimits later reads it back as getUsedCount.
                            couponBean.setUsedCount(group.getGiftAmount());
                        } else if (PersentType.POINT == presentType) {
                            // 即赠品组合只支持单品
                            List<GiftGroupItem> giftGroupList = new ArrayList<GiftGroupItem>();
                            // This local list shadows the field; only pointManager receives the
                            // one-group list that a POINT group is scanned against.
                            giftGroupList.add(group);
                            pointManager.setGoodsList(giftGroupList);
                        } else if (PersentType.GIFT == presentType) {
                            // For GIFT type the order keeps all collected products, which
                            // requestExchangeTicket later encodes through encodeGroups.
                            pointManager.setGiftGroupList(giftProductList);
                        }
                    }
                }

            }

        } else {// 其它券
                // 绑定赠品关系，设置默认值
            if (null != giftGroupList && !giftGroupList.isEmpty()) {
                // Other coupon types use CouponGiftAdapter over the same group list, so selection
                // state lives in the adapter and the group items.
                giftGroupAdapter = new CouponGiftAdapter(this, giftGroupList);
                giftListView.setAdapter(giftGroupAdapter);

                // The tag marks whether the user has clicked a group; while false, onGroupExpand
                // keeps the preselected products when the loop below expands the checked group.
                giftListView.setTag(false);

                giftLayout.setVisibility(View.VISIBLE);

                // With one group the choice is fixed: it is checked, its click is consumed, and it
                // cannot be toggled.
                if (1 == giftGroupList.size()) {
                    // 1 只有一组时，其它情况必须用户自己选择，且为单选
                    if (PersentType.GOODS == giftGroupList.get(0).getPersentType()
                            || PersentType.POINT == giftGroupList.get(0).getPersentType()) {
                        giftGroupList.get(0).setChecked(true);
                    } else if (PersentType.GIFT == giftGroupList.get(0).getPersentType()) {
                        giftGroupList.get(0).setChecked(true);
                        // 自动选中子商品
                        if (null != giftGroupList.get(0).getGiftProducts() && !giftGroupList.get(0).getGiftProducts().isEmpty()
                                && 1 == giftGroupList.get(0).getGiftProducts().size()) {
                            giftGroupList.get(0).getGiftProducts().get(0).setChecked(true);
                        }
                    }

                    // 赠品组列表不可伸缩
                    giftListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                        // This replaces any listener set in initViews, so onGroupClick of the
                        // activity never runs for a single-group coupon.
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return true;
                        }
                    });

                    // A single group with no products shows nothing to pick, so the gift area is
                    // hidden and child clicks are dropped.
                    if (null == giftGroupList.get(0).getGiftProducts() || giftGroupList.get(0).getGiftProducts().isEmpty()) {
                        giftListView.setOnChildClickListener(null);// 取消监听
                        giftLayout.setVisibility(View.GONE);// 不显示赠品组
                    }
                }

                // Expands each checked group and stores its id and type in pointManager; with
                // several checked groups the last one wins.
                for (GiftGroupItem group : giftGroupList) {
                    if (group.isChecked()) {
                        // On the coupon-choice path expandGroup notifies onGroupExpand, which
                        // collapses every other group, so at most one group is left open.
                        giftListView.expandGroup(giftGroupList.indexOf(group));
                        presentType = group.getPersentType();
                        pointManager.setRemark(group.getGiftGroupId());
                        pointManager.setPersentType(presentType);

                        if (PersentType.GOODS == presentType) {
                            // For GOODS groups the gift amount becomes the used count that
                            // setLimits reads in onClick.
                            couponBean.setUsedCount(group.getGiftAmount());
                        } else if (PersentType.POINT == presentType) {
                            // 即赠品组合只支持单品
                            List<GiftGroupItem> giftGroupList = new ArrayList<GiftGroupItem>();
                            giftGroupList.add(group);
                            pointManager.setGoodsList(giftGroupList);
                        }

                        // 设置子赠品信息
                        if (group.getGiftProducts() == null || group.getGiftProducts().isEmpty()) {
                            // Groups without products still count as chosen but have no children
                            // to restore in the adapter.
                            continue;
                        }
                        for (GiftProductItem giftProduct : group.getGiftProducts()) {
                            // Copies each product already marked checked into the adapter's child
                            // selection so the list shows it ticked.
                            if (giftProduct.isChecked()) {// 选中的赠品
                                // 默认初始化时 选中的赠品
                                giftGroupAdapter.setChildChecked(giftGroupList.indexOf(group), group.getGiftProducts().indexOf(
                                        giftProduct), true);
                            }
                        }

                    }
                }
                // Refresh runs after all child checks are set, so the list draws the final state
                // once.
                giftGroupAdapter.notifyDataSetChanged(); // 确保刷新
                // Stores the adapter's selected products as the order's gift list; onChildClick
                // stores it again after every pick.
                pointManager.setGiftGroupList(giftGroupAdapter.getSelectedChildren());// 保存产品

            } else {// 无赠品组列表
                // No gift groups means the coupon is treated as plain GOODS, and the gift area is
                // hidden.
                presentType = PersentType.GOODS;
                giftLayout.setVisibility(View.GONE);
            }
        }

        // Only on the coupon-choice path, and only for coupons without the rebate white flag, is
        // the capture button disabled until the bind check or polling enables it again.
        if (type == CouponType.SHOU_FEN_JUAN) {
            // 获取数据,接口
            if (!"返回已扫产品页".equals(captureOrBackButton.getText())) {// 第一页跳转进来
                if (!couponBean.isRebateWhite()) {
                    captureOrBackButton.setEnabled(false);
                    requestBindCheck();
                }
            }
        } else {
            // Every type other than SHOU_FEN_JUAN hides the QR and resend area; SHOU_FEN_JUAN
            // shows it only once handleCheckBindResult runs.
            shoufenquanLayout.setVisibility(View.GONE);
        }

    }

    // 解析控件
    private void initViews() {

        // Looks up all views and wires listeners; onCreate calls it before showCouponDetail, which
        // uses these fields.
        couponApplyShopTv = (TextView) this.findViewById(R.id.couponApplyShopTv);
        scrollView = (ScrollView) this.findViewById(R.id.scrollView);
        couponCodeTv = (TextView) this.findViewById(R.id.couponCodeTv);
        couponImageView = (ImageView) this.findViewById(R.id.couponIV);
        couponNameTv = (TextView) this.findViewById(R.id.couponNameTv);
        couponDescribeTv = (TextView) this.findViewById(R.id.couponDescribeTv);
        couponValidityTv = (TextView) this.findViewById(R.id.couponValidityTv);
        giftListView = (CustomExpandableListView) this.findViewById(R.id.giftListView);
        giftLayout = (LinearLayout) this.findViewById(R.id.giftLayout);

        captureOrBackButton = (Button) this.findViewById(R.id.captureOrBackBtn);
        // Both the capture button and the resend link go to the activity's onClick, which switches
        // on the view id.
        captureOrBackButton.setOnClickListener(this);

        shoufenquanLayout = (RelativeLayout) findViewById(R.id.shoufenquanLayout);
        helpTv = (TextView) findViewById(R.id.helpTv);
        descTv = (TextView) findViewById(R.id.descTv);
        qrCodeImageView = (ImageView) findViewById(R.id.codeImageView);
        resendTv = (TextView) findViewById(R.id.resendTv);
        resendTv.setOnClickListener(this);
        qrCodeLayout = (RelativeLayout) findViewById(R.id.qrCodeLayout);
        resendCouponLayout = (LinearLayout) findViewById(R.id.resendCouponLayout);
        giftTipTv = (TextView) findViewById(R.id.giftTipTv);

        // On the coupon-choice path the activity handles expand, collapse, group and child clicks
        // so the user can pick one gift group and its products.
        if (fromSource.equals(FROM_CHOOSE_COUPON)) {
            giftListView.setOnGroupExpandListener(this);
            giftListView.setOnGroupCollapseListener(this);
            giftListView.setOnGroupClickListener(this); // 加载赠品，关联事件
            giftListView.setOnChildClickListener(this);
        } else {
            // 清空监听
            giftListView.setOnGroupExpandListener(null);
            giftListView.setOnGroupCollapseListener(null);
            // 监听解绑
            giftListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                // Read-only mode: returning true consumes group clicks so groups cannot be
                // toggled.
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });

            // Read-only mode also consumes child clicks, so no product can be picked.
            giftListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    return true;
                }
            });

            // 基本属性
            giftListView.setClickable(false); // 列表不可点击
            giftListView.setClipChildren(false);
        }

        // In read-only mode the button becomes a back button; onDestroy and showCouponDetail
        // compare its text to tell the two modes apart.
        if (!fromSource.equals(FROM_CHOOSE_COUPON)) {
            // 底部按钮文字
            captureOrBackButton.setText(R.string.back_to_scaned);
        }

        // Read once here; requestExchangeTicket sends whatever value was stored under this key.
        receiverId = StorageUtils.getShareValue(this, "campaignGroupIdId");
    }

    /**
     * Asks the server whether the member is bound (function id 3); the answer is handled in
     * handleCheckBindResult, which either shows the QR code and starts polling or enables the
     * button.
     */
    private void requestBindCheck() {
        RequestTask requestTask = new RequestTask(this, this);
        BaseRequest request = new BaseRequest();
        request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.checkUserHadBindMama100Url));
        request.setFunctionId(checkBindFunctionId);

        CheckMemberHadBindMama100RequestBean requestBean = new CheckMemberHadBindMama100RequestBean();
        if (pointManager != null) {
            // The order's shop name is parsed as the numeric customer id; with no order state the
            // id is 0.
            requestBean.setCustomerId(TextHelper.safeParseLong(pointManager.getShopName()));
        } else {
            requestBean.setCustomerId(0L);
        }
        requestBean.setSourceModule(getString(R.string.wechatQRCodeSourceModule));

        request.setRequest(requestBean);

        requestTask.execute(request);
    }

    // 3.onClickAction
    @Override
    public void onClick(View v) {

        // The base class handles its own views first; this switch then handles only the capture
        // button and the resend link.
        super.onClick(v);

        switch (v.getId()) {
        case R.id.captureOrBackBtn:

            // 直邮势能券在营销通中暂不支持，故弹出toast提示用户
            if (couponBean != null && CouponType.MAN_FEN_JIAN_JUAN == couponBean.getCouponType()) {
                // MAN_FEN_JIAN_JUAN coupons stop here with a toast, before any state is changed.
                makeText("该券种不支持在营销通APP使用");
                return;
            }

            // Only the coupon-choice path continues into the capture flow; in read-only mode the
            // button just goes back.
            if (fromSource.equals(FROM_CHOOSE_COUPON)) {
                // 商家券
                if (couponBean != null && CouponType.SHANG_JIA_JUAN == couponBean.getCouponType()) {

                    // SHANG_JIA_JUAN coupons without verification skip the gift and scan steps and
                    // go to the confirm screen, closing this one.
                    if (!couponBean.isNeedVerify()) { // 不需要验证码的，跳转到确认页面
                        Intent intent = new Intent(this, SureJoinActivity.class);
                        intent.putExtra("coupon_name", couponBean.getCouponName());
                        intent.putExtra("coupon_title_name", couponBean.getCouponTitle());
                        intent.putExtra("coupon_type", couponBean.getCouponType().getName());
                        this.startActivity(intent);
                        finish();
                        return;
                    } else {
                        // After opening the dialog, this branch does not return, so the gift and
                        // type checks below still run. Unless the gift prompt stops them, they
                        // set the coupon's state for the scan and open the dialog again, which
                        // closes this one.
                        showTicketVerificationDialog();
                    }

                }

                // 没有选赠品的情况
                if (giftGroupList != null && !giftGroupList.isEmpty()) {

                    // An empty remark means no gift group has been chosen, so the user is asked to
                    // choose one and nothing else runs.
                    if (TextUtils.isEmpty(pointManager.getRemark())) {

                        // The prompt is sized from the display, e.g. 1080 x 1920 gives 864 px wide
                        // by 576 px high.
                        final AlertDialog dialog = new AlertDialog.Builder(this).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        WindowManager.LayoutParams p = window.getAttributes();
                        p.height = (int) (d.getHeight() * 0.3);
                        p.width = (int) (d.getWidth() * 0.8);
                        window.setAttributes(p);
                        window.setContentView(R.layout.please_choose_gifts_layout);

                        return;
                    } else {
                        // 领取赠品的时候,0 必须是实物赠品 ,1 必须全部选择
                        if (pointManager != null && pointManager.getPersentType() != null
                                && pointManager.getPersentType().equals(PersentType.GIFT)
                                && !TextUtils.isEmpty(pointManager.getRemark())
                                && couponBean.getCouponType() != CouponType.XIN_KE_JUAN
                                && !giftGroupAdapter.isAnySelected()) {
                            // Reached when a GIFT group is chosen for a type other than
                            // XIN_KE_JUAN but no product in it is selected; giftGroupAdapter is
                            // set for those types whenever groups exist, so isAnySelected has an
                            // adapter to ask.
                            final AlertDialog dialog = new AlertDialog.Builder(this).create();
                            dialog.show();
                            Window window = dialog.getWindow();
                            Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            WindowManager.LayoutParams p = window.getAttributes();
                            p.height = (int) (d.getHeight() * 0.3);
                            p.width = (int) (d.getWidth() * 0.8);
                            window.setAttributes(p);
                            window.setContentView(R.layout.please_choose_gifts_layout);
                            return;
                        }
                    }
                }

                // 提货券的产品必须验证码验证
                if (couponBean != null && CouponType.TI_HUO_JUAN == couponBean.getCouponType() && pointManager != null) {
                    // TI_HUO_JUAN marks the order as not yet submitted and the coupon not
                    // selected, unlike the other types below, and copies the gift type and limits
                    // before verifying.
                    pointManager.setCodeType(CodeType.ADD);
                    pointManager.setSubmitted(false);
                    pointManager.setCouponSelected(false);
                    pointManager.setPersentType(presentType);
                    // Limits are the coupon's point count and used count; for GOODS groups the
                    // used count is the gift amount stored earlier.
                    pointManager.setLimits(couponBean.getPointCount(), couponBean.getUsedCount());

                    if (couponBean != null && couponBean.isNeedVerify()) {
                        showTicketVerificationDialog();
                    } else {// 认证成功后赠品提货券必须调验证码接口获取数据
                        // Without a code to check, GIFT and POINT TI_HUO_JUAN coupons submit the
                        // exchange at once; GOODS ones go to scanning.
                        if (pointManager.getPointInfo().getCouponType() == CouponType.TI_HUO_JUAN
                                && (PersentType.GIFT == pointManager.getPersentType() || PersentType.POINT == pointManager
                                        .getPersentType())) {
                            requestExchangeTicket();// 提货券
                        } else {
                            openCapturePoint();// 跳转商品扫码
                        }

                    }
                } else {
                    // 使用实体化后，存在pointManager内
                    if (pointManager != null) {
                        // Other types mark the order submitted with the coupon selected, so the
                        // scan screen treats the coupon as applied.
                        pointManager.setCodeType(CodeType.ADD);
                        pointManager.setSubmitted(true);
                        pointManager.setCouponSelected(true);
                        pointManager.setPersentType(presentType);

                        // 新客券：赠品添加到pointManager的items中
                        if (pointManager.getPointInfo().getCouponType() == CouponType.XIN_KE_JUAN) {
                            // XIN_KE_JUAN gifts are turned into selected order items with each
                            // gift's exchangeable number as quantity and the gift id as product
                            // id.
                            List<GiftProductItem> giftList = pointManager.getGiftGroupList();
                            if (giftList != null && giftList.size() > 0) {
                                for (GiftProductItem gp : giftList) {
                                    CaptureOrderItem item2 = new CaptureOrderItem();
                                    item2.setQuantity(gp.getCanExchangeNum());
                                    item2.setProductName(gp.getGiftName());
                                    item2.setSelected(true);
                                    item2.setBtnType(BtnType.NORMAL);
                                    item2.setProdId(gp.getGiftId() + "");

                                    // Skips gifts whose product id is already an order item, so
                                    // coming back and pressing the button again adds no
                                    // duplicates.
                                    boolean add = false;// 适配器中是否已存在
                                    // 如果适配器已存在，就不添加
                                    for (CaptureOrderItem item : pointManager.getItems()) {
                                        if (item.getProdId().equals(item2.getProdId())) {
                                            add = true;
                                            break;
                                        }
                                    }
                                    if (!add) {// false 就添加到适配器
                                        pointManager.addItem(pointManager.getItems(), item2);
                                    }
                                }
                            }
                            // The gifts raise the point limit, e.g. a point count of 3 with 2
                            // gifts sets a limit of 5.
                            pointManager.setLimits(couponBean.getPointCount() + (giftList != null ? giftList.size() : 0),
                                    couponBean.getUsedCount());
                        } else {
                            // 重新赋值，给后面的界面使用
                            pointManager.setLimits(couponBean.getPointCount(), couponBean.getUsedCount());
                        }

                    }

                    // Verification comes first; MAI_SONG_JUAN and MAI_ZENG_JUAN coupons without it
                    // ask for direct-mail authorisation, and all others go to scanning.
                    if (couponBean != null && couponBean.isNeedVerify()) {
                        showTicketVerificationDialog();
                    } else if (couponBean.getCouponType().equals(CouponType.MAI_SONG_JUAN)
                            || couponBean.getCouponType().equals(CouponType.MAI_ZENG_JUAN)) {
                        requestDirectMail();
                    } else {
                        openCapturePoint();// 跳转商品扫码
                    }
                }
            } else {
                // 第二个tab进来点击不做任何操作,返回上一个页面
                onBackPressed();
            }

            break;
        case R.id.resendTv:
            // Resend works only for SHOU_FEN_JUAN coupons; rebate white coupons send at once,
            // others first check the bind, and the flag makes the check send once it finds the
            // member bound.
            if (couponBean.getCouponType() == CouponType.SHOU_FEN_JUAN) {
                resendRequested = true;
                if (couponBean.isRebateWhite()) {
                    requestSendCouponByWechat();
                } else {
                    requestBindCheck();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Opens the scan screen with the coupon's name, title and type name, each empty when there is
     * no coupon, plus a tag naming this screen as the caller.
     */
    private void openCapturePoint() {
        // 打开商品扫码
        Intent intent = new Intent(this, CapturePointActivity.class);
        intent.putExtra("coupon_name", couponBean != null ? couponBean.getCouponName() : "");
        intent.putExtra("coupon_title_name", couponBean != null ? couponBean.getCouponTitle() : "");
        intent.putExtra("coupon_type", couponBean != null ? couponBean.getCouponType().getName() : "");
        intent.putExtra("from", "CouponDescribeActivity");
        this.startActivity(intent);
    }

    /**
     * Asks whether the coupon may be posted directly (function id 6); handleDirectMainAuthor then
     * offers a choice of delivery or shows the success dialog.
     */
    private void requestDirectMail() {
        RequestTask requestTask = new RequestTask(this, this);
        BaseRequest request = new BaseRequest();
        request.setFunctionId(directMailFunctionId);
        // 优惠券定义标识
        long couponDefId = this.pointManager.getPointInfo().getCouponDefId();
        // 赠品组标识
        String giftGroupId = this.pointManager.getRemark();

        CouponDirectMailReqBean directMailReqBean = new CouponDirectMailReqBean();
        directMailReqBean.setCouponDefId(couponDefId);
        // The gift group id is sent only when one was chosen.
        if (!TextUtils.isEmpty(giftGroupId)) {
            directMailReqBean.setGiftGroupId(giftGroupId);
        }
        request.setRequest(directMailReqBean);
        request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.checkDirectMailAuthorUrl));
        requestTask.execute(request);
        // The loading dialog is shown after the request starts; RequestTask's handler flow is
        // expected to close it.
        requestTask.showLoadingDialog();
    }

    /**
     * 输入验证码提示框
     */
    private void showTicketVerificationDialog() {

        // Builds the four-box code dialog. Each new call closes the dialog an earlier call left
        // open and replaces the field and the EditText references, so every handler works on the
        // latest dialog only.
        dismissVerificationDialog();
        verificationDialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.new_get_product_ticket_verification_dialog_layout,
                null);
        // The layout is set as the dialog's view and again as the window content after show; every
        // view lookup below goes through the window, so it finds the views of the layout set last.
        verificationDialog.setView(view);
        verificationDialog.show();

        Window window = verificationDialog.getWindow();
        Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog takes 80% of the width and 60% of the height, e.g. 864 x 1152 px on a 1080 x
        // 1920 display.
        p.height = (int) (d.getHeight() * 0.6);
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        window.setContentView(R.layout.new_get_product_ticket_verification_dialog_layout);
        LinearLayout whiteLayout = (LinearLayout) window.findViewById(R.id.white_layout);
        whiteLayout.setBackgroundColor(getResources().getColor(R.color.c13));
        // Kept in a field because the button and timer callbacks below use it to hide and show the
        // keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // On backspace key-down, clears the last non-empty box counting from box 4 back to box 1
        // and focuses it; e.g. boxes 1, 2, empty, empty clear box 2. Returns false when all four
        // are empty.
        View.OnKeyListener clearOnKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(ticketNumber4Edit.getText())) {
                        ticketNumber4Edit.requestFocus();
                        ticketNumber4Edit.setText("");
                        return true;
                    } else if (!TextUtils.isEmpty(ticketNumber3Edit.getText())) {
                        ticketNumber3Edit.requestFocus();
                        ticketNumber3Edit.setText("");
                        return true;
                    } else if (!TextUtils.isEmpty(ticketNumber2Edit.getText())) {
                        ticketNumber2Edit.requestFocus();
                        ticketNumber2Edit.setText("");
                        return true;
                    } else if (!TextUtils.isEmpty(ticketNumber1Edit.getText())) {
                        ticketNumber1Edit.requestFocus();
                        ticketNumber1Edit.setText("");
                        return true;
                    }
                }
                return false;
            }
        };

        // The fields are reset and filled from this dialog's window, so the watchers and key
        // handlers, which read the fields when they fire, work on the current dialog.
        ticketNumber1Edit = ticketNumber2Edit = ticketNumber3Edit = ticketNumber4Edit = null;
        ticketNumber1Edit = (EditText) window.findViewById(R.id.ticketNumber1Et);
        ticketNumber2Edit = (EditText) window.findViewById(R.id.ticketNumber2Et);
        ticketNumber3Edit = (EditText) window.findViewById(R.id.ticketNumber3Et);
        ticketNumber4Edit = (EditText) window.findViewById(R.id.ticketNumber4Et);

        // Filling box 1, 2 or 3 moves focus to the next box; box 4 has no watcher, so focus stays
        // there.
        ticketNumber1Edit.addTextChangedListener(ticket1Watcher);
        ticketNumber2Edit.addTextChangedListener(ticket2Watcher);
        ticketNumber3Edit.addTextChangedListener(ticket3Watcher);

        ticketNumber1Edit.setOnKeyListener(clearOnKeyListener);
        ticketNumber2Edit.setOnKeyListener(clearOnKeyListener);
        ticketNumber3Edit.setOnKeyListener(clearOnKeyListener);
        ticketNumber4Edit.setOnKeyListener(clearOnKeyListener);

        passwordErrorTv = (TextView) window.findViewById(R.id.password_error_textview);

        TextView giftNumberTv = (TextView) window.findViewById(R.id.productNumberTv);
        // Reloads the order state, since the dialog reads the coupon number and its hash from the
        // current order.
        pointManager = (PointCaptureState) PointOrder.getCurrent();
        // 拿券号前8位 请求验证码接口
        if (pointManager.getDisplayTitle() != null) {
            // The display title must hold at least 8 characters; without a title the prefix is
            // empty and the masked number is not shown.
            codePrefix = pointManager.getDisplayTitle().substring(0, 8);
            giftNumberTv.setText("券号：" + codePrefix + "****");
        } else {
            this.codePrefix = "";
        }

        TextView yesBtn = (TextView) window.findViewById(R.id.yesBtn);
        TextView cancleBtn = (TextView) window.findViewById(R.id.cancleBtn);
        // Cancel just closes the dialog; no request is sent and no order state changes.
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View cancelTv) {
                verificationDialog.dismiss();
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View yesTv) {
                inputMethodManager.hideSoftInputFromWindow(yesTv.getWindowToken(), 0);
                // All four boxes must be filled; otherwise the error line shows and the keyboard
                // opens on box 4 again.
                if (ticketNumber1Edit.getText().toString().equals("")
                        || ticketNumber2Edit.getText().toString().equals("")
                        || ticketNumber3Edit.getText().toString().equals("")
                        || ticketNumber4Edit.getText().toString().equals("")) { // 判断不为空
                    passwordErrorTv.setVisibility(View.VISIBLE);
                    inputMethodManager.showSoftInput(ticketNumber4Edit, 0);
                    return;
                }

                // 拼接完整券号
                fullCouponCode = codePrefix + ticketNumber1Edit.getText().toString()
                        + ticketNumber2Edit.getText().toString() + ticketNumber3Edit.getText().toString()
                        + ticketNumber4Edit.getText().toString();

                // 请求验证码
                ValidCouponCodeReq couponCodeReqBean = new ValidCouponCodeReq(fullCouponCode,
                        pointManager.getMd5CouponCode());

                // fullCouponCode, built just above as the prefix plus the four boxes, is checked
                // against the stored hash; e.g. prefix 12345678 with boxes 9, 0, 1, 2 gives
                // 123456789012.
                final RequestAsyncTask requestAsyncTask = new RequestAsyncTask(CouponDescribeActivity.this,
                        new SimpleRequestHandler() {
                            @Override
                            public BaseRes doRequest(BaseReq req) {
                                return CouponActionClient.getInstance(CouponDescribeActivity.this).checkCouponCode(
                                        (ValidCouponCodeReq) req);
                            }

                            @Override
                            public void handleResponse(BaseRes response) {
                                // On code "100", GIFT and POINT TI_HUO_JUAN coupons submit the
                                // exchange, direct-mail types ask for authorisation, and the rest
                                // show the success dialog that leads to scanning.
                                if ("100".equals(response.getCode())) {
                                    // 赠品或积分提货券直接提交，无需扫码
                                    if (pointManager.getPointInfo().getCouponType() == CouponType.TI_HUO_JUAN
                                            && (PersentType.GIFT == pointManager.getPersentType() || PersentType.POINT == pointManager
                                                    .getPersentType())) {
                                        requestExchangeTicket();
                                    } else {
                                        // 直邮券直接调认证接口
                                        if (!couponBean.getCouponType().equals(CouponType.MAI_SONG_JUAN)
                                                && !couponBean.getCouponType().equals(CouponType.MAI_ZENG_JUAN)){
                                            showVerificationSuccessDialog();
                                        } else {
                                            requestDirectMail();
                                        }
                                    }
                                } else {
                                    // Any other code shows the server text, marks the input wrong
                                    // and reopens the keyboard so the user can retype.
                                    makeText(response.getDesc());
                                    passwordErrorTv.setVisibility(View.VISIBLE);
                                    inputMethodManager.showSoftInput(ticketNumber4Edit, 0);
                                }
                            }
                        });
                // The progress dialog is set up before the request starts.
                requestAsyncTask.showProgressDialog(R.string.doing_getdata_message, false);
                requestAsyncTask.execute(couponCodeReqBean);
            }
        });

        TextView resendTv = (TextView) window.findViewById(R.id.resend_sms_validate_coupon_number_activity);
        resendTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resends the coupon SMS on the other request path, so the result arrives in
                // handleResponse(BaseRes) as id 2.
                resendCouponSms();
            }
        });
        // 延迟100毫秒自动弹出键盘显示
        new Timer().schedule(new TimerTask() {
            // Opens the keyboard on box 1 after 100 ms, once the dialog has been shown.
            public void run() {
                inputMethodManager.showSoftInput(ticketNumber1Edit, 0);
            }
        }, 100);

    }

    /**
     * Closes the code dialog, logs the event and shows a success dialog whose button goes on to
     * the scan screen.
     */
    private void showVerificationSuccessDialog() {
        // 关闭验证码提示框
        dismissVerificationDialog();

        // 诸葛
        AnalyticsUtil.trackEvent("kjfyhqyzm");

        // 提货券或其他券验证码认证成功后，跳转领取赠品页面
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // 40% of the display height, e.g. 768 px on a 1920 px tall screen, and 80% of its width.
        p.height = (int) (d.getHeight() * 0.4);
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        window.setContentView(R.layout.certificate_number_verification_success_dialog_layout);

        LinearLayout backLayout = (LinearLayout) window.findViewById(R.id.back);
        // The back area is the only way on: it closes the dialog and opens scanning.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openCapturePoint();
            }
        });

    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void resendCouponSms() {
        // Without a network only a toast is shown and nothing is sent.
        if (ConnectionUtil.isNetworkAvailable(this)) {
            requestTask = new RequestAsyncTask(this, this);
            ResendCouponSmsReq req = new ResendCouponSmsReq();
            // Id 2 sends this request to resendCouponSms in doRequest and to the SMS toast in
            // handleResponse.
            req.setFuntionId(2);
            req.setCouponCode(pointManager.getDisplayTitle());
            req.setCustomerId(pointManager.getShopName());
            req.setMd5CouponCode(pointManager.getMd5CouponCode());
            req.setMsgType("sms");
            requestTask.showProgressDialog(R.string.sending_coupon_sms, false);
            requestTask.execute(req);
        } else {
            Toast.makeText(this, getResources().getString(R.string.checkNetwork), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 提货券产品提取
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void requestExchangeTicket() {
        // Submits the TI_HUO_JUAN gift or point exchange (id 1); a "100" reply opens the success
        // page and closes this screen.
        if (ConnectionUtil.isNetworkAvailable(this)) {
            requestTask = new RequestAsyncTask(this, this);
            ExchangeGetProductTicketReq req = new ExchangeGetProductTicketReq();
            req.setFuntionId(1);
            req.setReceiverId(receiverId);
            req.setCouponCode(fullCouponCode);
            req.setMd5CouponCode(pointManager.getMd5CouponCode());
            req.setGiftGroupId(pointManager.getRemark());
            // Sends the chosen gift group id and the encoded gift list from the order state.
            req.setGiftArrStr(pointManager.encodeGroups());
            req.setCustomerId(pointManager.getShopName());

            // 会员手机号及卡号
            String walMartUserNumber = StorageUtils.getShareValue(this, "WalMart_USER");
            String walMartCode = StorageUtils.getShareValue(this, "WalMart_Code");
            // The stored member phone and card number are added only when present.
            if (!TextUtils.isEmpty(walMartUserNumber)) {
                req.setActTel(walMartUserNumber);
            }
            if (!TextUtils.isEmpty(walMartCode)) {
                req.setActBill(walMartCode);
            }

            requestTask.showProgressDialog(R.string.is_searching_get_product, false);
            requestTask.execute(req);
        } else {
            Toast.makeText(this, getResources().getString(R.string.checkNetwork), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        BaseRes response = null;
        // Ids other than 1 and 2 return null.
        switch (request.getFuntionId()) {
        case 1:
            response = CouponActionClient.getInstance(this).submitFreeCouponProd((ExchangeGetProductTicketReq) request);
            break;
        case 2:
            response = CouponActionClient.getInstance(this).resendCouponSms((ResendCouponSmsReq) request);
            break;
        }
        return response;
    }

    @Override
    public void handleResponse(BaseRes baseResponse) {
        // Id 1 is the exchange reply and id 2 the SMS reply; any other id is ignored.
        switch (baseResponse.getFuntionId()) {
        case 1:// 提货劵请求商品
            if ("100".equals(baseResponse.getCode())) {
                // When the order is being edited the coupon type code is added, e.g. the token URL
                // plus &couponType=X&customerId=Y; otherwise only &customerId=Y is appended.
                RegpointSuccessH5Activity.startWithResponse(this, PointOrder.getCurrent().isEditing()
                        ? H5UrlUtil.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL) + "&couponType="
                                + ((PointCaptureState) PointOrder.getCurrent()).getPointInfo().getCouponTypeCode()
                                + "&customerId=" + PointOrder.getCurrent().getShopName()
                        : H5UrlUtil.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL) + "&customerId="
                                + PointOrder.getCurrent().getShopName(),
                        Activity.RESULT_OK, baseResponse, PointOrder.getCurrent().getShopName(),
                        PointOrder.getCurrent().getShopCode(),
                        PointOrder.getCurrent().getMaskedPhone());
                // Closes this screen after handing the reply to the success page.
                this.finish();
            } else {
                makeText(baseResponse.getDesc());
            }
            break;
        case 2:
            if ("100".equals(baseResponse.getCode())) {
                makeText(R.string.success_sending_coupon_sms);
            } else {
                makeText(baseResponse.getDesc());
            }
            break;
        }
    }

    TextWatcher ticket1Watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Moves focus forward as soon as box 1 has text, so the user can type the code without
            // tapping each box.
            if (!TextUtils.isEmpty(ticketNumber1Edit.getText())) {
                ticketNumber2Edit.requestFocus();
            }
        }
    };

    TextWatcher ticket2Watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
         // Box 2 filled moves focus on to box 3.
         if (!TextUtils.isEmpty(ticketNumber2Edit.getText())) {
            ticketNumber3Edit.requestFocus();
         }
        }
    };

    TextWatcher ticket3Watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Box 3 filled moves focus on to box 4, the last box.
            if (!TextUtils.isEmpty(ticketNumber3Edit.getText())) {
                ticketNumber4Edit.requestFocus();
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Activity-level backspace handling for the ticket boxes: each branch clears one box and
        // moves focus left; e.g. boxes 1, 2, 3 and empty box 4 clear box 3 and focus it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() != KeyEvent.ACTION_UP
                && ticketNumber4Edit != null) {
            // The ticket boxes are null until showTicketVerificationDialog has run; until then
            // backspace takes the normal path.
            if (!ticketNumber4Edit.getText().toString().equals("") && !ticketNumber3Edit.getText().toString().equals("")) {
                // Both boxes 3 and 4 filled: only box 4 is cleared and focus stays.
                ticketNumber4Edit.setText("");
                return true;
            } else if (ticketNumber4Edit.getText().toString().equals("")
                    && !ticketNumber3Edit.getText().toString().equals("")) {
                ticketNumber3Edit.setText("");
                ticketNumber4Edit.clearFocus();
                ticketNumber3Edit.setFocusableInTouchMode(true);
                ticketNumber3Edit.requestFocus();
                return true;
            } else if (!ticketNumber3Edit.getText().toString().equals("") && !ticketNumber2Edit.getText().toString().equals("")) {
                ticketNumber3Edit.setText("");
                ticketNumber4Edit.clearFocus();
                ticketNumber3Edit.setFocusableInTouchMode(true);
                ticketNumber3Edit.requestFocus();
                return true;
            } else if (ticketNumber3Edit.getText().toString().equals("")
                    && !ticketNumber2Edit.getText().toString().equals("")) {
                ticketNumber2Edit.setText("");
                ticketNumber3Edit.clearFocus();
                ticketNumber2Edit.setFocusableInTouchMode(true);
                ticketNumber2Edit.requestFocus();
                return true;
            } else if (!ticketNumber2Edit.getText().toString().equals("") && !ticketNumber1Edit.getText().toString().equals("")) {
                ticketNumber2Edit.setText("");
                ticketNumber3Edit.clearFocus();
                ticketNumber2Edit.setFocusableInTouchMode(true);
                ticketNumber2Edit.requestFocus();
                return true;
            } else if (ticketNumber2Edit.getText().toString().equals("")
                    && !ticketNumber1Edit.getText().toString().equals("")) {
                ticketNumber1Edit.setText("");
                ticketNumber2Edit.clearFocus();
                ticketNumber1Edit.setFocusableInTouchMode(true);
                ticketNumber1Edit.requestFocus();
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            // While the code dialog is open the back key is swallowed so the dialog stays up.
            if (verificationDialog != null && verificationDialog.isShowing()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Without a CouponGiftAdapter (XIN_KE_JUAN or no groups) there is nothing to sync.
        if (giftGroupAdapter == null) {
            return;
        }
        // Keeps the list as an accordion: every other group is unchecked through onGroupCollapse
        // and closed, so only the expanded group can stay chosen.
        for (int i = 0; i < giftGroupAdapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                onGroupCollapse(i);
                giftListView.collapseGroup(i);
            }
        }

        // Once the user has clicked a group, opening it clears its product picks, so a reopened
        // group starts with no product selected.
        if ((Boolean) giftListView.getTag()) {
            if (giftGroupAdapter.getChildrenCount(groupPosition) == 0) {
                return;
            } else {
                for (int i = 0; i < giftGroupAdapter.getChildrenCount(groupPosition); i++) {
                    giftGroupAdapter.setChildChecked(groupPosition, i, false);
                }
            }
        }
        // Refreshes the rows so the cleared checks show.
        giftGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Callback method to be invoked when a group in this expandable list has been collapsed.
     * 
     * @param groupPosition
     *            The group position that was collapsed
     */
    @Override
    public void onGroupCollapse(int groupPosition) {
        // Only the coupon-choice path with a CouponGiftAdapter tracks selection.
        if (giftGroupAdapter == null) {
            return;
        }
        // 避免点两下才能选择赠品
        giftGroupAdapter.setGroupChecked(groupPosition, false);

        // Clears the order's chosen group id only if it belongs to this group; collapsing other
        // groups leaves the current choice alone.
        String giftGroupId = pointManager.getRemark();
        if (TextUtils.isEmpty(giftGroupId)) {
            return;
        } else {
            if (giftGroupId.equals(((GiftGroupItem) giftGroupAdapter.getGroup(groupPosition)).getGiftGroupId())) {
                pointManager.setRemark("");
            }
        }
    }

    /**
     * Callback method to be invoked when a group in this expandable list has been clicked.
     * 
     * @param parent
     *            The ExpandableListConnector where the click happened
     * @param v
     *            The view within the expandable list/ListView that was clicked
     * @param groupPosition
     *            The group position that was clicked
     * @param id
     *            The row id of the group that was clicked
     * @return True if the click was handled
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Runs before the list expands or collapses the group; returning false lets that happen,
        // which then calls onGroupExpand or onGroupCollapse.
        if (giftGroupAdapter == null) {
            return false;
        }
        // Checks the clicked group; if it was already open the list then collapses it and
        // onGroupCollapse unchecks it and clears the id again.
        giftGroupAdapter.setGroupChecked(groupPosition, true);// 只勾选当前赠品组

        giftGroupAdapter.notifyDataSetChanged();
        // From now on onGroupExpand clears product picks in groups the user opens.
        giftListView.setTag(true);
        GiftGroupItem group = (GiftGroupItem) giftGroupAdapter.getGroup(groupPosition);
        if (group == null) {
            return false;
        }

        // GOODS groups set the used count to the gift amount; POINT groups store themselves as the
        // one-group goods list.
        presentType = group.getPersentType();
        if (PersentType.GOODS == presentType) {
            couponBean.setUsedCount(group.getGiftAmount());
        } else if (PersentType.POINT == presentType) {// 积分
            List<GiftGroupItem> giftGroupList = new ArrayList<GiftGroupItem>();
            giftGroupList.add(group);
            pointManager.setGoodsList(giftGroupList);
        }

        // 选中了启用赠品，没有选中清空
        pointManager.setRemark(group.isChecked() ? group.getGiftGroupId() : "");
        // Stores the gift type, and the line above stores the group id only when the group ended
        // up checked.
        pointManager.setPersentType(presentType);// 赠品类型

        // False lets the list go on to expand or collapse the group.
        return false; // 返回false
    }

    /**
     * Asks the server to send the coupon to the member over WeChat (id 5); success shows a toast.
     */
    public void requestSendCouponByWechat() {
        RequestTask requestTask = new RequestTask(this, this);
        BaseRequest request = new BaseRequest();
        request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.rebateCouponReSendWxMessageUrl));
        request.setFunctionId(sendByWechatFunctionId);

        SendCouponByWechatRequestBean requestBean = new SendCouponByWechatRequestBean();

        // Without order state the request goes out with no coupon code or customer id.
        if (pointManager != null) {
            requestBean.setCouponCode(pointManager.getDisplayTitle());
            requestBean.setCustomerId(pointManager.getShopName());
        }

        request.setRequest(requestBean);

        requestTask.execute(request);
    }

    /**
     * Callback method to be invoked when a child in this expandable list has been clicked.
     * 
     * @param parent
     *            the ExpandableListConnector where the click happened
     * @param v
     *            the child view within the expandable list/ListView that was clicked
     * @param groupPosition
     *            the group position of the child that was clicked
     * @param childPosition
     *            the child position within the group
     * @param id
     *            the row id of the child that was clicked
     * @return True if the click was handled
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only the coupon-choice path with a CouponGiftAdapter records picks.
        if (giftGroupAdapter == null) {
            return false;
        }
        // Marks the product picked, then stores the adapter's whole current selection as the
        // order's gift list.
        giftGroupAdapter.setChildChecked(groupPosition, childPosition, true);
        giftGroupAdapter.notifyDataSetChanged();
        // 重新保存赠品对象
        pointManager.setGiftGroupList(giftGroupAdapter.getSelectedChildren());

        // False leaves further handling of the click to the list.
        return false;
    }

    /**
     * Picks the response class for each id; ids 5 and 7 pass null as the class, and unknown ids
     * return null.
     */
    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse response = null;
        switch (request.getFunctionId()) {
        case checkBindFunctionId:
            response = RequestService.getInstance(this).postRequest(request,
                    CheckMemberHadBindMama100ResponseBean.class);
            break;
        case bindPollingFunctionId:
            response = RequestService.getInstance(this).postRequest(request, BindResultPollingResBean.class);
            break;
        case directMailFunctionId:
            response = RequestService.getInstance(this).postRequest(request, DirectMainAuthorResBean.class);
            break;
        case sendByWechatFunctionId:
        case directMailConfirmFunctionId:
            response = RequestService.getInstance(this).postRequest(request, null);
            break;
        }
        return response;
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {

        // A null reply is dropped without any message.
        if (baseResponse == null) {
            return;
        }
        // The code is turned into a string first, so codes given as numbers and as text both
        // compare with "100".
        if ("100".equals("" + baseResponse.getCode())) {
            switch (baseResponse.getFunctionId()) {
            case checkBindFunctionId:
                handleCheckBindResult(baseResponse);
                break;
            case bindPollingFunctionId:
                handleBindResultPolling(baseResponse);
                break;
            case sendByWechatFunctionId:
                makeText(getResources().getString(R.string.resendCouponByWeixin));
                break;
            case directMailFunctionId:
                handleDirectMainAuthor(baseResponse);
                break;
            case directMailConfirmFunctionId:
                // Headquarters mail confirmed: the order is marked enabled before scanning opens.
                pointManager.setEnabled(true);
                openCapturePoint();
                break;
            }
        } else {
            // A failed headquarters-mail check shows the server text in a dialog; other failures
            // show a toast.
            if (baseResponse.getFunctionId() == directMailConfirmFunctionId) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessage(baseResponse.getDesc());
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                makeText(baseResponse.getDesc());
            }
        }
    }

    /**
     * Closes the code dialog and, if the member has authorised and the server asks for it, lets
     * the user pick store pickup or headquarters mail; otherwise shows the success dialog.
     */
    protected void handleDirectMainAuthor(BaseResponse baseResponse) {
        // 关闭验证码输入框
        dismissVerificationDialog();
        DirectMainAuthorResBean response = (DirectMainAuthorResBean) baseResponse.getResponse();
        // 已授权且需要弹框时，让用户选择发货方式
        if (response != null && (response.isHadOauth() && response.isShowFrame())) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setCancelable(true);
            builder.setMessage("券号验证成功！\n请选择赠品发货方式");
            builder.setNegativeButton("门店直接领取", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Store pickup marks the order not enabled and goes straight to scanning.
                    pointManager.setEnabled(false);
                    dialog.dismiss();
                    openCapturePoint();
                }
            });
            builder.setPositiveButton("总部直邮", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Headquarters mail first checks the terminal (id 7); only a "100" reply
                    // enables the order and opens scanning.
                    dialog.dismiss();
                    RequestTask requestTask = new RequestTask(CouponDescribeActivity.this, CouponDescribeActivity.this);
                    BaseRequest request = new BaseRequest();
                    request.setFunctionId(directMailConfirmFunctionId);
                    request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.checkDirectMailTerminalAttrUrl));

                    requestTask.execute(request);
                    requestTask.showLoadingDialog();
                }
            });
            builder.create().show();
        } else {
            showVerificationSuccessDialog();
        }

    }

    /**
     * Timer task that asks for the bind result every interval; the request is built and started on
     * the UI thread, and the reply arrives as id 4.
     */
    class BindPollingTask extends TimerTask {
        @Override
        public void run() {
            // cancel() only stops later runs of this task.
            if (isFinishing()) {
                this.cancel();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseRequest request = new BaseRequest();
                    request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.bindMama100ResultPollingUrl));
                    request.setFunctionId(bindPollingFunctionId);

                    CheckMemberHadBindMama100RequestBean requestBean = new CheckMemberHadBindMama100RequestBean();
                    if (pointManager != null) {
                        requestBean.setCustomerId(TextHelper.safeParseLong(pointManager.getShopName()));
                    } else {
                        requestBean.setCustomerId(0L);
                    }
                    requestBean.setSourceModule(getResources().getString(R.string.wechatQRCodeSourceModule));

                    request.setRequest(requestBean);

                    RequestTask requestTask = new RequestTask(CouponDescribeActivity.this, CouponDescribeActivity.this);
                    requestTask.execute(request);
                }
            });
        }
    }

    protected void handleBindResultPolling(BaseResponse baseResponse) {
        // A non-100 reply stops polling and shows the server text; its button restarts the expiry
        // timer and the polling, first poll after 3000 ms.
        if (!"100".equals("" + baseResponse.getCode())) {
            if (pollingTimer != null) {
                pollingTimer.cancel();
                pollingTimer = null;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(baseResponse.getDesc());
            builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The Timer is made again because a cancelled Timer cannot schedule new tasks.
                    if (pollingTimer == null) {
                        pollingTimer = new Timer();
                    }
                    pollingTimer.schedule(new QrCodeExpiryTask(), pollingTimeoutMillis);

                    pollingTimer.schedule(new BindPollingTask(), 3000, pollingIntervalMillis);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return;
        }
        // A reply without a body, or not yet bound, leaves polling running.
        BindResultPollingResBean response = (BindResultPollingResBean) baseResponse.getResponse();
        if (response == null) {
            return;
        } else {
            // Bound: polling stops, the QR area is swapped for the resend link, the button is
            // enabled and the coupon is sent by WeChat.
            if (response.isBindWechat()) {
                if (pollingTimer != null) {
                    pollingTimer.cancel();
                    pollingTimer = null;
                }

                AnalyticsUtil.trackEvent("kjfwxsm");

                captureOrBackButton.setEnabled(true);
                resendCouponLayout.setVisibility(View.VISIBLE);
                qrCodeLayout.setVisibility(View.GONE);
                helpTv.setVisibility(View.GONE);
                descTv.setVisibility(View.GONE);
                requestSendCouponByWechat();
            }
        }
    }

    /**
     * Shows the SHOU_FEN_JUAN area; an unbound member gets the QR code and polling, a bound member
     * gets the resend link and an enabled button.
     */
    protected void handleCheckBindResult(BaseResponse baseResponse) {
        shoufenquanLayout.setVisibility(View.VISIBLE);

        CheckMemberHadBindMama100ResponseBean response = (CheckMemberHadBindMama100ResponseBean) baseResponse
                .getResponse();

        if (!response.isMama100Binding()) {
            // The server's interval and timeout replace the defaults, e.g. 5000 and 1800000 ms.
            pollingIntervalMillis = response.getIntervalTime();

            pollingTimeoutMillis = response.getTimeOutMills();

            wechatId = response.getWechatId();

            // The image loader is set up just before the QR image is loaded through it.
            ImageLoaderHelper.init(this);
            // Reuses a running Timer, so a repeated check adds a second expiry and polling task to
            // the same Timer.
            if (pollingTimer == null) {
                pollingTimer = new Timer();
            }
            // 逾时
            pollingTimer.schedule(new QrCodeExpiryTask(), pollingTimeoutMillis);
            // 轮询
            pollingTimer.schedule(new BindPollingTask(), 3000, pollingIntervalMillis);

            // No QR URL means no image is loaded, though the QR area is still shown.
            if (!TextUtils.isEmpty(response.getQrCodeUrl())) {
                ImageLoader.getInstance().displayImage(response.getQrCodeUrl(), qrCodeImageView);
            }

            resendCouponLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.VISIBLE);
            helpTv.setVisibility(View.VISIBLE);
            descTv.setVisibility(View.VISIBLE);

            // The button stays disabled until polling reports the member bound.
            captureOrBackButton.setEnabled(false);
        } else {
            // A resend asked for before the check is sent now, once, then the flag is cleared.
            if (resendRequested) {
                requestSendCouponByWechat();
                resendRequested = false;
            }

            captureOrBackButton.setEnabled(true);
            resendCouponLayout.setVisibility(View.VISIBLE);
            qrCodeLayout.setVisibility(View.GONE);
            helpTv.setVisibility(View.GONE);
            descTv.setVisibility(View.GONE);
        }
    }

    /**
     * One-shot task for the QR timeout: it stops polling and offers a fresh bind check.
     */
    class QrCodeExpiryTask extends TimerTask {

        @Override
        public void run() {
            if (isFinishing()) {
                this.cancel();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling the shared Timer also stops BindPollingTask, since both run on
                    // it.
                    if (pollingTimer != null) {
                        pollingTimer.cancel();
                        pollingTimer = null;
                    }

                    // No dialog is shown while the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }

                    // Errors from building or showing the dialog are logged instead of thrown.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CouponDescribeActivity.this);
                        builder.setMessage(getResources().getString(R.string.erweimaguoqi));
                        builder.setPositiveButton(getResources().getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming runs the bind check again, which gets a new
                                        // QR code and restarts the timers.
                                        requestBindCheck();
                                    }
                                });
                        builder.create().show();

                    } catch (Exception e) {
                        LogUtil2.logError(this.getClass(), e);
                    }
                }
            });
        }
    }

    /**
     * 关闭验证码提示框
     */
    private void dismissVerificationDialog() {
        // The field is kept after dismissing; showTicketVerificationDialog replaces it on its next
        // call.
        if (verificationDialog != null) {
            verificationDialog.dismiss();
        }
    }

}
