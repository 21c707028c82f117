package com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.bean.MerchandiseCategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Left list of top-level categories. A tap marks the row, then posts message 3 (the tapped item,
 * so the host records it as the current category) and message 0 (its sub-categories, for the
 * right list) to the host's Handler.
 */
public class CategoryListViewAdapter extends BaseAdapter {

	private static final int MSG_CATEGORY_CHOSEN = 3;
	private static final int MSG_SUB_CATEGORIES = 0;

	private Context mContext;
	private Handler mHandler;
	private List<MerchandiseCategoryItem> mCategories = new ArrayList<MerchandiseCategoryItem>();

	public CategoryListViewAdapter(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * Null input leaves the list as it was.
	 */
	public void setmCategories(List<MerchandiseCategoryItem> categories) {
		if (categories != null) {
			mCategories.clear();
			mCategories.addAll(categories);
			notifyDataSetChanged();
		}
	}

	public void onItemClick(int position) {
		if (position < 0 || position >= mCategories.size()) {
			return;
		}
		for (int i = 0; i < mCategories.size(); i++) {
			mCategories.get(i).setmIsSelected(position == i);
		}
		MerchandiseCategoryItem item = mCategories.get(position);
		mHandler.obtainMessage(MSG_CATEGORY_CHOSEN, item).sendToTarget();
		List<MerchandiseCategoryItem> children = item.getSubCategoryList() == null
				? new ArrayList<MerchandiseCategoryItem>() : item.getSubCategoryList();
		mHandler.obtainMessage(MSG_SUB_CATEGORIES, children).sendToTarget();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCategories.size();
	}

	@Override
	public MerchandiseCategoryItem getItem(int position) {
		return mCategories.get(position);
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
		RelativeLayout mainLayout = (RelativeLayout) convertView.findViewById(R.id.mian_RelativeLayout);
		TextView text = (TextView) convertView.findViewById(R.id.detail_TextView);
		ImageView imgView = (ImageView) convertView.findViewById(R.id.img_View);
		MerchandiseCategoryItem item = mCategories.get(position);
		text.setText(item.getCategoryName() == null ? "" : item.getCategoryName().trim());
		if (item.ismIsSelected()) {
			mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			imgView.setVisibility(View.VISIBLE);
		} else {
			mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_v2_4_b8));
			imgView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
