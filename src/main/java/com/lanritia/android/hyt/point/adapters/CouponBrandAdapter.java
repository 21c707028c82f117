/*
 * Backs a ListView with coupon brands, one row each, showing the brand name followed by its coupon
 * count in parentheses. The caller supplies the list through setBrands, and getCount and getItem
 * treat a null list as empty. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag, so findViewById runs only once per inflated row.
 */
package com.lanritia.android.hyt.point.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponBrandType;

import java.util.List;

@SuppressLint("InflateParams")
public class CouponBrandAdapter extends BaseAdapter {

	private Context context;
	private List<CouponBrandType> brands;

	public CouponBrandAdapter(Context context) {
		this.context = context;
	}

	/**
	 * This only swaps the reference, so the list does not redraw until the caller calls
	 * notifyDataSetChanged.
	 */
	public void setBrands(List<CouponBrandType> brands) {
		this.brands = brands;
	}

	@Override
	public int getCount() {
		return brands == null ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands == null ? null : brands.get(position);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.conpon_brand_item_layout, null);

			viewHolder = new ViewHolder();
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.contextTextView);

			// 设置容器
			convertView.setTag(viewHolder);

		} else {
			// 取出容器
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponBrandType brand = (CouponBrandType) getItem(position);
		if (brand == null) {
			// A null entry in the list yields a null row view instead of a bound one.
			return null;
		}

		// For a brand named A with 3 coupons, the row reads A(3).
		viewHolder.nameText.setText(brand.getBrandName() + "("
				+ brand.getCouponCount() + ")");

		return convertView;
	}

	class ViewHolder {

		TextView nameText;

	}

}
