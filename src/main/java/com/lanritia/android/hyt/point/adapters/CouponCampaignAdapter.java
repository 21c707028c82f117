/*
 * Backs a ListView with campaign groups supplied through setGroups, showing only each group's name
 * in the same row layout the brand list uses. A null list counts as zero rows. Recycled rows keep
 * their single TextView in a ViewHolder stored as the row tag, so the lookup happens once per
 * inflated row.
 */
package com.lanritia.android.hyt.point.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.coupon.bean.CouponCampaignGroupBean;

import java.util.List;

@SuppressLint("InflateParams")
public class CouponCampaignAdapter extends BaseAdapter {

	private Context context;
	private List<CouponCampaignGroupBean> groups;

	public CouponCampaignAdapter(Context context) {
		this.context = context;
	}

	/**
	 * This only replaces the reference; the caller must call notifyDataSetChanged for rows to
	 * change.
	 */
	public void setGroups(List<CouponCampaignGroupBean> groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups == null ? null : groups.get(position);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			// Inflating with a null parent means the root's layout_width and layout_height are not
			// applied against the list, which is why the class suppresses InflateParams.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.conpon_brand_item_layout, null);

			viewHolder = new ViewHolder();
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.contextTextView);

			// 设置容器
			convertView.setTag(viewHolder);

		} else {
			// 取出容器
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponCampaignGroupBean group = (CouponCampaignGroupBean) getItem(position);
		if (group == null) {
			// A null group at this position yields a null row view.
			return null;
		}

		int couponCount = 0;
		int useCount = 0;
		
		if (group.getCouponInfoLists() != null) {
			couponCount = group.getCouponInfoLists().size();
		}

		if (group.getCouponConditionLists() != null) {
			useCount = group.getCouponConditionLists().size();
		}

		// Only the group name is shown; the coupon and condition counts above do not reach the row
		// text.
		viewHolder.nameText.setText(group.getGroupName());

		return convertView;
	}

	class ViewHolder {

		TextView nameText;

	}

}
