/*
 * Shows the shopping cart as groups, one row per group, with each row holding a nested list driven
 * by its own child adapter. setGroups flattens a map of key to goods list into three parallel
 * lists that share one index: key, display name and goods. getView binds a row by handing the
 * group's goods and key to that row's child adapter. Taps on a nested item open the goods detail
 * screen, and all listener callbacks from the child rows go to the listener passed in here.
 */
package com.lanritia.android.hyt.shoppingGuide.adapters;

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
import com.lanritia.android.hyt.shoppingGuide.ShoppingGuideListener;
import com.lanritia.android.hyt.shoppingGuide.activities.GoodDetailActivity;
import com.lanritia.android.hyt.shoppingGuide.beans.GuideGoodsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartGroupAdapter extends BaseAdapter
{
	/**
	 * groupKeys, groupNames and groupItems stay the same length, and entry i of each describes the
	 * same group.
	 */
	private List<String> groupKeys;
	private List<String> groupNames;
	private List<List<GuideGoodsItem>> groupItems;
	private Context context;
	private ShoppingGuideListener listener;
	
	class ShoppingCartGroupViewHolder
	{
		TextView titleText;
		ListViewForScrollView dataList;
		ShoppingCartChildAdapter childAdapter;
	}
	public ShoppingCartGroupAdapter(Context context, ShoppingGuideListener listener)
	{
		this.context = context;
		this.listener = listener;
		groupKeys = new ArrayList<String>();
		groupNames = new ArrayList<String>();
		groupItems = new ArrayList<List<GuideGoodsItem>>();
	}
	/**
	 * Groups come out in the map's iteration order, which HashMap does not fix, so row order can
	 * change between calls. Each goods list must hold at least one item, since its first entry
	 * gives the group name. A null or empty map clears the lists and calls onDataChanged; a
	 * non-empty map does not redraw, so the caller has to.
	 */
	public void setGroups(HashMap<String, List<GuideGoodsItem>> groups)
	{
		groupKeys.clear();
		groupNames.clear();
		groupItems.clear();
		if(groups == null || groups.isEmpty())
		{
			listener.onDataChanged();
			return;
		}
		for(Map.Entry<String, List<GuideGoodsItem>> entry:groups.entrySet())
		{
			List<GuideGoodsItem> list = entry.getValue();
			groupKeys.add(entry.getKey()); 
			// The brand of the first item names the whole group, so a list whose first item has
			// brand "A" gives a row titled "A".
			groupNames.add(list.get(0).getBrandName());
			groupItems.add(list);
		}
	}
	@Override
	public int getCount() 
	{
		return groupNames.size();
	}

	@Override
	public Object getItem(int position) 
	{

		return groupNames.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ShoppingCartGroupViewHolder holder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopping_card_item_layout, null);
			holder = new ShoppingCartGroupViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.groupName_TextView);
			holder.dataList = (ListViewForScrollView) convertView.findViewById(R.id.data_ListView);
			
			// Each row view owns one child adapter for its lifetime; reuse only rebinds it to
			// another group.
			holder.childAdapter = new ShoppingCartChildAdapter(context, listener);
			holder.dataList.setAdapter(holder.childAdapter);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ShoppingCartGroupViewHolder) convertView.getTag();
		}
		
		String name = (String) getItem(position);
		holder.titleText.setText(name);
		//从子list里取数据.
		holder.childAdapter.setGoods(getGroupItems(position));
		holder.childAdapter.setCallbackTag(getGroupKey(position));
		// The child adapter's setters do not redraw, so this call is what refreshes the nested
		// list.
		holder.childAdapter.notifyDataSetChanged();

		// Replaced on each bind. It reads the tapped item from the nested list itself, so it needs
		// no group position.
		holder.dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				GuideGoodsItem item = (GuideGoodsItem) parent.getItemAtPosition(position);
				// Stops before building the intent when the nested list has no item at the tapped
				// position.
				if(item == null)
				{
					return;
				}
				Intent intent = new Intent(context, GoodDetailActivity.class);
				intent.putExtra("SPU", item.getSpuCode());
				intent.putExtra("name", item.getSpuDisplayName());
				intent.putExtra("IS_SPECTIAL_OFFER",item.isEnabled());
				intent.putExtra("specialofferCode",item.getCustomsDuty());
				intent.putExtra("groupCode", item.getVatDesc());
				intent.putExtra("tmsCode",item.getSource());
				// Brings an existing detail screen forward instead of stacking a second one when
				// it is already on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	public List<GuideGoodsItem> getGroupItems(int position)
	{
		return groupItems.get(position);
	}
	
	public Object getGroupKey(int position)
	{
		return groupKeys.get(position);
	}
}
