/*
 * Builds a two-column grid of business entries from the shop competence list held by the login
 * info, and reports through a callback whether the empty-state tips should show. The constructor
 * and change() both call setModuleListChange, which rebuilds itemList and calls exactly one of the
 * two callback methods; change() then also asks the grid to redraw. getView reuses cells through
 * ViewHolder and hides the bottom divider on the final row and the right divider in the right
 * column.
 */
package com.lanritia.android.hyt.activities.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.homepage.GridItem;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

import java.util.ArrayList;
import java.util.List;

/****
 * 业务GridView的Adapter
 * 
 * 
 */

public class BusinessGridViewAdapter extends BaseAdapter {

	/** 填充的数据 */
	private List<GridItem> itemList = new ArrayList<GridItem>();

	private Context context;

	/**
	 * Told after every rebuild whether the tips view should be shown or hidden.
	 */
	private ISetBusinessTipsVisible mCallBack;
	/** 获取权限 */
	private LoginInfoUtil loginInfo;
	
	
	/**
	 * The callback and login info are stored before the rebuild, because setModuleListChange reads
	 * competences from loginInfo and calls mCallBack.
	 */
	public BusinessGridViewAdapter(Context context,String REP_OR_MEMBER,ISetBusinessTipsVisible callback) {
		this.context = context;
		mCallBack = callback;
		loginInfo = LoginInfoUtil.getIntance(context);
		setModuleListChange(REP_OR_MEMBER);
	}
	
	/**
	 * An empty or missing competence list leaves the grid empty and shows the tips; otherwise the
	 * tips are hidden only when the conversion yields at least one item.
	 */
	public void setModuleListChange(String REP_OR_MEMBER){
		 List<CompetenceBean> cBeanList ;
			cBeanList= loginInfo.getShopCompetenceList();
			 
		 
		// Clearing first keeps the grid empty when no competences are found.
		if(itemList!=null && !itemList.isEmpty()){
			itemList.clear();
		}
		if(cBeanList!=null && !cBeanList.isEmpty()){
			itemList=GridItem.getSellDataGridViewItemList(cBeanList);
			if(itemList!=null && !itemList.isEmpty()){
				mCallBack.setBusinessTipsGone();
			}else {
				mCallBack.setBusinessTipsVisible();
			}
		}else{
			mCallBack.setBusinessTipsVisible();
		}
	}

	/** 
	* @see android.widget.Adapter#getCount()
	*/
	@Override
	public int getCount() {
		return itemList.size();
	}

	/** 
	* @see android.widget.Adapter#getItem(int)
	*/
	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	/** 
	* @see android.widget.Adapter#getItemId(int)
	*/
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		GridItem item = itemList.get(position);
		// Child views are looked up only for a newly inflated cell; a recycled cell reuses the
		// holder stored as its tag.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.business_gridview_item, null);
			viewHolder.businessTv = (TextView) convertView.findViewById(R.id.businessTv);
			viewHolder.BusinessItemDescriptionTv = (TextView) convertView.findViewById(R.id.BusinessItemDescriptionTv);
			viewHolder.businessIv = (ImageView) convertView.findViewById(R.id.businessIv);
			viewHolder.greadViewBottonLine = (View) convertView.findViewById(R.id.greadViewBottonLine);
			viewHolder.greadViewRightLine = (View) convertView.findViewById(R.id.greadViewRightLine);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility is set in both branches because a recycled cell may still carry the dividers
		// of another position.
		if(isLastLine(position)){
			viewHolder.greadViewBottonLine.setVisibility(View.GONE);
		}else{
			viewHolder.greadViewBottonLine.setVisibility(View.VISIBLE);
		}
		
		if(isLastColumn(position)){
			viewHolder.greadViewRightLine.setVisibility(View.GONE);
		}else{
			viewHolder.greadViewRightLine.setVisibility(View.VISIBLE);
		}
		
		viewHolder.businessTv.setText(item.getTitle());
		viewHolder.businessIv.setImageResource(item.getImageId());
		// A description id of zero or less means there is none, and the text is cleared so a
		// recycled cell drops any old description.
		if(item.getTitleDescription()>0){
			viewHolder.BusinessItemDescriptionTv.setText(item.getTitleDescription());
		}else{
			viewHolder.BusinessItemDescriptionTv.setText("");
		}
		return convertView;
	}

	/****
	 * 是否是最后一行
	 * 
	 * @param position
	 * @return
	 */
	private boolean isLastLine(int position) {
		if(itemList!=null){
			// Row count is size rounded up over 2, and (position+2)/2 is the 1-based row of a
			// position: with 5 items there are 3 rows, position 4 gives 6/2=3 (last), position 3
			// gives 5/2=2 (not last).
			int totalLine = (itemList.size()+1)/2;
			if((position+2)/2==totalLine){
				return true;
			}
		}
		
		return false;
	}
	
	/***
	 * 是否是最后一列
	 * @param position
	 * @return
	 */
	private boolean isLastColumn(int position){
		// Odd positions such as 1, 3 and 5 form the right column of the two-column grid.
		return position % 2 == 1;
	}


	/**
	 * Cached child views of one grid cell.
	 */
	class ViewHolder {
		TextView businessTv;
		TextView BusinessItemDescriptionTv;
		ImageView businessIv;
		View greadViewBottonLine;
		View greadViewRightLine;
		
	}
	
	/**
	 * Rebuilds the data and then notifies the grid so the cells are redrawn.
	 */
	public void change(String REP_OR_MEMBER){
		setModuleListChange(REP_OR_MEMBER);
		this.notifyDataSetChanged();
	}
	
	
}
