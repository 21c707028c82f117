/*
 * Backs a two-level expandable list of merchandise categories: top-level items are the categories
 * in the supplied list, and their children are each category's sub-category list. getGroupView and
 * getChildView both inflate the same row layout and cache its views in a ViewHolder kept as the
 * view's tag. When the count flag is set, each label gets the item's SKU count in brackets. Each
 * row's text view is tagged with the item's id so a click handler can read it back.
 */
package com.lanritia.android.hyt.activities.productmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.bean.MerchandiseCategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CommonExpandListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * Holds its own copy of the caller's categories, so later changes to the caller's list do not
	 * show here.
	 */
	private List<MerchandiseCategoryItem> mGroupArray = new ArrayList<MerchandiseCategoryItem>();
	private int currentPosition[] = new int[] { 0, 0 };
	private Context mContext;
	private LinearLayout.LayoutParams mLayoutParams1;
	private LinearLayout.LayoutParams mLayoutParams2;
	private Boolean needShowCount;  //是否需要出现数量 

	public CommonExpandListAdapter(Context context,
			List<MerchandiseCategoryItem> groupArray, Boolean isNeedShowCount) {
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		if (groupArray != null) {
			mGroupArray.addAll(groupArray);
		}
		mLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Used for the child row's divider, which is two pixels high.
		mLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
		mLayoutParams1.leftMargin = 50;
		mLayoutParams2.leftMargin = 50;
		// setMargins replaces all four margins, so the divider ends up with a left margin of 73
		// and a right margin of 30.
		mLayoutParams2.setMargins(73, 0, 30, 0);
		this.needShowCount = isNeedShowCount;
	}

	@Override
	public int getGroupCount() {
		return mGroupArray != null ? mGroupArray.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group, or a group whose sub-category list is null, gives zero children.
		return mGroupArray != null && mGroupArray.get(groupPosition) != null
				&& mGroupArray.get(groupPosition).getSubCategoryList() != null ? mGroupArray
				.get(groupPosition).getSubCategoryList().size()
				: 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupArray.get(groupPosition) != null ? mGroupArray
				.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mGroupArray.get(groupPosition).getSubCategoryList() != null ? mGroupArray
				.get(groupPosition).getSubCategoryList().get(childPosition)
				: null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// 顶级菜单
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.single_choice_listview_item, null);
			// Group rows fill only the text and arrow fields of the holder; outerlayout and
			// dividerline stay null for holders made here.
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content_text);
			holder.arrowimg = (ImageView) convertView.findViewById(R.id.arrowimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mGroupArray != null) {
			if (needShowCount) {
				// With the count flag set, a category named "Milk" with 12 SKUs shows as
				// "Milk(12)".
				String titleNameString = mGroupArray.get(groupPosition).getCategoryName() + "(" + mGroupArray.get(groupPosition).getSkuCount() + ")";
				holder.contentText.setText(titleNameString);
			} else {
				holder.contentText.setText(mGroupArray.get(groupPosition)
						.getCategoryName());
			}
			// The group tag holds the id object itself, while child rows store it as a String.
			holder.contentText.setTag(mGroupArray.get(groupPosition).getId());
		}
		holder.arrowimg.setVisibility(View.VISIBLE);
		// The arrow points up while the group is open and down while it is closed, and it is reset
		// on every bind because recycled views keep the old image.
		if (isExpanded) {
			holder.arrowimg.setImageResource(R.drawable.up_arrow);
		} else {
			holder.arrowimg.setImageResource(R.drawable.down_arrow);
		}
		return convertView;
	}

	/**
	 * Stores the selected group and child position in currentPosition.
	 */
	public void setCurrentPosition(int groupPosition, int childPosition) {
		currentPosition[0] = groupPosition;
		currentPosition[1] = childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolder viewholder;
		// 子菜单
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.single_choice_listview_item, null);
			viewholder.contentText = (TextView) convertView
					.findViewById(R.id.content_text);
			// Child holders fill outerlayout and dividerline but not arrowimg.
			viewholder.outerlayout = (RelativeLayout) convertView
					.findViewById(R.id.outerlayout);
			viewholder.dividerline = convertView.findViewById(R.id.dividerline);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Text and tag are set only when the sub-category list exists and the child has a
		// non-empty name.
		if (mGroupArray.get(groupPosition).getSubCategoryList() != null 
				&& !TextUtils.isEmpty(((MerchandiseCategoryItem) mGroupArray.get(groupPosition).getSubCategoryList().get(childPosition)).getCategoryName())) {
			if (needShowCount) {
				String titleNameString = ((MerchandiseCategoryItem) mGroupArray.get(groupPosition).getSubCategoryList().get(childPosition)).getCategoryName()  + "(" + ((MerchandiseCategoryItem) mGroupArray.get(groupPosition).getSubCategoryList().get(childPosition)).getSkuCount() + ")";
				viewholder.contentText.setText(titleNameString);
			} else {
				viewholder.contentText.setText(((MerchandiseCategoryItem) mGroupArray.get(groupPosition)
						.getSubCategoryList().get(childPosition)).getCategoryName());
			}
			// Prefixing with an empty string turns the id into its String form for the tag.
			viewholder.contentText.setTag(""
					+ ((MerchandiseCategoryItem) mGroupArray.get(groupPosition).getSubCategoryList().get(childPosition))
							.getId());
		}
		// Layout params are applied on every bind, so both recycled and new child rows get the
		// same indent and divider margins.
		viewholder.outerlayout.setLayoutParams(mLayoutParams1);
		viewholder.dividerline.setLayoutParams(mLayoutParams2);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		ImageView arrowimg;
		TextView contentText;
		RelativeLayout outerlayout;
		View dividerline;
	}
}
