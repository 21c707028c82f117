/*
 * Supplies coupon rows to a list and highlights at most one of them as the chosen coupon. The
 * caller picks a row through setSelectedPosition, which redraws the list. getView then compares
 * each row's position with the stored index to choose the row background and show or hide the
 * check mark, and getSelectedPosition reads the choice back. Rows are inflated once and reused
 * through a holder kept in the view tag.
 */
package com.lanritia.android.hyt.shoppingGuide.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.shoppingGuide.beans.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
	
	private Context context;
	private List<CouponInfo> coupons;
	/**
	 * -1 means no coupon is chosen, since no row position can equal it; this is the starting
	 * state.
	 */
	private int selectedPosition = -1;  // 记录选中的优惠券的序号
	private int lastPosition = -1;
	
	/**
	 * A null list is replaced by an empty one, so getCount returns 0 and getView is never asked
	 * for a row. The given list is kept, not copied, so later changes to it show after
	 * notifyDataSetChanged.
	 */
	public CouponAdapter(Context context, List<CouponInfo> coupons) {
		if(coupons == null){
			this.coupons = new ArrayList<CouponInfo>();
		}else{
			this.coupons = coupons;
		}
		this.context = context;
	}
	
	/**
	 * Redraws the whole list so the old row loses its highlight and the new one gains it; passing
	 * -1 clears the choice.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons == null ? null : coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if(convertView == null){
			holder = new CouponViewHolder();
			// Inflating against the parent without attaching it keeps the layout params declared
			// in the item layout.
			convertView =LayoutInflater.from(context).inflate(R.layout.guestor_order_choose_coupon_list_item, parent,false);
			holder.couponImage =(ImageView)convertView.findViewById(R.id.couponImageImageView);
			holder.couponTypeName =(TextView)convertView.findViewById(R.id.couponImageNameTv);
			holder.couponDesc =(TextView)convertView.findViewById(R.id.couponDescTextView);
			holder.couponName = (TextView)convertView.findViewById(R.id.couponNameTv);
			holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.couponContentLayout);
			holder.checkedImage = (ImageView)convertView.findViewById(R.id.chosen_page_imageview);
			holder.couponIdText = (TextView)convertView.findViewById(R.id.daikexiadan_couponid);
			convertView.setTag(holder);
		}else{
			holder = (CouponViewHolder) convertView.getTag();
		}
		
		// A reused row still holds the values of an earlier coupon, so each field is set again
		// here.
		final CouponInfo coupon = coupons.get(position);
		holder.couponName.setText(coupon.getTitle());
		holder.couponIdText.setText(coupon.getDefId()+"");
		if(coupon.getType() == 5){//立减券
			holder.couponImage.setImageDrawable(context.getResources().getDrawable(R.drawable.lijianquan));
			holder.couponTypeName.setText("立减劵");
			holder.couponDesc.setText(coupon.getName());
		}else if (coupon.getType() == 10){//现金券
			holder.couponImage.setImageDrawable(context.getResources().getDrawable(R.drawable.xianjinquan));
			holder.couponTypeName.setText("现金劵");
			holder.couponDesc.setText(coupon.getName());
		}
		
		// Both branches set the background and the mark, so a reused row that was selected before
		// is reset when it is not the chosen one.
		if (selectedPosition == position) {
			holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_guestor_order_choose_bar));
			holder.checkedImage.setVisibility(View.VISIBLE);
		} else {
			holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_search_bar));
			holder.checkedImage.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class CouponViewHolder{
		ImageView couponImage;
		ImageView checkedImage;
		TextView couponName;
		TextView couponTypeName;
		TextView couponDesc;
		LinearLayout contentLayout;
		TextView couponIdText;
	}

}
