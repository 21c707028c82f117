/*
 * Drives an ExpandableListView of gift groups where selection behaves as one radio choice across
 * all groups. Only groups of PersentType.GIFT with a non-empty product list get children.
 * setChildChecked marks the tapped product and its group, unchecks that group's other products and
 * unchecks every other group. notifyDataSetChanged then rescans the checked products into
 * selectedChildren and updates anySelected. Callers therefore change checks first and call
 * notifyDataSetChanged before reading getSelectedChildren or isAnySelected.
 */
package com.lanritia.android.hyt.point.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.point.beans.GiftGroupItem;
import com.lanritia.android.hyt.point.beans.GiftProductItem;
import com.lanritia.android.hyt.point.beans.PersentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CouponGiftAdapter extends BaseExpandableListAdapter{

	private LayoutInflater inflater;
	private List<GiftGroupItem> groups;//组数据
	/**
	 * This map is keyed by the group objects themselves, so lookups rely on GiftGroupItem's equals
	 * and hashCode; a group with no entry reports zero children.
	 */
	private HashMap<GiftGroupItem,List<GiftProductItem>> childrenByGroup;//各组的子项列表
	private List<GiftProductItem> selectedChildren;//当前选中的子项
	
	/**
	 * 是否有选中的子项
	 */
	private boolean anySelected = false;
	

	/**
	 * @param context
	 * @param groups 组数据对象列表
	 */
	public CouponGiftAdapter(Context context, List<GiftGroupItem> groups){
		this.inflater=LayoutInflater.from(context);
		this.groups = groups;
		// With a null or empty list both collections stay null. getSelectedChildren then returns
		// null, and notifyDataSetChanged skips its rescan.
		if(this.groups == null || this.groups.isEmpty()){
			return;
		}
		selectedChildren = new ArrayList<GiftProductItem>();
		childrenByGroup = new HashMap<GiftGroupItem,List<GiftProductItem>>();
		for(GiftGroupItem group : groups){
			// Groups of other types, or with no products, still appear as headers but have no
			// children.
			if(PersentType.GIFT == group.getPersentType() && group.getGiftProducts() != null && !group.getGiftProducts().isEmpty()){
				childrenByGroup.put(group, group.getGiftProducts());
			}
		}
	}
	
	public boolean isAnySelected() {
		return anySelected;
	}
	
	/**
	 * @return 获取所有选中的子项
	 */
	public List<GiftProductItem> getSelectedChildren() {
		// This returns the live internal list, which notifyDataSetChanged clears and refills, so
		// its contents change after later notifications.
		return selectedChildren;
	}

	/**
	 * 设置选中组
	 * @param groupPosition 选中组索引
	 * @param checked 是否选中
	 */
	public void setGroupChecked(int groupPosition,boolean checked){
		if(groups == null || groups.isEmpty()){
			return;
		}
		// Only the matching index changes, and an out-of-range position changes nothing.
		for(int i = 0; i < groups.size(); i++){
			if(i == groupPosition){
				(groups.get(i)).setChecked(checked);
			}
		}
	}
	
	/**
	 * 单选：选中某个子项时，其他子项取消选中，其他组也取消选中
	 * @param groupPosition 标记选中的组索引
	 * @param childPosition 标记选中的子项索引
	 * @param checked 是否选中
	 */
	public void setChildChecked(int groupPosition, int childPosition, boolean checked) {
		if(groups == null || groups.isEmpty()){
			return;
		}
		for(int i = 0; i < groups.size(); i++){
			if(i == groupPosition){
				// The chosen group is checked even when checked is false, while its products other
				// than childPosition are unchecked.
				setGroupChecked(i, true);
				for(int j = 0; j < getChildrenCount(i); j++){
					GiftProductItem child = (GiftProductItem)getChild(i, j);
					if(child == null){
						// A null product ends the whole method, so groups after this one keep
						// their checked state.
						return;
					}
					if(j == childPosition){
						child.setChecked(checked);
					}else{
						child.setChecked(false);
					}
				}
			}else{
				// Other groups are unchecked, but their products keep their own flags and are
				// still collected by notifyDataSetChanged.
				setGroupChecked(i, false);
			}
		}
	}
	
	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// This relies on childrenByGroup existing, which holds only when the constructor got a
		// non-empty list; getGroupCount is zero otherwise, so the list does not ask.
		List<GiftProductItem> children = childrenByGroup.get((groups.get(groupPosition)));
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups == null ? null : groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<GiftProductItem> children = childrenByGroup.get((groups.get(groupPosition)));
		return children == null ? null : children.get(childPosition);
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
		return true;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder groupViewHolder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.gift_group_list_item, null);

			groupViewHolder = new GroupViewHolder();
			groupViewHolder.radioButton=(RadioButton)convertView.findViewById(R.id.giftGroupRadioBtn);

			Resources resource = this.inflater.getContext().getResources();
			Drawable btnDrawable = resource.getDrawable(R.drawable.selector_checkbox3);
			Drawable bgDrawable = resource.getDrawable(R.drawable.danxuan2);
			// The icon is sized from danxuan2's intrinsic size with a 1-pixel left and top offset.
			// setCompoundDrawables uses these bounds as set, unlike the WithIntrinsicBounds
			// variant.
			btnDrawable.setBounds(1, 1, bgDrawable.getIntrinsicWidth(), bgDrawable.getIntrinsicHeight());
			groupViewHolder.radioButton.setCompoundDrawables(btnDrawable, null, null, null);

			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder = (GroupViewHolder)convertView.getTag();
		}

		GiftGroupItem group = (GiftGroupItem) getGroup(groupPosition);
		if(group == null){
			return null;
		}
		groupViewHolder.radioButton.setText(group.getGroupName());
		// Checked state is read from the model on each bind, so a recycled header shows its own
		// group's state.
		groupViewHolder.radioButton.setChecked(group.isChecked());

		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder childViewHolder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.gift_child_list_item, null);

			childViewHolder = new ChildViewHolder();
			childViewHolder.amountText=(TextView)convertView.findViewById(R.id.childAmountTv);
			childViewHolder.radioButton=(RadioButton)convertView.findViewById(R.id.giftChildRadioBtn);

			Resources resource = this.inflater.getContext().getResources();
			Drawable btnDrawable = resource.getDrawable(R.drawable.selector_checkbox3);
			Drawable bgDrawable = resource.getDrawable(R.drawable.danxuan2);
			btnDrawable.setBounds(1, 1, bgDrawable.getIntrinsicWidth(), bgDrawable.getIntrinsicHeight());
			childViewHolder.radioButton.setCompoundDrawables(btnDrawable, null, null, null);

			convertView.setTag(childViewHolder);
		}else{
			childViewHolder = (ChildViewHolder)convertView.getTag();
		}

		GiftProductItem child = (GiftProductItem) getChild(groupPosition, childPosition);
		if(child == null){
			return null;
		}

		/*
		 * 在第9个字符后手动添加换行
		 */
		StringBuffer sb = new StringBuffer();
		// A 12-character name becomes the first 9 characters, a newline, then the last 3; names of
		// 9 or fewer characters are unchanged.
		for(int i = 0; i < child.getGiftName().length(); i++){
			if(i == 9){
				sb.append("\n");
			}
			sb.append(child.getGiftName().charAt(i));
		}
		childViewHolder.radioButton.setText(sb.toString());
		// This shows the exchangeable quantity prefixed with X, for example X2.
		childViewHolder.amountText.setText("X"+child.getCanExchangeNum());
		childViewHolder.radioButton.setChecked(child.isChecked());
		return convertView;
	}

	/**
	 *  判断子选项是否可选
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 同步数据变化通知，并重新收集选中的子项
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(selectedChildren != null && childrenByGroup != null){
			selectedChildren.clear();
			// HashMap iteration order is unspecified, so selectedChildren need not follow group
			// order.
			Iterator<GiftGroupItem> it = childrenByGroup.keySet().iterator();
			while(it.hasNext()){
				GiftGroupItem group = it.next();
				List<GiftProductItem> children = childrenByGroup.get(group);
				if(children == null || children.isEmpty()){
					// A null or empty product list ends the rescan before anySelected is updated.
					// The constructor never stores such entries, so this can happen only if a
					// stored product list is emptied later.
					return;
				}
				for(GiftProductItem child : children){
					if(child != null && child.isChecked()){
						selectedChildren.add(child);
					}
				}	
			}
			// One checked product in any group is enough to make this true.
			anySelected = (selectedChildren != null && !selectedChildren.isEmpty());
		}
	}
	
	class ChildViewHolder{
		TextView amountText;//礼品数量
		RadioButton radioButton;//单选	
	}

	class GroupViewHolder{
		RadioButton radioButton;//单选		
	}

}
