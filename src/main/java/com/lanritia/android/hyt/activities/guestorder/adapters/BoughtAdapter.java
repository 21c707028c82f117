/*
 * Shows purchased goods grouped by brand, one group per row. setData flattens a map into three
 * parallel lists, and each row's getView hands that group's goods to a nested BoughtItemAdapter
 * shown in a ListViewForScrollView. Index i in keyList, groupNameList and goodDataList always
 * refers to the same map entry, so the three lists are only filled together in setData.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovel.libwidgets.ListViewForScrollView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCardDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BoughtAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> keyList;
	private List<String> groupNameList;
	private List<List<ShoppingCardDataBean>> goodDataList;
	
	public BoughtAdapter(Context context) {
		this.mContext = context;
		
		keyList = new ArrayList<String>();
		groupNameList = new ArrayList<String>();
		goodDataList = new ArrayList<List<ShoppingCardDataBean>>();
	}
	
	/**
	 * Rebuilds all three lists from scratch. Groups follow HashMap iteration order, not insertion
	 * order. Every value list must hold at least one bean, because the group title is read from
	 * its first element.
	 */
	public void setData(HashMap<String, List<ShoppingCardDataBean>> data) {
		keyList.clear();
		groupNameList.clear();
		goodDataList.clear();
		
		Iterator<Map.Entry<String, List<ShoppingCardDataBean>>> iters = data.entrySet().iterator();  
		while (iters.hasNext()) {
			Map.Entry<String, List<ShoppingCardDataBean>> entry = iters.next();
			List<ShoppingCardDataBean> value = entry.getValue();
			
			keyList.add(entry.getKey());
			groupNameList.add(value.get(0).getBrandName());
			goodDataList.add(value);
		}
	}
	
	@Override
	public int getCount() {
		// One row per group; groupNameList always has the same size as the other two lists.
		return groupNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<ShoppingCardDataBean> getItemList(int index) {
		return goodDataList.get(index);
	}
	
	/**
	 * Returns the map key of the group at index, so a caller can trace a row back to the entry it
	 * gave to setData.
	 */
	public Object getItemKey(int index) {
		return keyList.get(index);
	}

	class ViewHolder {
		TextView groupNameTextView;
		ListViewForScrollView dataListView;
		BoughtItemAdapter itemAdapter;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_card_item_layout, null);
		
			holder = new ViewHolder();
			holder.groupNameTextView = (TextView) convertView.findViewById(R.id.groupName_TextView);
			holder.dataListView = (ListViewForScrollView) convertView.findViewById(R.id.data_ListView);
			// Each inflated row owns one nested adapter. Recycled rows keep that adapter and only
			// swap its list below.
			holder.itemAdapter = new BoughtItemAdapter(mContext);
			holder.dataListView.setAdapter(holder.itemAdapter);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String groupName = (String) getItem(position);
		holder.groupNameTextView.setText(groupName);
		
		holder.itemAdapter.setGoodDataList(getItemList(position));
		// Needed because setGoodDataList only replaces the reference. Without this call the nested
		// list would keep showing the previous group's goods.
		holder.itemAdapter.notifyDataSetChanged();
		
		return convertView;
	}

}
