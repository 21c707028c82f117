/*
 * Shows a list of three-column table items, each row with two text cells and a score whose color
 * depends on its sign. setDataList installs the list and addDataList extends it, but addDataList
 * needs a list to be set first. Neither method refreshes the view.
 */
package com.lanritia.android.hyt.activities.member.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;

import java.util.List;

public class MemberCommonNotesAdapter extends BaseAdapter{
	
	private Context mContext;
	
	private List<CommonTableItem> dataList;
	
	public MemberCommonNotesAdapter (Context context){
		this.mContext = context;
	}
	
	/**
	 * Replaces the list reference. The old list is cleared first only when the new one is a
	 * different, non-empty list, which also empties the caller's former list.
	 */
	public void setDataList(List<CommonTableItem> dataList) {
		if(this.dataList != null && dataList != null && this.dataList != dataList && !dataList.isEmpty()){
			this.dataList.clear();
		}
		this.dataList = dataList;
	}

	/**
	 * Does nothing until setDataList has installed a list. Items are appended to that same list
	 * object, which the caller may also hold.
	 */
	public void addDataList(List<CommonTableItem> addDataList) {
		if(addDataList != null && dataList != null && !addDataList.isEmpty()){
			this.dataList.addAll(addDataList);
		}
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList != null ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_1, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_r1_c1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_r2_c1);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv_r2_c2);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns null when no list is set, so this relies on getCount returning 0 in that
		// case.
		CommonTableItem item = (CommonTableItem) getItem(position);
		holder.tv1.setText(item.getC1());
		holder.tv2.setText(item.getC2());
		// C3 must hold an integer string, since Integer.parseInt throws NumberFormatException on
		// null, empty or non-numeric text. For example, "5" and "0" take the first color and "-3"
		// takes the second. The unparsed text is shown, followed by the points suffix.
		int point = Integer.parseInt(item.getC3());
		if(point >= 0){
			holder.tv3.setText(Html.fromHtml("<font color=#FE7522>"+item.getC3()+"</font>"+"分"));
		}else {
			holder.tv3.setText(Html.fromHtml("<font color=#90C45C>"+item.getC3()+"</font>"+"分"));
		}
		return convertView;
	}

	class ViewHolder{
		TextView tv1;
		TextView tv2;
		TextView tv3;
	}
	
}
