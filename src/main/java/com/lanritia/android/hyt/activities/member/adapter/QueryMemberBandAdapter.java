package com.lanritia.android.hyt.activities.member.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Brand rows for the member-brand filter. Each row is a map with "label", "value" and
 * "isChecked" ("true"/"false"). Whenever the data changes the listener learns whether every row
 * is now checked, so the screen's 全选 box follows the rows. The row is built in code.
 */
public class QueryMemberBandAdapter extends BaseAdapter {

	/**
	 * Told when all rows become checked, or when not all are.
	 */
	public interface AllCheckChangeListener {
		void setAllCheckOn();

		void setAllCheckOff();
	}

	private Context mContext;
	private AllCheckChangeListener mListener;
	private ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();

	public QueryMemberBandAdapter(Context context, AllCheckChangeListener listener) {
		mContext = context;
		mListener = listener;
	}

	public void addList(ArrayList<HashMap<String, String>> list) {
		if (list != null) {
			mData.addAll(list);
			notifyDataSetChanged();
		}
	}

	public ArrayList<HashMap<String, String>> getData() {
		return mData;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (mListener == null || mData.isEmpty()) {
			return;
		}
		boolean allChecked = true;
		for (HashMap<String, String> map : mData) {
			if (!"true".equals(map.get("isChecked"))) {
				allChecked = false;
				break;
			}
		}
		if (allChecked) {
			mListener.setAllCheckOn();
		} else {
			mListener.setAllCheckOff();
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
			holder.label = new TextView(mContext);
			row.addView(holder.label, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.check = new CheckBox(mContext);
			// The row handles the tap (the list's item click), so the box only shows the state.
			holder.check.setClickable(false);
			holder.check.setFocusable(false);
			row.addView(holder.check);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = mData.get(position);
		holder.label.setText(map.get("label"));
		holder.check.setChecked("true".equals(map.get("isChecked")));
		return convertView;
	}

	private static class ViewHolder {
		TextView label;
		CheckBox check;
	}
}
