/*
 * Shows return money detail entries, one row each with amount, date, name, deducted amount and
 * transfer status. setValueList swaps in the caller's list without notifying the view. getView
 * binds each row through a holder kept in the view tag.
 */
package com.lanritia.android.hyt.activities.o2oorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.o2oorder.bean.MyReturnMoneyDetailListBean;

import java.util.ArrayList;

public class QueryMyReturnMoneyAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty and is read with no null check, so setValueList must receive a non-null list.
	 */
	ArrayList<MyReturnMoneyDetailListBean> myReturnMoneyBeans = new ArrayList<MyReturnMoneyDetailListBean>();
	
	public QueryMyReturnMoneyAdapter(Context context){
		mContext = context;
	};
	
	public void setValueList(ArrayList<MyReturnMoneyDetailListBean> returnMoneyBeans){
		myReturnMoneyBeans = returnMoneyBeans;
	}
	
	@Override
	public int getCount() {
		return myReturnMoneyBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return myReturnMoneyBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.query_my_return_money_detail_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.orderCountTv = (TextView) convertView.findViewById(R.id.orderCountTv);
			viewHolder.orderDataTv = (TextView) convertView.findViewById(R.id.orderDataTv);
			viewHolder.returnMoneyNameTv = (TextView) convertView.findViewById(R.id.returnMoneyNameTv);
			viewHolder.returnCountTv = (TextView) convertView.findViewById(R.id.returnCountTv);
			viewHolder.hadReturnMoneyTv = (TextView) convertView.findViewById(R.id.hadReturnMoneyTv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Goes through getItem, so it reads the same list as getCount.
		MyReturnMoneyDetailListBean myReturnMoneyBean = (MyReturnMoneyDetailListBean)getItem(position);
		// The order_count string resource is a prefix before the loans amount.
		viewHolder.orderCountTv.setText(mContext.getResources().getString(R.string.order_count)+ myReturnMoneyBean.getLoansAmount());
	    // An empty bill time hides the date view; the other branch makes it visible again, which a
	    // recycled row that was hidden needs.
	    if (myReturnMoneyBean.getDivideBillTime().equals("")) {
	    	viewHolder.orderDataTv.setVisibility(View.GONE);
	    	
		}else {
			viewHolder.orderDataTv.setVisibility(View.VISIBLE);
			viewHolder.orderDataTv.setText(myReturnMoneyBean.getDivideBillTime());
		}
		viewHolder.returnMoneyNameTv.setText(myReturnMoneyBean.getName());
		// Order type 7 takes the first color and any other type the second; both branches set a
		// color, so a reused row never keeps the old one.
		if (myReturnMoneyBean.getOrderType()==7) {
			viewHolder.returnCountTv.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b23));
		}else {
			viewHolder.returnCountTv.setTextColor(mContext.getResources().getColor(R.color.common_v2_4_b44_g));
		}
	    // A deducted amount of 20 shows as 20元.
	    viewHolder.returnCountTv.setText(myReturnMoneyBean.getDeducteAmount()+"元");
	    viewHolder.hadReturnMoneyTv.setText(myReturnMoneyBean.getTransferStatus());
		return convertView;
	}
	
	class ViewHolder{
		TextView orderCountTv;
		TextView orderDataTv;
		TextView returnMoneyNameTv;
		TextView returnCountTv;
		TextView hadReturnMoneyTv;
	}
}
