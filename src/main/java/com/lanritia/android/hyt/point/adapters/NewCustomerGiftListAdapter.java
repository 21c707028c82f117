/*
 * Turns a CouponConditionBean into up to three expandable gift groups: the A products, the B
 * products, and the items of the first gift group. buildGroups rebuilds the shared groups list
 * from the bean. When its flag is true, the A and B groups show at most MAX_VISIBLE_ITEMS
 * children, while groupCount keeps the full number. getChildView then puts a show-more or collapse
 * control on the last visible child of such a group, and clicking it rebuilds the list and
 * refreshes. Group titles are numbered by which groups are present.
 */
package com.lanritia.android.hyt.point.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.GiftGroupBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.ProductInfo;
import com.lanritia.android.hyt.point.beans.GiftProductItem;
import com.lanritia.android.hyt.point.beans.ItemCount;
import com.lanritia.android.hyt.point.beans.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class NewCustomerGiftListAdapter extends BaseExpandableListAdapter{
	private CouponConditionBean couponCondition;
	private List<GiftGroupBean> giftGroups;
	private List<ProductInfo> aProducts;
	private List<ProductInfo> bProducts;
	private LayoutInflater inflater;
	/**
	 * Rebuilt in place by buildGroups and read by every getter, so the list object itself is never
	 * replaced.
	 */
	private List<ItemGroup> groups = new ArrayList<>();
	/**
	 * This is both the cap on A and B children in the collapsed state and the count above which a
	 * group gets the toggle.
	 */
	private static final int MAX_VISIBLE_ITEMS = 3;
	
	/**
	 * With a null condition the groups stay empty and no toggles are ever shown, so buildGroups,
	 * which dereferences the condition, is never reached.
	 */
	public NewCustomerGiftListAdapter(Context context,CouponConditionBean couponCondition) {
		this.couponCondition = couponCondition;
		if(this.couponCondition != null){
			buildGroups(true);
		}
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * true builds the collapsed form with A and B capped at MAX_VISIBLE_ITEMS; false lists every
	 * product.
	 */
	private void buildGroups(boolean isVisible) {
		if(this.groups != null){
			// Clearing first keeps a rebuild from appending a second copy of every group.
			groups.clear();
		}
		aProducts = couponCondition.getAproductInfos();
		bProducts = couponCondition.getBproductInfos();
		giftGroups = couponCondition.getGiftGroups();
		// Every A child shows the same quantity, aProductNum, and every B child shows bProductNum.
		int aProductNum = couponCondition.getaProductNum();
		int bProductNum = couponCondition.getbProductNum();
		//A
		if(aProducts != null && aProducts.size() > 0){
			ItemGroup groupA = new ItemGroup();
			List<ItemCount> itemcountsA = new ArrayList<>();
			// The "any one of them" wording is used only when there is more than one A product.
			groupA.setGroupName(aProducts.size() > 1 ? "赠品一（任选其一）" : "赠品一");
			ItemCount childA = null;
			int aProductsSize = aProducts.size();
			// For example, 5 A products collapsed give 3 children and expanded give 5, while the
			// group count stays 5 in both cases.
			if(aProductsSize > MAX_VISIBLE_ITEMS && isVisible){
				aProductsSize = MAX_VISIBLE_ITEMS ;
			}
			for(int i = 0;i<aProductsSize;i++){
				ProductInfo productInfo = aProducts.get(i);
				childA = new ItemCount();
				childA.setItemCount(aProductNum);
				childA.setItemName(productInfo.getSkuName());
				itemcountsA.add(childA);
			}
			// The full size is stored so that getChildView can tell a truncated group (count above
			// item count) from a fully expanded one.
			groupA.setGroupCount(aProducts.size());
			groupA.setItems(itemcountsA);
			groups.add(groupA);
		}
		//B
		if(bProducts != null && bProducts.size() > 0){
			ItemGroup groupB = new ItemGroup();
			List<ItemCount> itemcountsB = new ArrayList<>();
			groupB.setGroupName(bProducts.size() > 1 ? "赠品二（任选其一）" : "赠品二");
			ItemCount childB = null;
			int bProductsSize = bProducts.size();
			if(bProductsSize > MAX_VISIBLE_ITEMS && isVisible){
				bProductsSize = MAX_VISIBLE_ITEMS ;
			}
			for(int i = 0;i<bProductsSize;i++){
				ProductInfo productInfo = bProducts.get(i);
				childB = new ItemCount();
				childB.setItemCount(bProductNum);
				childB.setItemName(productInfo.getSkuName());
				itemcountsB.add(childB);
			}
			groupB.setGroupCount(bProducts.size());
			groupB.setItems(itemcountsB);
			groups.add(groupB);
		}
		//C
		if(giftGroups != null && giftGroups.size() > 0){
			// Only the first gift group feeds group C, and its children are never capped.
			GiftGroupBean giftGroupBean = giftGroups.get(0);
			if(giftGroupBean != null){
				ItemGroup groupC = new ItemGroup();
				List<ItemCount> itemcountsC = new ArrayList<>();
				ItemCount itemCountC = null;
				List<GiftProductItem> giftProducts = giftGroupBean.getGiftProducts();
				// Group C is titled 赠品三 only when both A and B groups exist, and 赠品二 otherwise.
				if(aProducts != null && aProducts.size() > 0
						&& bProducts != null && bProducts.size() > 0){
					groupC.setGroupName("赠品三");
				}
				else{
					groupC.setGroupName("赠品二");
				}
				for(GiftProductItem product : giftProducts){
					itemCountC = new ItemCount();
					// Every C child shows the gift group's amount, not an amount per product.
					itemCountC.setItemCount(Integer.valueOf(giftGroupBean.getGiftAmount()));
					itemCountC.setItemName(product.getGiftName());
					itemcountsC.add(itemCountC);	
				}
				// Group C's count is the number of gift groups and not the number of its items,
				// and the toggle check in getChildView compares against this value.
				groupC.setGroupCount(giftGroups.size());
				groupC.setItems(itemcountsC);
				groups.add(groupC);
			}
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A group position beyond the list returns null, while the child index is passed straight
		// to the items list.
		if(groups != null && groups.size() > groupPosition){
			ItemGroup itemGroup = groups.get(groupPosition);
			if(itemGroup != null){
				List<ItemCount> items = itemGroup.getItems();
				if(items != null){
					return items.get(childPosition);
				}				
			}
			 
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.child_item_gift, null);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (ChildViewHolder) convertView.getTag();
		}
		// If getChild yields null, the recycled row keeps its old name and amount text.
		ItemCount item = (ItemCount) getChild(groupPosition, childPosition);
		if(item != null){
			holder.mGiftNameTv.setText(item.getItemName());
			holder.mGiftAmountTv.setText("x" + item.getItemCount());
		}
		ItemGroup group = groups.get(groupPosition);
		if(group != null && group.getItems() != null){
			// The toggle appears only on a group's last visible child when the full count exceeds
			// 3. With 5 products collapsed, the last child is index 2 and 5 differs from 3, so
			// show-more is displayed; expanded, the last child is index 4 and 5 equals 5, so
			// collapse is displayed.
			if(group.getGroupCount() > MAX_VISIBLE_ITEMS && childPosition == group.getItems().size()-1){
				if(group.getGroupCount() == group.getItems().size()){
					holder.mShowMoreTv.setVisibility(View.GONE);
					holder.mCollapseMoreTv.setVisibility(View.VISIBLE);
				}
				else{
					holder.mShowMoreTv.setVisibility(View.VISIBLE);
					holder.mCollapseMoreTv.setVisibility(View.GONE);
				}				
				// Listeners are set again on every bind because the row views are recycled across
				// positions.
				holder.mShowMoreTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rebuilding uncapped expands the A and B groups together, and
						// notifyDataSetChanged makes the list read the new child counts.
						buildGroups(false);
						notifyDataSetChanged();
					}
				});
				
				holder.mCollapseMoreTv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Rebuilding capped returns the A and B groups to at most three children
						// each.
						buildGroups(true);
						notifyDataSetChanged();
					}
				});
			}
			else{
				// Rows without a toggle hide both texts, so a recycled last row does not keep
				// showing one.
				holder.mShowMoreTv.setVisibility(View.GONE);
				holder.mCollapseMoreTv.setVisibility(View.GONE);
				holder.mShowMoreTv.setVisibility(View.GONE);
				holder.mCollapseMoreTv.setOnClickListener(null);
			}			
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if(groups != null && groups.size() > groupPosition){
			ItemGroup itemGroup = groups.get(groupPosition);
			if(itemGroup != null){
				List<ItemCount> items = itemGroup.getItems();
				if(items != null){
					return items.size();
				}				
			}
			 
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if(groups != null){
			return groups.get(groupPosition);
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		if(groups != null){
			return groups.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.group_item_gift, null);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (GroupViewHolder) convertView.getTag();
		}
			
		if(groups != null){
			ItemGroup itemGroup = groups.get(groupPosition);
			if(itemGroup != null){	
				holder.mGroupNameTv.setText(itemGroup.getGroupName());
			}
			// The first group hides its split view, so separators appear only between groups.
			if(groupPosition == 0){
				holder.groupSplitView.setVisibility(View.GONE);
			}
			else{
				holder.groupSplitView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Every child reports itself as selectable.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * The fields are assigned by the generated
	 * NewCustomerGiftListAdapter$GroupViewHolder_ViewBinding through ButterKnife.bind.
	 */
	static class GroupViewHolder{
		@BindView(R.id.groupNameTv)
		TextView mGroupNameTv;
		@BindView(R.id.groupSplitView)
		View groupSplitView;
		GroupViewHolder(View v){
			ButterKnife.bind(this,v);
		}
	}
	
	/**
	 * The four fields are assigned by NewCustomerGiftListAdapter$ChildViewHolder_ViewBinding when
	 * the constructor calls ButterKnife.bind.
	 */
	static class ChildViewHolder{
		@BindView(R.id.giftNameTv)
		TextView mGiftNameTv;
		@BindView(R.id.giftAmountTv)
		TextView mGiftAmountTv;
		@BindView(R.id.showMoreTv)
		TextView mShowMoreTv;
		@BindView(R.id.collapseMoreTv)
		TextView mCollapseMoreTv;
		ChildViewHolder(View v){
			ButterKnife.bind(this,v);
		}
	}
}
