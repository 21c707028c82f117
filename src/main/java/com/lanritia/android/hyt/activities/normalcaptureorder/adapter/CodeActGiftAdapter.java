/*
 * Feeds a list with GiftBean rows, showing each gift's name and its exchangeable count with the
 * unit "件".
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
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.GiftBean;

import java.util.List;

public class CodeActGiftAdapter extends BaseAdapter {
	private Context mContext;
	
	/**
	 * The list passed in is stored by reference. Null is allowed and shows as an empty list.
	 */
	private List<GiftBean> giftDataList;
	
	
	public void setDataList(List<GiftBean> dataList){
		this.giftDataList = dataList;
		
		// Every replacement, including null, refreshes the list at once.
		notifyDataSetChanged();
	}
	
	public CodeActGiftAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		
	}
	
	
	@Override
	public int getCount() {
		
		return (null==giftDataList?0:giftDataList.size());
	}

	@Override
	public Object getItem(int position) {
	
		return (null==giftDataList?null:giftDataList.get(position));
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids are not stable when the data changes.
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		
		ViewHolder holder;
        if(converView==null){
        	// A row is inflated only when there is no recycled view. Its two TextViews are cached
        	// in a ViewHolder tag, so recycled rows skip findViewById.
        	converView=LayoutInflater.from(mContext).inflate(R.layout.code_act_gift_list_item_layout, null);
     		holder=new ViewHolder();
     		
     		holder.name=(TextView) converView.findViewById(R.id.giveName_textView1);	     		
     		holder.num =(TextView) converView.findViewById(R.id.giveNum_textView2);
     		converView.setTag(holder);
   	 
   	 }else{
   		holder=(ViewHolder) converView.getTag();
   	 }
		
        GiftBean bean =(GiftBean)getItem(position);
        if(null==bean){
        	return null;
        }
        
        holder.name.setText(bean.getGiftName());
        // A count of 2 is shown as "2件".
        holder.num.setText(bean.getCanExchangeNum()+"件");
		return converView;
	}
	
  class ViewHolder {
	  
	  TextView name;
	  TextView num;
  }

}
