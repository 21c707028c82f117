/*
 * Lists payment types with one of them marked as chosen by its index, and lets the caller read
 * back the chosen type or its value. selectedIndex starts at 0, so the first entry counts as
 * chosen until setSelectedIndex moves it and redraws the list. setPayTypes replaces the list
 * without redrawing, so the caller has to call notifyDataSetChanged afterwards.
 */
package com.lanritia.android.hyt.shoppingGuide.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.shoppingGuide.beans.SettlementPayTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SettlementPayTypeAdapter extends BaseAdapter {
	
	private Activity activity;
	/**
	 * Index into payTypes. getSelectedValue and getSelectedPayType need it to be within the list's
	 * bounds whenever the list is not empty.
	 */
	private int selectedIndex;
	private final int limit = 100000;	
	private List<SettlementPayTypeBean> payTypes;
	
	public SettlementPayTypeAdapter(Activity activity) {
		this.payTypes = new ArrayList<SettlementPayTypeBean>();
		this.activity = activity;
		selectedIndex = 0;
	}

	public List<SettlementPayTypeBean> getPayTypes() {
		return payTypes;
	}
	/**
	 * Stores the reference as given and does not redraw.
	 */
	public void setPayTypes(List<SettlementPayTypeBean> payTypes) {
		this.payTypes = payTypes;
	}
	
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns an empty string when there is no list or the list is empty, instead of reading an
	 * index that does not exist.
	 */
	public String  getSelectedValue(){
		if(payTypes != null && !payTypes.isEmpty()){
			return payTypes.get(selectedIndex).getValue();
		}
		return "";
	}

	/**
	 * Uses the same guard as getSelectedValue, returning null for a missing or empty list.
	 */
	public SettlementPayTypeBean getSelectedPayType() {
		if(payTypes != null && !payTypes.isEmpty()){
			return payTypes.get(selectedIndex);
		}
		return null;
	}

	@Override
	public int getCount() {
		if(payTypes == null){
			return 0;
		}
		return payTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettlementPayTypeViewHolder holder;
		if (convertView == null) {
			holder = new SettlementPayTypeViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.settlement_listitem_layout, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.pay_type_tv);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.outerlayout);
			convertView.setTag(holder);
		} else {
			holder = (SettlementPayTypeViewHolder) convertView.getTag();
		}
		SettlementPayTypeBean bean = payTypes.get(position);
		if (bean.getName() != null ) {
			holder.nameText.setText(bean.getName());
		}
		// Both images are set on every bind, so a reused row loses the chosen mark when it moves
		// to another position.
		if(selectedIndex == position){
			holder.checkImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.chosen));
		}else{
			holder.checkImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.normal));
		}
		return convertView;
	}
	
	private class SettlementPayTypeViewHolder {
		TextView nameText;
		ImageView checkImage;
		View rootView;
	}
}
