package com.lanritia.android.hyt.point.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.IdNameChildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选券页下拉菜单里的品类/系列列表，每行显示节点名称。
 */
public class CategoryAdapter extends BaseAdapter {

	private final Context context;
	private List<IdNameChildBean> data;

	public CategoryAdapter(Context context, List<IdNameChildBean> data) {
		this.context = context;
		setData(data);
	}

	/** A null list shows no rows. */
	public void setData(List<IdNameChildBean> data) {
		this.data = data != null ? data : new ArrayList<IdNameChildBean>();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public IdNameChildBean getItem(int position) {
		return position >= 0 && position < data.size() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		IdNameChildBean item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item != null ? item.getName() : "");
		return convertView;
	}
}
