/*
 * Feeds a list with gift point groups, reusing the gift row layout. It shows only the point value
 * with the unit "积分" and hides the count column.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.GiftAndExchangeGroup;

import java.util.List;

public class CodeActGiftPointAdapter extends BaseAdapter {
	private Context mContext;
	
	private List<GiftAndExchangeGroup> pointList;
	
	
	public void setPointList(List<GiftAndExchangeGroup> pointList) {
		this.pointList = pointList;
		// Refreshes immediately; a null list shows as empty.
		notifyDataSetChanged();
	}
	
	public CodeActGiftPointAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		
	}
	
	
	@Override
	public int getCount() {
		
		return (null==pointList?0:pointList.size());
	}

	@Override
	public Object getItem(int position) {
	
		return (null==pointList?null:pointList.get(position));
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		
		ViewHolder holder;
        if(converView==null){
        	// Shares the layout of CodeActGiftAdapter, so both row TextViews exist even though
        	// only the name is used here.
        	converView=LayoutInflater.from(mContext).inflate(R.layout.code_act_gift_list_item_layout, null);
     		holder=new ViewHolder();
     		
     		holder.name=(TextView) converView.findViewById(R.id.giveName_textView1);	     		
     		holder.num =(TextView) converView.findViewById(R.id.giveNum_textView2);
     		converView.setTag(holder);
   	 
   	 }else{
   		holder=(ViewHolder) converView.getTag();
   	 }
		
        // Hidden on every bind, before the null check, so every row this adapter binds shows a
        // single column.
        holder.num.setVisibility(View.GONE);
        
        GiftAndExchangeGroup bean =(GiftAndExchangeGroup)getItem(position);
        if(null==bean){
        	return null;
        }
        
        // A group with 50 points reads "50積分" written as "50积分".
        holder.name.setText(bean.getGiftPoint()+"积分");
		return converView;
	}
	
  class ViewHolder {
	  
	  TextView name;
	  TextView num;
   }
    
}
