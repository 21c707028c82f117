/*
 * Lists coupon type choices as single-select rows using the same row layout as the status list,
 * and reports the chosen type to a Handler. Each row shows the trimmed type name; the selected row
 * gets a bordered background and a visible check image, the others a plain color. onItemClick
 * updates the selection flags on the type objects, sends message 5 with the chosen object, then
 * refreshes the list.
 */
package com.lanritia.android.hyt.activities.shopcoupon.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponType;

import java.util.ArrayList;
import java.util.List;

public class CouponTypeAdapter extends BaseAdapter {
	
	private Context mContext;

	/**
	 * Receives the selection messages posted by onItemClick.
	 */
	private Handler mHandler;
	
	private List<TerminalCouponType> mTypes;
	
	static class Holder{
		RelativeLayout mainLayout;
		TextView text;
		ImageView imgView;
	}
	public static boolean mIsStatus=false;
	
	public CouponTypeAdapter(Context context,List<TerminalCouponType> types,Handler handler){
		mHandler=handler;
		mContext = context;
		if(null == types) {
			mTypes = new ArrayList<TerminalCouponType>();
		} else {
			mTypes = types;
		}
	}
	
	/**
	 * 设置数据
	 * @param status
	 */
	public void setCouponTypeData(List<TerminalCouponType> status) {
		// A null list is ignored and the current data stays shown.
		if(null!=status){
			mTypes=status;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return  mTypes!=null?mTypes.size():0;
	}

	@Override
	public TerminalCouponType getItem(int position) {
		return mTypes!=null?mTypes.get(position):null;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_status_item, parent, false);
			holder.mainLayout=(RelativeLayout) convertView.findViewById(R.id.mian_RelativeLayout);
			holder.text=(TextView) convertView.findViewById(R.id.detail_TextView);
			holder.imgView=(ImageView) convertView.findViewById(R.id.img_View);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Both branches reset background and image, so a recycled row never keeps a stale
		// highlight.
		if(mTypes!=null&&!mTypes.isEmpty()){
			holder.text.setText(mTypes.get(position).getTypeName().trim());
			if(mTypes.get(position).isSelected()){
				holder.mainLayout.setBackgroundResource(R.drawable.border_green);
				holder.imgView.setVisibility(View.VISIBLE);
			}else{
				holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_v2_4_b8));
				holder.imgView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * 易果券类型
	 * @param index
	 */
	public void onItemClick(int index){
		if(mTypes!=null){
			// Clears every other flag so exactly one type is selected, e.g. index 0 of three
			// leaves only the first selected.
			for(int count=0;count<mTypes.size();++count){
				mTypes.get(count).setIsSelected(index==count?true:false);	
			}
		}
		// The Handler gets what 5 with the selected type object as obj, which tells it apart from
		// the status list's what 4.
		mHandler.obtainMessage(5, mTypes.get(index)).sendToTarget();
		notifyDataSetChanged();

	}
}
