/*
 * Lists the point cost of each gift group as one text row, for example 100 shown as "100积分". It
 * reuses the gift list row layout and hides that layout's count text. Data arrives through
 * setPoints, which replaces the list and refreshes, and a null list shows no rows.
 */
package com.lanritia.android.hyt.point.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.point.beans.GiftGroupItem;

import java.util.List;

/**
 * 消耗码积分组列表适配器类
 */
public class PointsItemAdapter extends BaseAdapter  {
	/**
	 * Stays null until setPoints is called, which getCount and getItem treat as an empty list.
	 */
	private List<GiftGroupItem> points;
	private Context context;
	
	@Override
	public int getCount() {
		return points == null ? 0 : points.size();
	}

	@Override
	public Object getItem(int position) {
		return points == null ? null : points.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointsItemHolder holder = null;
		if (convertView == null) {
			// This is the same row layout GiftItemAdapter uses, so it has a count view that this
			// list does not need.
			convertView = LayoutInflater.from(context).inflate(R.layout.code_act_gift_list_item_layout, null);
			holder = new PointsItemHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.giveName_textView1);
			holder.countTv = (TextView) convertView.findViewById(R.id.giveNum_textView2);
			convertView.setTag(holder);
		} else {
			holder = (PointsItemHolder) convertView.getTag();
		}
		// The count view is hidden on every bind, including for recycled rows, because this list
		// shows only the point cost.
		holder.countTv.setVisibility(View.GONE);
		GiftGroupItem pointItem = (GiftGroupItem) getItem(position);
		if (pointItem == null) {
			return null;
		}
		
		// For example, a cost of 100 is shown as "100积分".
		holder.nameTv.setText(pointItem.getCostPoint()+"积分");
		
		return convertView;
	}
	
	class PointsItemHolder {
		TextView nameTv;
		TextView countTv;
	}

	public PointsItemAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Stores the given list reference and redraws the list.
	 */
	public void setPoints(List<GiftGroupItem> points) {
		this.points = points;
		notifyDataSetChanged();
	}
	

}
