/*
 * Turns the login user's module records into home-grid tiles: each record is mapped with
 * GridItem.getHeadShopItem, records with no tile are skipped, and a settings tile with a null code
 * is appended last. getView binds title and icon and shows the order-count badge only on the
 * pending-order tile. change rebuilds the tiles from the current records, and setOrderNumber
 * refreshes the badge.
 */
package com.lanritia.android.hyt.activities.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.homepage.GridItem;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店主页gridview 适配器
 * 
 * 
 */
public class HeadShopAdapter extends BaseAdapter {

	private List<CompetenceBean> codeList = new ArrayList<CompetenceBean>();

	private List<GridItem> itemList = new ArrayList<GridItem>();

	private Context mContext;

	/**
	 * Badge count for the pending-order tile, set from the activity's home response; 0 hides the
	 * badge.
	 */
	private int orderNumber = 0;

	private LoginInfoUtil loginInfo;

	public HeadShopAdapter(Context context) {

		mContext = context;

		loginInfo = LoginInfoUtil.getIntance(context);
		
		codeList = loginInfo.getHeadShopGridViewModuleRecords();

		// With null records, the grid stays empty and even the settings tile is left out.
		if (codeList != null) {

			for (CompetenceBean moudule : codeList) {

				GridItem item = GridItem.getHeadShopItem(moudule);
				
				if (item != null) {

					itemList.add(item);
				}

			}
			
			// 添加 "设置"门格

			GridItem item = new GridItem(null, mContext.getResources().getString(R.string.shezhi), R.drawable.sitebig);
			itemList.add(item);

		}

	}
	
	public void setCodeListChange() {

		// Rebuilds from scratch so tiles for modules the user lost disappear. The old record list
		// is cleared before the new records are fetched.
		itemList.clear();  // 清除列表

		codeList.clear();

		codeList = loginInfo.getHeadShopGridViewModuleRecords();

		for (CompetenceBean moudule : codeList) {

			GridItem item = GridItem.getHeadShopItem(moudule);
			if (item != null) {
				itemList.add(item);
			}
		}

		// 添加 "设置"门格

		GridItem item = new GridItem(null, mContext.getResources().getString(R.string.shezhi), R.drawable.sitebig);
		itemList.add(item);

		this.notifyDataSetChanged();

	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int positon) {
		return itemList.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with no parent; the ViewHolder in the tag lets recycled cells skip the
			// findViewById lookups.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.textview);
			viewHolder.btn = (Button) convertView.findViewById(R.id.bt_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GridItem item = itemList.get(position);
		viewHolder.textView.setText(item.getTitle());
		viewHolder.imageView.setImageResource(item.getImageId());
		
		// Every cell path sets the badge visibility, so a recycled view never keeps a badge from
		// another tile; for example, a count of 3 shows "3" and a count of 0 hides the badge.
		if (HytAppConstants.MY_PENDING_ORDER.equals(item.getCode())) {
			if (orderNumber != 0) {
				viewHolder.btn.setText("" + orderNumber);
				viewHolder.btn.setVisibility(View.VISIBLE);
			} else {
				viewHolder.btn.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.btn.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class ViewHolder { // 子选项
		Button btn;
		ImageView imageView;
		TextView textView;
	}
	
	/**
	 * Empties both lists without notifying the grid; the caller must refresh it.
	 */
	public void clear()
	{
		codeList.clear();
		itemList.clear();
	}
	
	/**
	 * 当所在门店或模块有变化时，界面动态变
	 */
	public void change(){
		setCodeListChange();
		this.notifyDataSetChanged();
	}

}
