/*
 * Drives an ExpandableListView of coupon campaign groups. Each header shows the group name, a
 * coupon total and an up or down arrow, and each child is one coupon definition. A group's
 * children are its condition-list coupons followed by its info-list coupons, rebuilt into one list
 * on every getChild and getChildView call, so child positions index that combined order. Tapping a
 * child row calls sendListener for status -1 coupons, or calls useListener with a CouponBean
 * wrapper for status 2 coupons. Both listeners are set after construction and may be null, in
 * which case taps do nothing.
 */
package com.lanritia.android.hyt.point.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;
import com.lanritia.android.hyt.domain.coupon.bean.CouponCampaignGroupBean;
import com.lanritia.android.hyt.point.CouponDefineCallback;
import com.lanritia.android.hyt.point.PointInfoCallback;
import com.lanritia.android.hyt.point.beans.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponCampaignGroupAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<CouponCampaignGroupBean> groups;
	/**
	 * Receives the CouponDefineBean itself when a row with status -1 is tapped; it stays null
	 * until setSendListener is called.
	 */
	private CouponDefineCallback sendListener;//发券回调
	/**
	 * Receives a new CouponBean wrapping the coupon when a row with status 2 is tapped.
	 */
	private PointInfoCallback useListener;//使用券回调
	
	private List<CouponDefineBean> couponDefines;
	private List<CouponDefineBean> extraCoupons;
	
	List<CouponBean> wrappedCoupons = new ArrayList<CouponBean>();

	
	public CouponCampaignGroupAdapter(Context context,
			List<CouponCampaignGroupBean> groups) {
		this.context = context;
		this.groups = groups;
	}
	
	/**
	 * 刷新整个适配器列表数据（为空时不替换）
	 * @param groups
	 */
	public void setGroups(List<CouponCampaignGroupBean> groups) {
		// The setter does not call notifyDataSetChanged, and no list can be cleared through it.
		if(groups != null && !groups.isEmpty()){
			this.groups = groups;
		}
	}
	/**
	 * 发券监听器
	 * @param sendListener
	 */
	public void setSendListener(CouponDefineCallback sendListener) {
		this.sendListener = sendListener;
	}
	/**
	 * 使用券监听器
	 * @param useListener
	 */
	public void setUseListener(PointInfoCallback useListener) {
		this.useListener = useListener;
	}
	@Override
	public int getGroupCount() {
		// Groups must be non-null here, because the constructor stores whatever list it is given
		// without a check.
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Both lists must be non-null here, unlike in getGroupView, which tolerates null lists.
		// The sum matches the size of the combined list from getChild: 2 condition coupons and 3
		// info coupons give 5 children, positions 0-1 being conditions and 2-4 info coupons.
		return groups.get(groupPosition).getCouponConditionLists().size()
				+ groups.get(groupPosition).getCouponInfoLists().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// A fresh list is built on each call, conditions first and then info coupons, so
		// childPosition maps into that concatenation.
		List<CouponDefineBean> allCoupons = new ArrayList<CouponDefineBean>();
		
		allCoupons.addAll(groups.get(groupPosition).getCouponConditionLists());
		allCoupons.addAll(groups.get(groupPosition).getCouponInfoLists());	
		return allCoupons.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expand_list_group_layout, null);

			groupViewHolder = new GroupViewHolder();
			groupViewHolder.groupNameText = (TextView) convertView
					.findViewById(R.id.coupon_group_name_text);
			groupViewHolder.countText = (TextView) convertView
					.findViewById(R.id.coupon_group_coupon_counts_text);
			groupViewHolder.arrowImage = (ImageView) convertView
					.findViewById(R.id.right_jiantou);

			convertView.setTag(groupViewHolder);

		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// 图标显示箭头切换
		if (!isExpanded) {
			groupViewHolder.arrowImage
					.setImageResource(R.drawable.down_2x);
		} else {
			groupViewHolder.arrowImage
					.setImageResource(R.drawable.up_2x);
		}
		
		CouponCampaignGroupBean group = (CouponCampaignGroupBean) getGroup(groupPosition);
		if (group == null) {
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

		// Evaluation runs left to right, so the ints are added before the string join: 2 + 3 + ""
		// gives "5", not "23". The resulting String also avoids setText(int), which would treat
		// the number as a resource id.
		groupViewHolder.countText.setText(useCount + couponCount + "");
		
		groupViewHolder.groupNameText
				.setText(groups.get(groupPosition).getGroupName());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expand_list_item_layout, null);

			childViewHolder = new ChildViewHolder();
			childViewHolder.typeImage = (ImageView) convertView
					.findViewById(R.id.coupon_imageView);
			childViewHolder.typeText = (TextView) convertView
					.findViewById(R.id.coupon_image_textView);
			childViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.coupon_name_textView);
			childViewHolder.descText = (TextView) convertView
					.findViewById(R.id.coupon_desc_textView);
			childViewHolder.actionText = (TextView) convertView
					.findViewById(R.id.use_btn_textView);
			childViewHolder.actionLayout = (LinearLayout) convertView
					.findViewById(R.id.use_btn_textViewLayout);
			childViewHolder.idText = (TextView) convertView.findViewById(R.id.couponDefId_txt);
			childViewHolder.divider = convertView.findViewById(R.id.view_d18);
			convertView.setTag(childViewHolder);

		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		
		
		// This rebuilds the same order as getChild, so the same childPosition selects the same
		// coupon in both.
		List<CouponDefineBean> allCoupons = new ArrayList<CouponDefineBean>();
		allCoupons.addAll(groups.get(groupPosition).getCouponConditionLists());
		allCoupons.addAll(groups.get(groupPosition).getCouponInfoLists());	
		
		final CouponDefineBean coupon = allCoupons.get(childPosition);
		if (coupon == null) {
			return null;
		}
		
		//若处于当前子列表最后一项，那么在显示时给予分割线
		if(childPosition == allCoupons.size()-1){
			childViewHolder.divider.setVisibility(View.VISIBLE);
		}else{
			childViewHolder.divider.setVisibility(View.GONE);
		}
		childViewHolder.nameText.setText(coupon.getCouponTitle());
		childViewHolder.descText.setText(coupon.getCouponName());
		childViewHolder.idText.setText(coupon.getCouponDefId() + "");
		//未发券，则进入发券操作
		if(coupon.getStatus() == -1){//未发券
			childViewHolder.actionText.setText("发券");
			childViewHolder.actionLayout.setBackgroundResource(R.drawable.bg_scan_code_frame_send_coupons_textview_corner);
			
			// A new listener is set on every bind so a recycled row cannot keep an earlier
			// coupon's action; the final coupon variable is captured for the click.
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if(sendListener != null){
						sendListener.onCouponDefined(coupon);
					}
				}
				
			});
		}else if(coupon.getStatus() == 2){//已发券
			childViewHolder.actionText.setText("使用");
			childViewHolder.actionLayout.setBackgroundResource(R.drawable.bg_scan_code_frame_used_coupons_textview_corner);
			
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if(useListener != null){
						// The use path wraps the definition in a CouponBean, while the send path
						// passes the bean unchanged.
						useListener.onPointInfo(new CouponBean(coupon));
					}
				}
				
			});
		}else{
			// Any other status clears the label and the row's click listener, so a recycled row
			// does not keep an earlier coupon's action.
			childViewHolder.actionText.setText("");
			convertView.setOnClickListener(null);
		}
		// Icon and label are picked by coupon type. Type 4 leaves both as they were from the row's
		// previous bind, and unlisted types get the generic coupon icon and label.
		switch (coupon.getCouponType()) {
		// 提货券
		case 1:
			childViewHolder.typeImage.setImageDrawable(context
					.getResources().getDrawable(R.drawable.tihuoquan));
			childViewHolder.typeText.setText("提货券");
			break;
		// 买赠
		case 2:
			childViewHolder.typeImage.setImageDrawable(context
					.getResources().getDrawable(R.drawable.maizengquan));
			childViewHolder.typeText.setText("买赠劵");
			break;
		// 满送
		case 3:
			childViewHolder.typeImage.setImageDrawable(context
					.getResources().getDrawable(R.drawable.mansongquan));
			childViewHolder.typeText.setText("满送劵");
			break;
		case 4:
			break;
		// 立减
		case 5:
			childViewHolder.typeImage.setImageDrawable(context
					.getResources().getDrawable(R.drawable.lijianquan));
			childViewHolder.typeText.setText("立减劵");
			break;
		// 满分减
		case 11:
			childViewHolder.typeImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.quan_manfenjian));
			childViewHolder.typeText.setText("满分减券");
			break;
		// 收分券
		case 12:
			childViewHolder.typeImage.setImageDrawable(context
					.getResources().getDrawable(R.drawable.shoufen));
			childViewHolder.typeText.setText("收分券");
			break;
		// 新客券
		case 13:
			childViewHolder.typeImage.setImageDrawable(context
					.getResources().getDrawable(R.drawable.quan_xinke));
			childViewHolder.typeText.setText("新客券");
			break;
		default:
			childViewHolder.typeImage.setImageDrawable(context
					.getResources().getDrawable(R.drawable.quan_default));
			childViewHolder.typeText.setText("优惠券");
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps the list from selecting children itself; taps are handled only by
		// the row click listeners set in getChildView.
		return false;
	}

	/**
	 * Holds the header views, looked up once per inflated header and reused through the view tag.
	 */
	class GroupViewHolder {
		public TextView groupNameText;
		public TextView countText;
		public ImageView arrowImage;
	}

	class ChildViewHolder {
		//显示券定义编号
		TextView idText;
		ImageView typeImage;
		TextView typeText;
		TextView nameText;
		TextView descText;
		TextView actionText;
		LinearLayout actionLayout;
		View divider;
	}
}
