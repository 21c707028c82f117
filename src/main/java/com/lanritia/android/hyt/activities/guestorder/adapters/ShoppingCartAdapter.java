/*
 * Shows the shopping cart as groups. Each row is a group title above a nested list of that group's
 * goods, driven by its own ShoppingCardGoodItemAdapter. setData flattens a map into three parallel
 * lists (keys, group names and goods lists) indexed by row position. getView hands the nested
 * adapter the row's goods and key, and routes taps on a good to GoodDetailActivity. The shared
 * RefreshLinstener gets a price refresh when the cart is empty, and receives quantity and delete
 * events through the nested adapters.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovel.libwidgets.ListViewForScrollView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.guestorder.GoodDetailActivity;
import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCardDataBean;
import com.lanritia.android.hyt.activities.guestorder.linsteners.RefreshLinstener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingCartAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Parallel to keyList and goodDataList: index i in all three refers to the same map entry, so
	 * they are cleared and filled together.
	 */
	private List<String> groupNameList;
	private List<List<ShoppingCardDataBean>> goodDataList;
	private List<String> keyList;
	private RefreshLinstener refresLinstener;
	
	public ShoppingCartAdapter(Context mContext,RefreshLinstener refresLinstener)
	{
		this.mContext = mContext;
		this.refresLinstener = refresLinstener;
		this.keyList = new ArrayList<String>();
		this.groupNameList = new ArrayList<String>();
		this.goodDataList = new ArrayList<List<ShoppingCardDataBean>>();
	}
	
	/**
	 * Groups appear in the HashMap's iteration order, which is neither sorted nor insertion order.
	 * Does not notify, so the caller must refresh the list.
	 */
	public void setData(HashMap<String,List<ShoppingCardDataBean>>  data)
	{
		keyList.clear();
		groupNameList.clear();
		goodDataList.clear();
		// For a null or empty map, the lists stay cleared and only the listener's refreshPrices is
		// called.
		if(data == null || data.isEmpty()){
			refresLinstener.refreshPrices();
			return;
		}
		Iterator<Map.Entry<String, List<ShoppingCardDataBean>>> iters = data.entrySet().iterator();
		while (iters.hasNext()) {
			Map.Entry<String, List<ShoppingCardDataBean>> entry = iters.next();
			List<ShoppingCardDataBean> value = entry.getValue();
			keyList.add(entry.getKey());
			// The group title is the first good's brand name, so every list in the map must hold
			// at least one bean or get(0) throws.
			groupNameList.add(value.get(0).getBrandName());
			goodDataList.add(value);
		}
	}

	@Override
	public int getCount() {
		return groupNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupNameList.get(position);
	}
	
	public List<ShoppingCardDataBean> getItemList(int position){
		return goodDataList.get(position);
	}
	
	public Object getItemKey(int position){
		return keyList.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_card_item_layout, null);
			holder = new ViewHolder();
			holder.groupNameTextView = (TextView)convertView.findViewById(R.id.groupName_TextView);
			holder.dataListView = (ListViewForScrollView)convertView.findViewById(R.id.data_ListView);
			// One nested adapter is created per inflated row view and reused along with that
			// view's holder.
			holder.itemAdapter = new ShoppingCardGoodItemAdapter(mContext,refresLinstener);
			holder.dataListView.setAdapter(holder.itemAdapter);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		String groupName = (String)getItem(position);
		holder.groupNameTextView.setText(groupName);
		// Rebinds the reused nested adapter to this row's goods and key, then notifies it so the
		// inner list redraws with the new group.
		holder.itemAdapter.setGoodDataList(getItemList(position));
		holder.itemAdapter.setKey(getItemKey(position));
		holder.itemAdapter.notifyDataSetChanged();
		// A tap opens GoodDetailActivity with the good's SPU, sale flag, sale, group and terminal
		// codes. FLAG_ACTIVITY_SINGLE_TOP reuses the detail screen if it is already on top.
		holder.dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The item comes from the inner list's adapter, so it is a ShoppingCardDataBean
				// from this row's group.
				ShoppingCardDataBean bean = (ShoppingCardDataBean) arg0.getItemAtPosition(arg2);
				if (bean != null) {
					Intent intent = new Intent(mContext,GoodDetailActivity.class);
					intent.putExtra("SPU", bean.getSpuCode());
					intent.putExtra("IS_SPECTIAL_OFFER", bean.isSalePrice());
					intent.putExtra("specialofferCode", bean.getSaleID());
					intent.putExtra("groupCode", bean.getSaleGroupID());
					intent.putExtra("terminalCode", bean.getTerminalCode());
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		TextView groupNameTextView;
		ListViewForScrollView dataListView;
		ShoppingCardGoodItemAdapter itemAdapter;
	}
}
