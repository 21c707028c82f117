/*
 * Lists coupon status choices as single-select rows and reports the chosen one to a Handler. Each
 * row shows the trimmed status name; the selected row gets a bordered background and a visible
 * check image, the others a plain color and a hidden image. onItemClick sets the selection flags
 * on the status objects, sends message 4 with the chosen object, then refreshes so the new
 * highlight appears.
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
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponStatus;

import java.util.ArrayList;
import java.util.List;

public class CouponStatusAdapter extends BaseAdapter {
	
	private Context mContext;

	/**
	 * Receives the selection messages posted by onItemClick.
	 */
	private Handler mHandler;
	
	private List<TerminalCouponStatus> mStatus;
	
	static class Holder{
		RelativeLayout mainLayout;
		TextView text;
		ImageView imgView;
	}
	
	public CouponStatusAdapter(Context context,List<TerminalCouponStatus> status,Handler handler){
		mHandler=handler;
		mContext = context;
		if(null == status) {
			mStatus = new ArrayList<TerminalCouponStatus>();
		} else {
			mStatus = status;
		}
	}
	
	/**
	 * 设置数据
	 * @param status
	 */
	public void setCouponStatusData(List<TerminalCouponStatus> status) {
		// A null list is ignored and the current data stays shown.
		if(null!=status){
			mStatus = status;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mStatus!=null?mStatus.size():0;
	}

	@Override
	public TerminalCouponStatus getItem(int position) {
		return mStatus!=null?mStatus.get(position):null;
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
		if(mStatus!=null&&!mStatus.isEmpty()){
			holder.text.setText(mStatus.get(position).getStatusName().trim());
			if(mStatus.get(position).isSelected()){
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
	 * 易果券状态选择
	 * @param index
	 */
	public void onItemClick(int index){
		if(mStatus!=null){
			// Clears every other flag so exactly one item is selected, e.g. index 2 of four leaves
			// only item 2 selected.
			for(int count=0;count<mStatus.size();++count){
				mStatus.get(count).setIsSelected(index==count?true:false);	
			}
		}
		// The Handler gets what 4 with the selected status object as obj.
		mHandler.obtainMessage(4, mStatus.get(index)).sendToTarget();
		notifyDataSetChanged();

	}
}
