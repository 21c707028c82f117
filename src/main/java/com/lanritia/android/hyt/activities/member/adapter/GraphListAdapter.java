package com.lanritia.android.hyt.activities.member.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.domain.member.MyMemberChartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows under the member-source pie chart: the slice colour, the source name, the number of
 * members and their share. The row is built in code.
 */
public class GraphListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyMemberChartItem> mData = new ArrayList<MyMemberChartItem>();

	public GraphListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Null input is ignored; the caller notifies.
	 */
	public void addList(List<MyMemberChartItem> list) {
		if (list != null) {
			mData.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(24, 20, 24, 20);
			holder.color = new View(mContext);
			row.addView(holder.color, new LinearLayout.LayoutParams(30, 30));
			holder.name = new TextView(mContext);
			holder.name.setPadding(16, 0, 0, 0);
			row.addView(holder.name, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.persons = new TextView(mContext);
			row.addView(holder.persons);
			holder.percentage = new TextView(mContext);
			holder.percentage.setPadding(16, 0, 0, 0);
			row.addView(holder.percentage);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyMemberChartItem item = mData.get(position);
		try {
			holder.color.setBackgroundColor(Color.parseColor("#" + item.getColorImage()));
		} catch (RuntimeException e) {
			holder.color.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.name.setText(item.getSourceName() == null ? "" : item.getSourceName());
		holder.persons.setText(item.getPersons() == null ? "" : item.getPersons() + "人");
		holder.percentage.setText(item.getPercentage() == null ? "" : item.getPercentage() + "%");
		return convertView;
	}

	private static class ViewHolder {
		View color;
		TextView name;
		TextView persons;
		TextView percentage;
	}
}
