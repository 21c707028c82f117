/*
 * Wraps the checkout screen's views for SettlementActivity. The constructor looks up each widget
 * from the activity's layout and attaches a name watcher. After that, the activity pushes state in
 * through the update methods and reads the buyer's name and ID number back out.
 * updateIdentityBlock switches between the identity block and the invoice block and decides
 * whether the pay-for-guest row shows. showCoupon and setCouponTitle drive the coupon row, and the
 * money setters print a yuan sign plus two decimals. Every view is resolved in the constructor, so
 * it must run after the activity has set its content view.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;
import com.lanritia.android.hyt.util.TextHelper;

/**
 * 收银台部分的View
 */

public class SettlementViews {
    private TextView couponTitleTv;//选择的优惠券名称
    private TextView canUseCouponTv;//可用优惠券数量（无可用时不显示
    private EditText buyUserNameEt;//购买者姓名
    private EditText identityNumberEt;//购买者证件号
    private TextView totalPriceTv;//合计
    private TextView couponUseInfoTv;//优惠券总金额
    private TextView freightTv;
    private TextView taxesTv;
    private TextView payTypeTipTv;//订单付款状态 如：线下支付  线上支付 等
    private LinearLayout payForGuestLl;//给顾客代下单
    private TextView crossBorderTipsTv;//商品含有跨境商品提示
    private View useCouponLayout;
    private View buyIdentityInfoLayout;//购买者姓名身份证布局
    private View invoiceLayout;//发票布局
    private View couponUseInfoLayout;//优惠券布局
    private SettlementActivity activity;
    private static SettlementViews instance;
    /**
     * Set once the honorific warning has been shown, so the message appears at most once per
     * instance rather than on every keystroke.
     */
    private boolean hasWarnedTitle;
    private TextWatcher nameWatcher = new TextWatcher() { //买家姓名编辑框监听器

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Checks the whole current text after each edit, so the warning fires as soon as
            // either honorific appears anywhere in the name. Once hasWarnedTitle is true, later
            // edits that still contain it stay silent.
            if (s.toString().contains("先生") || s.toString().contains("小姐")) {
                if (!hasWarnedTitle) {
                    activity.makeText("真实姓名，建议不要带有“先生”、“小姐”字眼");
                    hasWarnedTitle = true;
                }
            }
        }

    };

    public SettlementViews(SettlementActivity activity) {
        this.activity = activity;
        useCouponLayout = activity.findViewById(R.id.settlement_use_coupon_layout);
        couponTitleTv = (TextView) activity.findViewById(R.id.coupon_title_tv);
        canUseCouponTv = (TextView) activity.findViewById(R.id.can_use_coupon_tv);
        buyIdentityInfoLayout=  activity.findViewById(R.id.settlement_buy_identity_info_layout);
        crossBorderTipsTv =(TextView) activity.findViewById(R.id.CrossBorderTips);
        buyUserNameEt = (EditText) activity.findViewById(R.id.buy_user_name_et);
        identityNumberEt = (EditText) activity.findViewById(R.id.identity_number_et);
        totalPriceTv = (TextView) activity.findViewById(R.id.total_price_tv);
        couponUseInfoLayout = activity.findViewById(R.id.coupon_use_info_layout);
        couponUseInfoTv = (TextView) activity.findViewById(R.id.coupon_use_info_tv);
        freightTv = (TextView) activity.findViewById(R.id.freight_tv);
        taxesTv = (TextView) activity.findViewById(R.id.taxes_tv);
        payTypeTipTv = (TextView) activity.findViewById(R.id.pay_type_tip_tv);
        payForGuestLl = (LinearLayout)activity.findViewById(R.id.payForGuestLL);
        // Attaching the watcher here means later typing is checked, and so is any text set on this
        // field after construction.
        buyUserNameEt.addTextChangedListener(nameWatcher);
        TextView identityInfoTipTv = ((TextView) activity.findViewById(R.id.identity_info_tip_tv));
        // The tip string resource is parsed as HTML, so markup inside it renders as styled text
        // instead of literal tags.
        identityInfoTipTv.setText(Html.fromHtml(activity.getResources().getString(R.string.identity_info_tip)));
        invoiceLayout = activity.findViewById(R.id.settlement_invoice_layout);
    }

    /**
     * 外观模式，设置/隐藏身份证等区域
     *
     * @param isCrossBorderPurchase 只要购物车中有跨境商品，则显示出来
     * @param orderPhone            订单手机号
     */
    public  void updateIdentityBlock(boolean isCrossBorderPurchase, String orderPhone) {
        // Cross-border orders collect buyer identity instead of an invoice, so exactly one of the
        // two blocks is visible. The cross-border tip follows the identity block.
        if(isCrossBorderPurchase){
            buyIdentityInfoLayout.setVisibility(View.VISIBLE);
            invoiceLayout.setVisibility(View.GONE);
            crossBorderTipsTv.setVisibility(View.VISIBLE);
        } else {
            buyIdentityInfoLayout.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.VISIBLE);
            crossBorderTipsTv.setVisibility(View.GONE);
        }
        Log.d("xgm setBlockVisible():", "isCrossBorderPurchase:" + isCrossBorderPurchase+",orderPhone:"+orderPhone+",loginUserPhone:"+LoginInfoStore.getInstance(activity).getPhoneNum());
        // The row is only touched when the lookup in the constructor found it.
        if(payForGuestLl != null) {
            // The row shows only for a non-cross-border order whose phone is non-empty and
            // differs, ignoring case, from the logged-in user's phone. For example, order phone A
            // with login phone B shows it, while an empty order phone hides it. The empty check
            // comes first, so equalsIgnoreCase is never reached with a null orderPhone.
            if (isCrossBorderPurchase || TextUtils.isEmpty(orderPhone)
                    || (orderPhone.equalsIgnoreCase(LoginInfoStore.getInstance(activity).getPhoneNum()))) { // 给自己下单，或者没有订单手机号，或者跨境商品
                payForGuestLl.setVisibility(View.GONE);
            } else {
                payForGuestLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示优惠券选择
     */
    public  void showCoupon(String couponTitle, int couponCount) {
        // With no coupons, the row is greyed and its click listener removed, so tapping cannot
        // open coupon selection. The count label becomes INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        if (couponCount == 0) {
            couponTitleTv.setText("暂无优惠券");
            couponTitleTv.setTextColor(activity.getResources().getColor(R.color.c7));
            useCouponLayout.setOnClickListener(null);
            canUseCouponTv.setVisibility(View.INVISIBLE);
        } else {
            // While the cart is pending a refresh, the passed title is ignored and the row reads
            // as not using a coupon. The row stays clickable and the count still shows.
            if (ShoppingCartState.getInstance().isPendingRefresh()) {
                couponTitleTv.setText("暂不使用优惠券");
                couponTitleTv.setTextColor(activity.getResources().getColor(R.color.c7));
            }else{
                couponTitleTv.setText(couponTitle);
                couponTitleTv.setTextColor(activity.getResources().getColor(R.color.c32));
            }
            canUseCouponTv.setVisibility(View.VISIBLE);
            useCouponLayout.setOnClickListener(activity);
            // For example, couponCount 3 yields "3张可用".
            canUseCouponTv.setText(String.format("%d张可用", couponCount));
        }
    }

    /**
     * 设置优惠券标题（选定哪一张优惠券）
     * @param couponTitle
     */
    public  void setCouponTitle(String couponTitle) {
        couponTitleTv.setText(couponTitle);
    }

    /**
     * 商品总价标题格式
     *
     * @param total
     */
    public void updateTotals(double total, double couponPrice, double totalFright, double totalTaxes) {
        // Each amount is rounded by TextHelper.formatDouble to 2 places. The coupon amount gets a
        // leading minus because it is a deduction.
        totalPriceTv.setText("￥" + TextHelper.formatDouble(total, 2));
        couponUseInfoTv.setText("-￥" + TextHelper.formatDouble(couponPrice, 2));
        freightTv.setText("￥" + TextHelper.formatDouble(totalFright, 2));
        taxesTv.setText("￥" + TextHelper.formatDouble(totalTaxes, 2));
    }

    /**
     * 设置税费
     * @param tax
     */
    public void setTaxes(double tax) {
        // Writes only when the taxes view was found.
        if(taxesTv != null)
            taxesTv.setText("￥"+ TextHelper.formatDouble(tax, 2));
    }

    public  void setCouponUseInfo(double couponPrice) {
        // Unlike updateTotals, this prints the coupon amount without the minus sign.
        couponUseInfoTv.setText("￥" + TextHelper.formatDouble(couponPrice, 2));
    }

    public String getBuyerName() {
        // Returns the raw field text, untrimmed; an empty field gives an empty string.
        return buyUserNameEt.getText().toString();
    }

    public String getIdentityNumber() {
        return identityNumberEt.getText().toString();
    }

    public void clearInstance(){
        // Only nulls the static instance field; the views and activity held by this object are
        // left as they are.
        this.instance = null;
    }
}
