/*
 * Shows the coupon types that can be created as grid cells, each labelled with a "+" in front of
 * its type name. The background is chosen by comparing the name with two fixed labels, and names
 * matching neither get no color set here, keeping the layout's or recycled cell's background.
 */
package com.lanritia.android.hyt.activities.shopcoupon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @des  创建易果券GridView显示adapter
 */
public class CreateCouponAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Never null after construction, since both the constructor and setmCouponTypes skip null.
	 */
	private List<String> mCouponTypes;
	
	public CreateCouponAdapter(Context context, List<String> couponsType){
		mContext = context;
		if(null == couponsType) {
			mCouponTypes = new ArrayList<String>();
		} else {
			mCouponTypes = couponsType;
		}
	}
	
	/**
	 * 设置数据
	 * @param couponTypes
	 */
	public void setmCouponTypes(List<String> couponTypes) {
		if(null!=couponTypes){
			mCouponTypes = couponTypes;
			notifyDataSetChanged();
		}
	}

	
	@Override
	public int getCount() {
		
		return mCouponTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return mCouponTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.create_coupon_item, parent, false);
			holder.createCouponBgLayout = (RelativeLayout) convertView.findViewById(R.id.createCouponBgLayout);
			holder.minusCouponTv = (TextView) convertView.findViewById(R.id.minusCouponTv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		
		if(mCouponTypes!=null&&!mCouponTypes.isEmpty()){
			// Prefixes the name, e.g. "现金券" shows as "+现金券".
			holder.minusCouponTv.setText("+"+mCouponTypes.get(position));
		}
		
		// Uses an exact string match, so a name with any other wording or extra spaces gets no
		// background here.
		if(mCouponTypes.get(position).equals("满额立减券")){
			holder.createCouponBgLayout.setBackgroundColor(Color.parseColor("#fc89ae"));
		}else if(mCouponTypes.get(position).equals("现金券")){
			holder.createCouponBgLayout.setBackgroundColor(Color.parseColor("#34d5c8"));
		}
		return convertView;
	}

	
	static class Holder{
		RelativeLayout createCouponBgLayout;
		TextView minusCouponTv;
	}
	
}
