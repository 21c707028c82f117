/*
 * Builds a grid of permission modules, each with a checkbox, and tracks which ones are ticked in a
 * map keyed by the module code. The constructor makes items from a fixed list of sixteen privilege
 * codes, keeping only those found in the admin competence list. It then ticks the items whose code
 * appears in the user's existing module list. setmCheckBox toggles codes and keeps the P_4023
 * entry linked to P_4010 and P_4015. getView mirrors the map onto the checkboxes and writes user
 * taps back into it, and callers read the result through getmCheckboxMap.
 */
package com.lanritia.android.hyt.activities.usermanage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.homepage.GridItem;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserModuleAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<GridItem> itemList = new ArrayList<GridItem>();
	/**
	 * Keyed by GridItem.getCode(); each built item starts at false.
	 */
	private HashMap<String, Boolean> mCheckboxMap = new HashMap<String, Boolean>();// 当前CheckBox选中状态
	/**
	 * When false, getView shows the unable overlay and disables every checkbox.
	 */
	private boolean un_img = true;
	private LoginInfoUtil loginInfo;
	public UserModuleAdapter(Context mContext, List<LoginResModule> userCodeList) {
		this.mContext = mContext;
		loginInfo = LoginInfoUtil.getIntance(mContext);
		
		// The order of this array sets the grid order. Codes with no matching competence bean, or
		// for which getUserModule returns null, produce no item and no map entry.
		String[] codelist = {HytAppConstants.P_4020,HytAppConstants.P_4013,HytAppConstants.P_4014,HytAppConstants.P_4022,
				HytAppConstants.P_4021,HytAppConstants.P_4006,HytAppConstants.P_4017,HytAppConstants.P_4019,
				HytAppConstants.P_4018, HytAppConstants.P_4007, HytAppConstants.P_4023, HytAppConstants.P_4008,
				HytAppConstants.P_4009, HytAppConstants.P_4012, HytAppConstants.P_4010,
				HytAppConstants.P_4015};
		CompetenceBean t_obj;
		List<CompetenceBean> cBeanList = loginInfo.getAdminCompetenceList();
		for(String privilegeCode:codelist){
			t_obj = loginInfo.getCompetenceBeanByCode(privilegeCode, cBeanList);
			GridItem item = null;
			if(t_obj!=null){
				item = GridItem.getUserModule(t_obj);
			}
			if(item!=null){
				itemList.add(item);
				mCheckboxMap.put(item.getCode(), false);
			}
		}
		
		// Nested scan: every built item is compared with every module's getCd(). Matches are set
		// true, and codes with no item stay out of the map.
		if(userCodeList != null && !userCodeList.isEmpty()){
			for(GridItem item2 : itemList){
				for(LoginResModule module : userCodeList){
					if(item2.getCode().equals(module.getCd())){
						mCheckboxMap.put(item2.getCode(), true);
					}
				}
			}
		}
	}
	
	/**
	 * Calls notifyDataSetChanged so that visible cells pick up the new overlay state.
	 */
	public void setUn_img(boolean un_img) {
		this.un_img = un_img;
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * Only sets codes true, never false. A code with no item still gets a map entry, which getView
	 * never shows.
	 */
	public void setmCheckboxMap(String[] codeList) {
		for(String code:codeList){
			mCheckboxMap.put(code, true);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Each branch unboxes mCheckboxMap.get(code), so the code must already have an entry. Example:
	 * P_4023 false and P_4010 false; toggling P_4010 makes it true and sets P_4023 to true.
	 * Toggling P_4010 back leaves P_4023 true, because it is only recomputed while it is false.
	 */
	public void setmCheckBox(String code){
		if(HytAppConstants.P_4010.equals(code)||HytAppConstants.P_4015.equals(code)){
			mCheckboxMap.put(code, !mCheckboxMap.get(code));
			// Reading P_4023 here also needs it to have an entry.
			if(!mCheckboxMap.get(HytAppConstants.P_4023)){
				mCheckboxMap.put(HytAppConstants.P_4023, Boolean.TRUE.equals(mCheckboxMap.get(HytAppConstants.P_4010))||Boolean.TRUE.equals(mCheckboxMap.get(HytAppConstants.P_4015)));
			}
			notifyDataSetChanged();
		}else if(HytAppConstants.P_4023.equals(code)){
			// When P_4023 is switched off, it clears both P_4010 and P_4015. Switching it on
			// leaves them as they are.
			mCheckboxMap.put(code, mCheckboxMap.get(code)?false:true);
			if(!mCheckboxMap.get(code)){
				mCheckboxMap.put(HytAppConstants.P_4010, false);
				mCheckboxMap.put(HytAppConstants.P_4015, false);
			}
			notifyDataSetChanged();
		}else{
			// All other codes toggle on their own with no linked entries.
			mCheckboxMap.put(code, mCheckboxMap.get(code)?false:true);
			notifyDataSetChanged();
		}
		
	}
	/**
	 * Returns the live map, so caller edits change the adapter's state directly.
	 */
	public HashMap<String, Boolean> getmCheckboxMap() {
		return mCheckboxMap;
	}
	
	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.user_add_gridview_item, null);
			viewholder = new ViewHolder();
			viewholder.totalLayout = (RelativeLayout) convertView.findViewById(R.id.totallayout);
			viewholder.un_img = (ImageView) convertView.findViewById(R.id.unable_img);
			viewholder.img = (ImageView) convertView.findViewById(R.id.image1);
			viewholder.text = (TextView) convertView.findViewById(R.id.text1);
			viewholder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox1);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		GridItem item = (GridItem) getItem(position);
		// Unboxing needs an entry for every item code; the constructor creates one for each item.
		final boolean isCheck = mCheckboxMap.get(item.getCode());
		
		// Setting the opposite value first makes the later setChecked always fire a change; the
		// old listener is detached first so it does not write to the map.
		viewholder.checkbox.setOnCheckedChangeListener(null);
		viewholder.checkbox.setChecked(!isCheck);
		

		viewholder.img.setImageResource(item.getImageId());

		String title = item.getTitle();
		viewholder.text.setText(title);
		// The code is read back from the tag in the listener, so a recycled checkbox always writes
		// to the entry for the item it now shows.
		viewholder.checkbox.setTag(item.getCode());
		viewholder.checkbox.setChecked(isCheck);
		
		// Attached only after the programmatic setChecked calls, so only user taps write to the
		// map, and they do so without notifyDataSetChanged.
		viewholder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String code = (String) buttonView.getTag();
				mCheckboxMap.put(code, isChecked);
			}
		});
		// Nothing here sets the overlay back to hidden or re-enables the checkbox when un_img is
		// true.
		if (!un_img) {
			viewholder.un_img.setVisibility(View.VISIBLE);
			viewholder.checkbox.setEnabled(false);
			viewholder.checkbox.setClickable(false);
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout totalLayout;
		ImageView img;
		ImageView un_img;
		TextView text;
		CheckBox checkbox;
	}
	
}
