/*
 * Supplies a wheel picker with the names of a list of ProvinceTable rows, each drawn into the flag
 * TextView of the province layout. setmList swaps the list and setmListNull blanks the names in
 * place, and both raise the data-changed event.
 */
package com.lanritia.android.hyt.activities.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.util.where.AbstractWheelTextAdapter;

import java.util.List;

/***
 * 国家
 */

public class CountryAdapter extends AbstractWheelTextAdapter {

	
	// Countries
	private List<ProvinceTable> mList;

	/**
	 * Constructor
	 */
	public CountryAdapter(Context context) {
		super(context, R.layout.province, 0);
	}
	/**
	 * Constructor
	 */
	public CountryAdapter(Context context, List<ProvinceTable> list) {
		super(context, R.layout.province, 0);

		mList = list;
		notifyDataChangedEvent();
	}
	
	
	public void setmList(List<ProvinceTable> list){
		mList=list;
		notifyDataChangedEvent();
	}
	/**
	 * Blanks every name rather than removing rows, so the item count stays the same and the wheel
	 * shows empty entries; mList must already be set.
	 */
	public void setmListNull(){
		int count =mList.size();
		 
		for(int i=0;i<count;i++){
			ProvinceTable po=mList.get(i);
			po.setName("");
			mList.set(i, po);
		}
		notifyDataChangedEvent();
	}
	 
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// The base class inflates or reuses the row, then the name is written into its flag view.
		View view = super.getItem(index, cachedView, parent);
		
		TextView tv = (TextView) view.findViewById(R.id.flag);
		tv.setText(mList.get(index).getName()); 
		
		return view;
	}
	

	@Override
	public int getItemsCount() {
		// A null list counts as zero items, so the wheel can be shown before data is set.
		return mList!=null?mList.size():0;
	}

	/** 
	* @see com.lanritia.android.hyt.util.where.AbstractWheelTextAdapter#getItemText(int)
	*/
	@Override
	protected CharSequence getItemText(int index) {
		return mList.get(index).getName(); 
	}
	
	public ProvinceTable getSelectItem(int index){
		// Returns null for any out-of-range index such as -1 or size, or when no list is set.
		if(mList!=null&&index>-1&&index<mList.size()){
			return mList.get(index);
		}else{
			return null;
		}
	
	}

  
}
