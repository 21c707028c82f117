/*
 * Backs a two-level expandable list of gift groups and their gifts, with check flags kept on the
 * group and gift beans themselves. The constructor keeps the caller's group list and maps each
 * GIFT-type group that has gifts to its gift list, so groups of other types show with no children.
 * Selection goes through SetChildChackBean, which leaves one group checked and at most one gift
 * checked in it. The overridden notifyDataSetChanged then redraws and rebuilds the checked-gift
 * list and the isChooseChild flag from those flags. getChackGiftBeanList and isChooseChild are
 * therefore only current after it has run.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.GiftBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.GiftAndExchangeGroup;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.PersentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GiftListAdapter extends BaseExpandableListAdapter 
{
	private LayoutInflater mInflater;
	
	private List<GiftAndExchangeGroup> groupData;
	
	/**
	 * Keyed by the group bean itself, so lookups depend on GiftAndExchangeGroup's equals and
	 * hashCode; stays null when the constructor gets a null or empty list.
	 */
	private HashMap<GiftAndExchangeGroup, List<GiftBean>> childData;
	
	/**
	 * Recomputed only in notifyDataSetChanged, where it becomes true once at least one gift bean
	 * in childData is checked.
	 */
	private boolean isChooseChild = false;
	
	/**
	 * Holds the gifts found checked by the last notifyDataSetChanged; stays null when the adapter
	 * was built with no groups, and is then never filled.
	 */
	private List<GiftBean> chackGiftBeanList;
	
	public GiftListAdapter(Context mContext, List<GiftAndExchangeGroup> giftList)
	{
		mInflater = LayoutInflater.from(mContext);
		groupData = giftList;
		
		//初始化子节点的值
		if(groupData != null && !groupData.isEmpty())
		{
			chackGiftBeanList = new ArrayList<GiftBean>();
			
			childData = new HashMap<GiftAndExchangeGroup, List<GiftBean>>();
			for(GiftAndExchangeGroup groupBean : groupData)
			{
				// Only GIFT groups with a non-empty gift list get children; the list returned by
				// getGiftDataList is stored as is, so check flags set through getChild land on
				// those same beans.
				if(PersentType.GIFT == groupBean.getPersentType()
						&& groupBean.getGiftDataList() != null 
						&& !groupBean.getGiftDataList().isEmpty())
				{
					childData.put(groupBean, groupBean.getGiftDataList());
				}
			}
		}
	}
	
	/**
	 * 用户是否有选择礼品，如果没有选择默认选择为空
	 * 
	 * @return
	 * true:用户有选择礼品，默认为false
	 */
	public boolean isChooseChild()
	{
		return isChooseChild;
	}
	
	/**
	 * 获取用户选择的礼品List
	 * 
	 * @return
	 */
	public List<GiftBean> getChackGiftBeanList()
	{
		return chackGiftBeanList;
	}
	
	/**
	 * 组状态改变
	 * 
	 * @param groupPosition
	 * @param chackble
	 */
	public void setGroupChackBean(int groupPosition, boolean chackble)
	{
		if(groupData != null && !groupData.isEmpty())
		{
			// Sets only the flag of the group at groupPosition; other groups keep theirs, and a
			// position outside the list changes nothing.
			for(int i = 0 ; i < groupData.size() ; i++)
			{
				if(i == groupPosition)
				{
					groupData.get(i).setChack(chackble);
				}
			}
		}
	}

	
	/**
	 * 子节点改变,只能改变一组的数据，其他组数据状态使用默认
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @param chackble
	 */
	public void SetChildChackBean(int groupPosition, int childPosition, boolean chackble)
	{
		// Example with three groups, SetChildChackBean(1, 2, true): groups 0 and 2 are unchecked,
		// group 1 is checked, its children 0 and 1 are set false and child 2 is set true; passing
		// false unchecks every child of the group but still checks the group.
		if(groupData != null && !groupData.isEmpty())
		{
			for(int i = 0 ; i < groupData.size() ; i++)
			{
				if(i == groupPosition)
				{
					this.setGroupChackBean(i,true);
					for(int j = 0 ; j < this.getChildrenCount(i) ; j ++)
					{
						GiftBean childBean = (GiftBean)this.getChild(i, j);
						if(childBean == null)
						{
							return;
						}
						
						if(j == childPosition)
						{
							childBean.setChack(chackble);
						}
						else
						{
							childBean.setChack(false);
						}
					}
				}
				else
				{
					this.setGroupChackBean(i,false);
				}
			}
		}
	}
	
	@Override
	public int getGroupCount() 
	{
		return groupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) 
	{
		// Children come from childData, so non-GIFT groups and groups without gifts report zero
		// children.
		List<GiftBean> childbean = childData.get(groupData.get(groupPosition));
		
		return childbean == null ? 0 : childbean.size();
	}

	@Override
	public Object getGroup(int groupPosition) 
	{
		return groupData == null ? null : groupData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) 
	{
		List<GiftBean> childbean = childData.get(groupData.get(groupPosition));
		
		return childbean == null ? null : childbean.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) 
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		GroupViewHolder groupViewHolder = null;
		
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.gift_group_list_item, null);
			
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.giftGroupRadioBtn = (RadioButton)convertView.findViewById(R.id.giftGroupRadioBtn);
			
			groupViewHolder.giftGroupRadioBtn.setButtonDrawable(R.layout.bg_togglebutton);
			
			convertView.setTag(groupViewHolder);
			
			
		}
		else
		{
			groupViewHolder = (GroupViewHolder)convertView.getTag();
		}
		
		GiftAndExchangeGroup groupBean = (GiftAndExchangeGroup)getGroup(groupPosition);
		if(groupBean == null)
		{
			convertView = null;
		}
		else
		{
			groupViewHolder.giftGroupRadioBtn.setText(groupBean.getGroupName());
			groupViewHolder.giftGroupRadioBtn.setChecked(groupBean.isChack());
		}
		
		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) 
	{
		ChildViewHolder childViewHolder = null;
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.gift_child_list_item, null);
			
			childViewHolder = new ChildViewHolder();
			childViewHolder.childAmountTv = (TextView)convertView.findViewById(R.id.childAmountTv);
			childViewHolder.giftChildRadioBtn = (RadioButton)convertView.findViewById(R.id.giftChildRadioBtn);
			
			childViewHolder.giftChildRadioBtn.setButtonDrawable(R.layout.bg_togglebutton);
			
			convertView.setTag(childViewHolder);
		}
		else
		{
			childViewHolder = (ChildViewHolder)convertView.getTag();
		}
		
		GiftBean childBean = (GiftBean)getChild(groupPosition, childPosition);
		
		if(childBean == null)
		{
			convertView = null;
		}
		else
		{
			//第9个字符后换行显示
			StringBuffer name = new StringBuffer();
			// Inserts a line break before the tenth character: an 11-character name ABCDEFGHIJK
			// becomes ABCDEFGHI, a newline, then JK; names of nine characters or fewer are shown
			// unchanged.
			for(int i = 0 ; i < childBean.getGiftName().length() ; i++)
			{
				if(i == 9)
				{
					name.append("\n");
				}
				
				name.append(childBean.getGiftName().charAt(i));
			}
			
			childViewHolder.giftChildRadioBtn.setText(name.toString());
			
			// Shows the exchangeable count followed by the piece unit, so a count of 3 is shown as
			// 3件.
			childViewHolder.childAmountTv.setText(childBean.getCanExchangeNum() + "件");
			
			childViewHolder.giftChildRadioBtn.setChecked(childBean.isChack());
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		
		return true;
	}
	
	@Override
	public void notifyDataSetChanged() 
	{
		// Views are redrawn first, then the checked list is rebuilt from the bean flags; it is
		// filled in HashMap key order, which need not follow the group order.
		super.notifyDataSetChanged();
		
		if(chackGiftBeanList != null && childData != null)
		{
			chackGiftBeanList.clear();
			
			Iterator<GiftAndExchangeGroup> iterator = childData.keySet().iterator();
			while(iterator.hasNext())
			{
				List<GiftBean> giftDataList = childData.get(iterator.next());
				
				if(giftDataList == null || giftDataList.isEmpty())
				{
					return;
				}
				
				for(GiftBean giftBean : giftDataList)
				{
					if(giftBean != null && giftBean.isChack())
					{
						chackGiftBeanList.add(giftBean);
					}
				}
			}
			
			isChooseChild = (chackGiftBeanList != null && !chackGiftBeanList.isEmpty());
		}
		
	}
	
	class GroupViewHolder
	{
		RadioButton giftGroupRadioBtn;
	}
	
	class ChildViewHolder
	{
		RadioButton giftChildRadioBtn;
		TextView childAmountTv;
	}

}
