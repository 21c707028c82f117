/*
 * Backs a list of sender entries, each row showing a map's "name" and "phone", with one row drawn
 * as selected by position. Selection lives in an int index that setSelectedPosition updates and
 * then redraws at once via notifyDataSetChanged. The index defaults to 0, so the first row appears
 * selected until another is set. Rows reuse their child views through a holder stored in the
 * view's tag.
 */
package com.lanritia.android.hyt.activities.order.orderAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SenderInfoAdapter extends BaseAdapter {

	private List<HashMap<String, String>> items;
	private Context context;
	/**
	 * Compared with the row position in getView, so a value outside 0 to count-1 highlights no
	 * row.
	 */
	private int selectedPosition;

	public void setItems(List<HashMap<String, String>> items) {
		this.items = items;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public SenderInfoAdapter(Context context) {
		items = new ArrayList<HashMap<String, String>>();
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SenderViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new SenderViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choose_sender_info_list_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.dialog_person_name);
			viewHolder.phoneView = (TextView) convertView
					.findViewById(R.id.dialog_person_num);
			viewHolder.checkedView = (ImageView) convertView
					.findViewById(R.id.checked_img);
			viewHolder.outerLayout = (RelativeLayout) convertView.findViewById(R.id.outerlayout);
			viewHolder.dividerView = convertView.findViewById(R.id.dividerline);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SenderViewHolder) convertView.getTag();
		}

		HashMap<String, String> item = items.get(position);
		if (item != null) {
			viewHolder.nameView.setText(item.get("name"));
			viewHolder.phoneView.setText(item.get("phone"));
		}
		
		// Each branch resets the background, check mark and divider because recycled rows keep
		// their last state. For example, with selectedPosition 2 and four rows, row 2 gets the
		// green border and the check with its divider hidden, while rows 0, 1 and 3 show a divider
		// and no check.
		if(selectedPosition == position){
			viewHolder.outerLayout.setBackgroundResource(R.drawable.bg_with_green_strait);
			viewHolder.checkedView.setVisibility(View.VISIBLE);
			viewHolder.dividerView.setVisibility(View.GONE);
		}else{
			viewHolder.outerLayout.setBackgroundResource(R.color.transparent);
			viewHolder.checkedView.setVisibility(View.GONE);
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private class SenderViewHolder {
		TextView nameView;
		TextView phoneView;
		ImageView checkedView;
		RelativeLayout outerLayout;
		View dividerView;
	}
}
