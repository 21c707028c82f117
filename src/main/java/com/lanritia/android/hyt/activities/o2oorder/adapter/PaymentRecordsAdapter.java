/*
 * Lists payment records with account, amount and transfer time, and opens a detail screen when a
 * row is tapped. The list starts empty. setDataList swaps in the caller's list, addDataList
 * appends to the current one, and clear empties it and redraws.
 */
package com.lanritia.android.hyt.activities.o2oorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.o2oorder.PaymentRecordDetailActivity;
import com.lanritia.android.hyt.activities.o2oorder.bean.PaymentRecordItem;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordsAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Used as the launching context for the detail screen.
	 */
	private Activity mActivity;
	private List<PaymentRecordItem> mList = new ArrayList<PaymentRecordItem>();
	
	public PaymentRecordsAdapter(Context mContext,Activity mActivity){
		this.mContext = mContext;
		this.mActivity = mActivity;
	}
	
	/**
	 * A non-empty new list first empties the old one; the field then points at the caller's list
	 * in every case, and a null list counts as zero rows.
	 */
	public void setDataList(List<PaymentRecordItem> list){
		if(null != list && !list.isEmpty()){
			mList.clear();
		}
		mList = list;
	}
	
	public void addDataList(List<PaymentRecordItem> addlist){
		if(null != addlist && !addlist.isEmpty())
			this.mList.addAll(addlist);			
	}
	
	public void clear()
	{
		mList.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and the holder kept in the tag.
		if(null == convertView){
			viewHolder = new ViewHolder();		
			convertView = LayoutInflater.from(mContext).inflate(R.layout.payment_record_list_item, null);
			//银号账户
			viewHolder.bank_account = (TextView) convertView.findViewById(R.id.bank_account);
			//消费金额
			viewHolder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
			//收款时间
			viewHolder.pay_time = (TextView)convertView.findViewById(R.id.pay_time);
			
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		

		// final so the click listener below captures this row's record.
		final PaymentRecordItem recordItem = mList.get(position);
		if(null == recordItem ) return convertView;
		
		//银号账户
		viewHolder.bank_account.setText(recordItem.getSettleAccountId());
		//消费金额
		viewHolder.cost_price.setText(recordItem.getExceptAmount() + "元");
		//收款时间
		viewHolder.pay_time.setText(recordItem.getTransferTime());
		
		// A new listener is set on every bind, so a recycled row opens the record it now shows;
		// the settle account id travels to the detail screen under the params extra.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mActivity,PaymentRecordDetailActivity.class);
				mIntent.putExtra("params", recordItem.getSettleAccountId());
				mActivity.startActivity(mIntent);
			}
		});
		
		return convertView;
		
	}
	
	 class ViewHolder {
		//银号账户
		TextView bank_account;
		//消费金额
		TextView cost_price;
		//收款时间
		TextView pay_time;
		
	 }
	 
}
