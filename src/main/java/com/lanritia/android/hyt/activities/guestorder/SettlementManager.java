/*
 * Manages the settlement screen's views for SettlementActivity. It switches between the
 * cross-border layout (buyer identity fields) and the normal layout (coupon rows), shows coupon
 * availability and price totals, and reads back the buyer name and ID number. The constructor
 * looks up every view from the activity, so it can only run after the activity's content view is
 * set. It also attaches a watcher that warns once about honorifics in the buyer name.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.StringUtils;

/**
 * 结算页的逻辑和相关布局控件的管理
 *
 */
public class SettlementManager {
	private static SettlementManager mInstance;

	private SettlementActivity mActivity;

	private View mUseCouponView;// 使用优惠券布局
	private TextView mCouponTitleTv;// 优惠券标题
	private TextView mCanUseCouponTv;// 可用优惠券数量
	private View mBuyIdentityInfoView;// 购买人身份信息布局
	private EditText mBuyUserNameEv;// 购买人姓名输入框
	private EditText mIdentityNumberEt; // 身份证输入框
	private TextView mTotalPriceTv; // 合计 价格
	private View mCouponUseInfoView; // 优惠券使用信息布局
	private TextView mCouponUseInfoTv; // 优惠券使用信息
	private TextView mFreightTv; // 运费

	private TextView mPayTypeTipTv; // 支付形式提示

	/**
	 * Set after the first honorific warning so that later edits do not repeat it.
	 */
	private boolean isInputBuyUserNameTip;

	public SettlementManager(SettlementActivity activity) {
		this.mActivity = activity;
		mUseCouponView = activity.findViewById(R.id.settlement_use_coupon_layout);
		mCouponTitleTv = (TextView) activity.findViewById(R.id.coupon_title_tv);
		mCanUseCouponTv = (TextView) activity.findViewById(R.id.can_use_coupon_tv);
		mBuyIdentityInfoView = activity.findViewById(R.id.settlement_buy_identity_info_layout);
		mBuyUserNameEv = (EditText) activity.findViewById(R.id.buy_user_name_et);
		mIdentityNumberEt = (EditText) activity.findViewById(R.id.identity_number_et);
		mTotalPriceTv = (TextView) activity.findViewById(R.id.total_price_tv);
		mCouponUseInfoView = activity.findViewById(R.id.coupon_use_info_layout);
		mCouponUseInfoTv = (TextView) activity.findViewById(R.id.coupon_use_info_tv);
		mFreightTv = (TextView) activity.findViewById(R.id.freight_tv);
		mPayTypeTipTv = (TextView) activity.findViewById(R.id.pay_type_tip_tv);

		// mTextWatcher is a field initializer and so is already assigned before this constructor
		// body runs.
		mBuyUserNameEv.addTextChangedListener(mTextWatcher);

		// 文字色
		TextView identityInfoTipTv = (TextView) activity.findViewById(R.id.identity_info_tip_tv);
		// Html.fromHtml renders the markup held in these string resources, which is how the tip
		// text gets its colour.
		identityInfoTipTv.setText(Html.fromHtml(activity.getResources().getString(R.string.identity_info_tip)));
		mPayTypeTipTv.setText(Html.fromHtml(activity.getResources().getString(R.string.pay_type_tip)));
	}

	/**
	 * 设置...跨境购/普通结算 页面
	 * 
	 * @param isCrossBorderPurchase
	 */
	public void setBlockVisible(boolean isCrossBorderPurchase) {
		// The two layouts are mirror images: each of the four views is shown in one mode and
		// hidden in the other.
		if (isCrossBorderPurchase) { // 跨境购
			mUseCouponView.setVisibility(View.GONE);
			mCouponUseInfoView.setVisibility(View.GONE);
			mBuyIdentityInfoView.setVisibility(View.VISIBLE);
			mPayTypeTipTv.setVisibility(View.VISIBLE);
		} else { // 普通
			mUseCouponView.setVisibility(View.VISIBLE);
			mCouponUseInfoView.setVisibility(View.VISIBLE);
			mBuyIdentityInfoView.setVisibility(View.GONE);
			mPayTypeTipTv.setVisibility(View.GONE);
		}
	}

	public void setUseCouponData(String couponTitle, int canUseCoupon) {
		// With no coupons the title turns grey, the row's click listener is removed so it cannot
		// be tapped, and the count is hidden; otherwise the activity handles clicks and, e.g., 3
		// shows "3张可用".
		if (canUseCoupon == 0) {
			mCouponTitleTv.setText("暂无优惠券");
			mCouponTitleTv.setTextColor(mActivity.getResources().getColor(R.color.common_v24_b3));
			mUseCouponView.setOnClickListener(null);// 设置不可用
			mCanUseCouponTv.setVisibility(View.GONE);

		} else { // 不是0
			mUseCouponView.setOnClickListener(mActivity);
			mCouponTitleTv.setTextColor(mActivity.getResources().getColor(R.color.common_v24_b23));
			mCanUseCouponTv.setVisibility(View.VISIBLE);

			mCouponTitleTv.setText(couponTitle);
			mCanUseCouponTv.setText(String.format("%d张可用", canUseCoupon));
		}
	}

	public void setUseCouponTitle(String couponTitle) {
		mCouponTitleTv.setText(couponTitle);
	}

	public void setTotalInfoData(double totalPrice, double couponUseInfo, double freight) {
		// Each amount goes through StringUtils.double2Str with 2 as its second argument; the
		// coupon amount is prefixed with a minus sign as a deduction.
		mTotalPriceTv.setText("￥" + StringUtils.double2Str(totalPrice, 2));
		mCouponUseInfoTv.setText("-￥" + StringUtils.double2Str(couponUseInfo, 2));
		mFreightTv.setText("￥" + StringUtils.double2Str(freight, 2));
	}

	public void setCouponUseInfo(double couponUseInfo) {
		// Writes the amount with "￥" only, without the minus sign that setTotalInfoData adds.
		mCouponUseInfoTv.setText("￥" + StringUtils.double2Str(couponUseInfo, 2));
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Checked after every edit; typing "王先生" shows the warning once, and later names that
			// contain a title do not show it again for this manager.
			if ((s.toString().contains("先生") || s.toString().contains("小姐")) && !isInputBuyUserNameTip) {
				mActivity.makeText("真实姓名，建议不要带有“先生”、“小姐”字眼");
				isInputBuyUserNameTip = true;
			}
		}
	};

	/**
	 * Returns the raw field text without trimming or validation.
	 */
	public String getBuyUserName() {
		return mBuyUserNameEv.getText().toString();
	}

	public String getIdentityNumber() {
		return mIdentityNumberEt.getText().toString();
	}

	public void clear() {
		mInstance = null;
	}

}
