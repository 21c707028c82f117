/*
 * Lists coupons for an order, with a single checked row chosen by index. Rows are styled by coupon
 * type: type 5 shows a threshold amount and a discount, while type 10 shows only a yuan amount.
 * Each branch sets its own colours, background and divider image. The check box mirrors
 * currentIndex, which setCurrentIndex changes before redrawing all rows.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.guestororder.bean.CouponInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GuestorOrderChooseCouponAdapter extends BaseAdapter {

	private List<CouponInfoBean> mCouponList;
	private Context mContext;

	/**
	 * -1 means no coupon is checked, since no position equals it.
	 */
	private int currentIndex = -1;

	public GuestorOrderChooseCouponAdapter(Context context, List<CouponInfoBean> couponList) {
		// A null list becomes an empty one, so mCouponList is never null after construction. A
		// non-null list is kept as given.
		if (null == couponList) {
			mCouponList = new ArrayList<CouponInfoBean>();
		} else {
			mCouponList = couponList;
		}
		mContext = context;
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
		// Redraws every row, so the previously checked box is cleared and the new one is set.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return mCouponList == null ? 0 : mCouponList.size();
	}

	@Override
	public Object getItem(int position) {

		return mCouponList == null ? null : mCouponList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	private class ViewHolder {
		TextView couponNameTv;
		TextView fullTv;
		TextView fullCountTv;
		TextView lessCountTv;
		TextView lessTv;
		CheckBox couponCheckbox;
		View couponContentLayout;
		TextView couponValidityTv;
		ImageView couponLineIv;
	}

	/**
	 * setBackground, used below, requires API level 16; the annotation silences lint's NewApi
	 * check for it.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			// Passing parent with attachToRoot false lets the row take its layout params from the
			// list without adding it to the parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.guestor_order_choose_coupon_list_item, parent,
					false);
			holder.couponNameTv = (TextView) convertView.findViewById(R.id.couponNameTv);
			holder.fullCountTv = (TextView) convertView.findViewById(R.id.fullCountTv);
			holder.couponContentLayout = (View) convertView.findViewById(R.id.couponContentLayout);
			holder.fullTv = (TextView) convertView.findViewById(R.id.fullTv);
			holder.lessTv = (TextView) convertView.findViewById(R.id.lessTv);
			holder.lessCountTv = (TextView) convertView.findViewById(R.id.lessCountTv);
			holder.couponCheckbox = (CheckBox) convertView.findViewById(R.id.couponCheckbox);
			holder.couponValidityTv = (TextView) convertView.findViewById(R.id.couponValidityTv);
			holder.couponLineIv = (ImageView) convertView.findViewById(R.id.couponLineIv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CouponInfoBean couponInfoBean = mCouponList.get(position);
		holder.couponNameTv.setText(couponInfoBean.getCouponTitle());

		// Start and expiry strings are joined by a hyphen, so start "A" and expiry "B" give "A-B".
		String couponValidityString = couponInfoBean.getStartDateStr() + "-" + couponInfoBean.getExpireDateStr();

		// Only types 5 and 10 are styled. Any other type gets only its title and check state, so
		// it keeps the look its recycled row last had.
		if (couponInfoBean.getCouponType() == 5) {
			// 满减券，类型为5
			holder.couponContentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_sale_coupon));
			holder.couponNameTv.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b35));
			holder.lessCountTv.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b35));
			holder.lessCountTv.setText("" + couponInfoBean.getDiscount());
			// The discount and the needed amount show as bare numbers, without the yuan sign that
			// type 10 uses.
			holder.fullCountTv.setText("" + couponInfoBean.getNeedAmount());
			// 复用的条目可能被类型10隐藏过
			holder.fullTv.setVisibility(View.VISIBLE);
			holder.lessTv.setVisibility(View.VISIBLE);
			holder.fullCountTv.setVisibility(View.VISIBLE);
			holder.couponValidityTv.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b35));
			holder.couponValidityTv.setBackgroundColor(mContext.getResources().getColor(R.color.coupon_less_color));
			holder.couponValidityTv.setText(couponValidityString);
			holder.couponLineIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.line_red_bg));
		} else if (couponInfoBean.getCouponType() == 10) {
			// 类型为10的券，只显示金额
			holder.couponContentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_money_coupon));
			holder.couponNameTv.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b34));
			holder.lessCountTv.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b34));
			holder.lessCountTv.setText("￥" + couponInfoBean.getDiscount());
			holder.fullTv.setVisibility(View.GONE);
			holder.lessTv.setVisibility(View.GONE);
			holder.fullCountTv.setVisibility(View.GONE);
			holder.couponValidityTv.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b34));
			holder.couponValidityTv.setBackgroundColor(mContext.getResources().getColor(R.color.coupon_money_color));
			holder.couponValidityTv.setText(couponValidityString);
			holder.couponLineIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.line_green_bg));
		}

		// The row at currentIndex is checked and every other row is explicitly unchecked, so a
		// recycled check box never carries a stale state.
		if (currentIndex == position) {
			holder.couponCheckbox.setChecked(true);
		} else {
			holder.couponCheckbox.setChecked(false);
		}

		return convertView;
	}
}
