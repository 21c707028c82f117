/*
 * Feeds a list view with one card per terminal coupon, binding name, validity range, status text,
 * total and issued counts and a recommend badge. Layout and background depend on coupon type: type
 * 5 shows the need amount and discount as whole numbers, type 10 shows the discount as a
 * two-decimal price. After the type color is set, status 0 or 6 replaces the background. Rows
 * reuse their views through a Holder kept in the view tag, and data is replaced by setCoupons or
 * appended by addCoupons, each refreshing the list.
 */
package com.lanritia.android.hyt.activities.shopcoupon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponInfoBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	/**
	 * The constructor swaps null for an empty list, but setCoupons stores whatever it is given,
	 * which is why getCount and getItem check for null.
	 */
	private List<TerminalCouponInfoBean> mCoupons;
	private Context mContext;
	
	public CouponAdapter(Context context, List<TerminalCouponInfoBean> coupons){
		if(null == coupons) {
			mCoupons = new ArrayList<TerminalCouponInfoBean>();
		} else {
			mCoupons = coupons;
		}
		mContext = context;
	}
	
	/**
	 * 设置数据
	 * @param _coupons
	 */
	public void setCoupons(List<TerminalCouponInfoBean> _coupons) {
		// Keeps the caller's list object itself, so later changes to that list show on the next
		// refresh.
		mCoupons = _coupons;
		notifyDataSetChanged();
	}
	
	/**
	 * 添加数据 （添加至尾部）
	 * @param _coupons
	 */
	public void addCoupons(List<TerminalCouponInfoBean> _coupons) {
		// Appends in place to the current list, which may be the list object the caller passed in
		// earlier.
		mCoupons.addAll(_coupons);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return null == mCoupons? 0: mCoupons.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mCoupons? null: mCoupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are inflated and looked up only for a new row; a recycled row takes its cached
		// Holder from the tag.
		if(convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_item, parent, false);
			holder.couponBgLayout = (RelativeLayout) convertView.findViewById(R.id.couponBgLayout);
			holder.minusCouponLayout = (LinearLayout) convertView.findViewById(R.id.minusCouponLayout);
			holder.fullPriceTv = (TextView) convertView.findViewById(R.id.fullPriceTv);
			holder.minusPriceTv = (TextView) convertView.findViewById(R.id.minusCoupon);
			holder.cashCouponTv = (TextView) convertView.findViewById(R.id.cashCouponTv);
			holder.couponTitleTv = (TextView) convertView.findViewById(R.id.couponTitleTv);
			holder.validityTv = (TextView) convertView.findViewById(R.id.validityTv);
			holder.couponStatusTv = (TextView) convertView.findViewById(R.id.couponStatusTv);
			holder.totalCouponSizeTv = (TextView) convertView.findViewById(R.id.totalCouponSizeTv);
			holder.sendCouponSizeTv = (TextView) convertView.findViewById(R.id.sendCouponSizeTv);
			holder.recommendIv = (ImageView)convertView.findViewById(R.id.isRecommend);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		TerminalCouponInfoBean currentCoupon = mCoupons.get(position);
		holder.couponTitleTv.setText(currentCoupon.getCouponName());
		// Uses the bean's preformatted date strings with "至" between start and end.
		holder.validityTv.setText("有效期:"+currentCoupon.getValidityStartDateStr()+"至"+currentCoupon.getValidityEndDateStr());
		if(currentCoupon.getCouponDefStatus() == 1 || currentCoupon.getCouponDefStatus() == 6
				|| currentCoupon.getCouponDefStatus() != 7){
		}
		
		holder.couponStatusTv.setText(currentCoupon.getCouponDefStatusStr());
		holder.totalCouponSizeTv.setText("总量"+currentCoupon.getMaxAmount()+"张");
		holder.sendCouponSizeTv.setText("已领"+currentCoupon.getIssueCount()+"张");

		// Any value other than -1 shows the badge.
		if(currentCoupon.getIsRecommend() == -1){
			holder.recommendIv.setVisibility(View.GONE);
		}else{
			holder.recommendIv.setVisibility(View.VISIBLE);
		}
		
		// Both branches set the visibility of the two price views, because a recycled row may
		// still carry the other type's layout.
		if(currentCoupon.getCouponType() == 5){
			holder.cashCouponTv.setVisibility(View.GONE);
			holder.minusCouponLayout.setVisibility(View.VISIBLE);
			// The cast truncates, e.g. a need amount of 99.9 displays as "99".
			holder.fullPriceTv.setText(""+(int) currentCoupon.getNeedAmount());
			holder.minusPriceTv.setText(""+(int) currentCoupon.getDiscount());
			holder.couponBgLayout.setBackgroundColor(Color.parseColor("#fc89ae"));
		}else if(currentCoupon.getCouponType() == 10){
			holder.cashCouponTv.setVisibility(View.VISIBLE);
			holder.minusCouponLayout.setVisibility(View.GONE);
			holder.cashCouponTv.setText("¥ "+CouponAdapter.setPriceNum(currentCoupon.getDiscount()));
			holder.couponBgLayout.setBackgroundColor(Color.parseColor("#34d5c8"));
		}
		//状态为0或6时设置背景色为灰色
		if(currentCoupon.getCouponDefStatus() == 0 ||
				currentCoupon.getCouponDefStatus() == 6){
			// Runs after the type branch so this color replaces the type color for status 0 or 6.
			holder.couponBgLayout.setBackgroundColor(Color.parseColor("#c9c9c9"));
		}
		return convertView;
	}

	static class Holder{
		RelativeLayout couponBgLayout;
		LinearLayout minusCouponLayout;
		TextView fullPriceTv;
		TextView minusPriceTv;
		TextView cashCouponTv;
		TextView couponTitleTv;
		TextView validityTv;
		TextView couponStatusTv;
		TextView totalCouponSizeTv;
		TextView sendCouponSizeTv;
		ImageView recommendIv;
	}
	/**
	 * Formats with at least one integer digit and exactly two decimals, e.g. 5 gives "5.00" and
	 * 0.5 gives "0.50".
	 */
	public static String setPriceNum(double price) {
		DecimalFormat dft = new DecimalFormat("#0.00");
		return dft.format(price);
	}
}
