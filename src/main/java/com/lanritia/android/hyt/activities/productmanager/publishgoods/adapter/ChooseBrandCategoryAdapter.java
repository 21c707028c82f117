package com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.publishgoods.bean.BrandCategoryItem;

import java.util.List;

/**
 * Brand categories to choose from; the row at the current index carries the check mark.
 */
public class ChooseBrandCategoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<BrandCategoryItem> mItems;
	private int mCurrentIndex = -1;

	public ChooseBrandCategoryAdapter(Context context, List<BrandCategoryItem> items) {
		mContext = context;
		mItems = items;
	}

	public void setCurrentIndex(int index) {
		mCurrentIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public BrandCategoryItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.subcategory_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.detail_TextView);
		ImageView imgView = (ImageView) convertView.findViewById(R.id.img_View);
		text.setText(mItems.get(position).getCategoryName());
		imgView.setVisibility(position == mCurrentIndex ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
