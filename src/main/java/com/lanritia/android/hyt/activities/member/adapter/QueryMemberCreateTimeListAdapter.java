/*
 * Shows a single-choice list of labels, each row taken from a map, with the row at currentIndex
 * highlighted by a green background and a check mark. addData appends maps and setCurrentIndex
 * moves the selection, and both refresh the view at once. currentIndex starts at 0, so the first
 * row is shown as selected until another index is set.
 */
package com.lanritia.android.hyt.activities.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryMemberCreateTimeListAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Index of the highlighted row. An index outside the list highlights no row.
	 */
	private int currentIndex;
	private List<HashMap<String,String>> mData;
	
	public QueryMemberCreateTimeListAdapter(Context context){
		mData = new ArrayList<HashMap<String,String>>();
		mContext = context;
	}
	
	/**
	 * A null list is ignored. Otherwise the entries are appended and never replace existing ones.
	 */
	public void addData( List<HashMap<String,String>> data){
		if(data != null){
			mData.addAll(data);
		    notifyDataSetChanged();
		}
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		notifyDataSetChanged();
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
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.query_member_createtime_listitem, null);
			viewHolder.outerLayout = convertView.findViewById(R.id.outerlayout);
			viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
			viewHolder.dividerLine = convertView.findViewById(R.id.dividerline);
			viewHolder.checked_img = (ImageView) convertView.findViewById(R.id.checked_img);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		HashMap<String,String> map = mData.get(position);
		// A map may carry a createTime or a memberOwner label. When both are present, memberOwner
		// is shown because it is set last.
		if(map != null && map.get("createTime") != null){
			viewHolder.textview.setText(map.get("createTime"));
		}
		if(map != null && map.get("memberOwner") != null){
			viewHolder.textview.setText(map.get("memberOwner"));
		}
		
		// The selected row shows the check mark and hides its divider, and every other row does
		// the reverse. Both branches set all three views, so recycled rows are always reset.
		if(currentIndex == position){
			viewHolder.outerLayout.setBackgroundResource(R.drawable.bg_with_green_strait);
			viewHolder.checked_img.setVisibility(View.VISIBLE);
			viewHolder.dividerLine.setVisibility(View.GONE);
		}else {
			viewHolder.outerLayout.setBackgroundResource(R.color.transparent);
			viewHolder.checked_img.setVisibility(View.GONE);
			viewHolder.dividerLine.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	private class ViewHolder {
		View outerLayout;
        TextView textview;
        View dividerLine;
        ImageView checked_img;
    }
	
}
