/*
 * Backs a selectable list of categories or brands whose first row is always labelled "全部".
 * setmCategories fills the shared mCategories list with a parent item at index 0 followed by its
 * children, and setBrandsData fills it with a blank item at index 0 followed by one item per
 * brand. onItemClick marks the clicked item as the only selected one and posts it to the Handler,
 * which is set only by the Context/Handler constructor. getView then redraws each row's label and
 * selection look from the same list.
 */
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
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseBrandBean;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<MerchandiseCategoryItem> mCategories;
	private Handler mHandler;
	private String mParentCategoryId, mParentCategoryName;
	/**
	 * Brand mode: chooses message code 4 instead of 2 in onItemClick, and the unselected row
	 * colour in getView.
	 */
	private boolean isPinPai = false;

	public SubCategoryListViewAdapter(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		mCategories = new ArrayList<MerchandiseCategoryItem>();

	}

	/**
	 * A null list is ignored and leaves the rows unchanged; otherwise the rows are rebuilt, and
	 * index 0 holds an empty item because getView labels row 0 as "全部" whatever it contains. Each
	 * brand's name and id become an item's name and value, so 3 brands give 4 rows.
	 */
	public void setBrandsData(List<MerchandiseBrandBean> mData) {
		if (mData != null) {
			mCategories.clear();
			MerchandiseCategoryItem category = new MerchandiseCategoryItem();
			mCategories.add(0, category);

			for (MerchandiseBrandBean brandBean : mData) {
				MerchandiseCategoryItem item = new MerchandiseCategoryItem();
				item.setCategoryName(brandBean.getBrandName());
				item.setCategoryValue(brandBean.getBrandId());
				mCategories.add(item);
			}
			notifyDataSetChanged();
		}
	}

	public SubCategoryListViewAdapter(Context context,
			List<MerchandiseCategoryItem> categoryIems) {
		mContext = context;
		mCategories = categoryIems;
	}

	public void setIsPinPai(boolean isPinPai) {
		this.isPinPai = isPinPai;
	}

	/**
	 * The parent goes in at index 0, so choosing the "全部" row sends the parent's id and name to
	 * the handler; a parent with 5 children gives 6 rows.
	 */
	public void setmCategories(String parentCategoryId,
			String parentCategoryName,
			List<MerchandiseCategoryItem> childrenncategoryIems) {
		if (mCategories != null) {
			mCategories.clear();
		}

		mParentCategoryName = parentCategoryName;
		mParentCategoryId = parentCategoryId;

		MerchandiseCategoryItem pCategoryItem = new MerchandiseCategoryItem();
		pCategoryItem.setCategoryName(parentCategoryName);
		pCategoryItem.setCategoryValue(parentCategoryId);
		mCategories.add(0, pCategoryItem);

		mCategories.addAll(childrenncategoryIems);

		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list after adding.
	 */
	public void addCategoryies(MerchandiseCategoryItem categoryIem) {
		if (mCategories != null) {
			mCategories.add(categoryIem);
		}
	}

	/**
	 * Clears every other item's flag so exactly the clicked row stays selected. position must lie
	 * between 0 and size-1, or get throws.
	 */
	public void onItemClick(int position) {
		if (mCategories != null) {
			for (int i = 0; i < mCategories.size(); i++) {
				mCategories.get(i).setmIsSelected(position == i);
			}
		}

		// Code 4 reports a brand pick and code 2 a category pick; both carry the clicked item as
		// the message object.
		if (isPinPai) {
			mHandler.obtainMessage(4,
					mCategories.get(position)).sendToTarget();
		} else {
			mHandler.obtainMessage(
					2,
					mCategories.get(position)).sendToTarget();

		}
		notifyDataSetChanged();
	}

	public String getmParentCategoryId() {
		return mParentCategoryId;
	}

	public String getmParentCategoryName() {
		return mParentCategoryName;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of throwing.
		return mCategories == null ? 0 : mCategories.size();
	}

	@Override
	public MerchandiseCategoryItem getItem(int arg0) {
		return mCategories == null ? null : mCategories.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Builds the row and caches its three views in a Holder tag; recycled rows reuse the
		// cached views.
		if (convertView == null) {
			holder = new Holder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.subcategory_item, null);
			holder.mainLayout = (RelativeLayout) convertView
					.findViewById(R.id.mian_RelativeLayout);
			holder.text = (TextView) convertView
					.findViewById(R.id.detail_TextView);
			holder.imgView = (ImageView) convertView
					.findViewById(R.id.img_View);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 是否选中
		if (mCategories != null && !mCategories.isEmpty()) {

			// Row 0 always shows the fixed label, so the name of the parent or placeholder item at
			// index 0 is never displayed.
			if (position == 0) {
				holder.text.setText("全部");
			} else {
				holder.text.setText(mCategories.get(position).getCategoryName()
						.trim());
			}

			// Both branches set the background and the image visibility, because a recycled row
			// may still show the previous row's selection.
			if (mCategories.get(position).ismIsSelected()) {
				holder.mainLayout.setBackgroundResource(R.drawable.border_green);
				holder.imgView.setVisibility(View.VISIBLE);
			} else {
				if (!isPinPai) {
					holder.mainLayout.setBackgroundColor(mContext
							.getResources().getColor(R.color.white));
				} else {
					holder.mainLayout.setBackgroundColor(mContext
							.getResources().getColor(R.color.common_v2_4_b8));
				}
				holder.imgView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	static class Holder {
		RelativeLayout mainLayout;
		TextView text;
		ImageView imgView;
	}
}
