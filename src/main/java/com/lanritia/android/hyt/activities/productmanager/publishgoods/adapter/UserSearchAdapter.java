/*
 * Shows search history strings, one per row, each trimmed, in a list view. setData replaces the
 * list and reverses it in place before refreshing. getItem and getView both check the position
 * against the list size.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserSearchAdapter extends BaseAdapter {

	private Context context;
	private List<String> mHistories;

	public UserSearchAdapter(Context context) {
		this.context = context;
		mHistories = new ArrayList<String>();
	}

	public UserSearchAdapter(Context context, List<String> mHistories) {
		this.context = context;
		this.mHistories = mHistories;

	}

	/**
	 * Reverses the caller's own list object rather than a copy, so the caller sees the new order;
	 * passing the same list twice restores the original order.
	 */
	public void setData(List<String> mHistories) {
		this.mHistories = mHistories;
		Collections.reverse(this.mHistories);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mHistories == null ? 0 : mHistories.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for a null list or a position past the end, instead of throwing.
		return mHistories == null || arg0 >= mHistories.size() ? null
				: mHistories.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	static class Holder {
		TextView tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.history_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.historyKeyword);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Leaves the recycled row's old text when the position is out of range.
		if (mHistories != null && position < mHistories.size()) {
			holder.tv.setText(mHistories.get(position).trim());
		}

		return convertView;
	}

}
