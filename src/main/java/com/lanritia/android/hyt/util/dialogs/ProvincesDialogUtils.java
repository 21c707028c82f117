/*
 * Lets the user pick a province, city and district from database data on up to three linked
 * wheels, writes the chosen names into a TextView and passes the three ProvinceTable records to an
 * optional listener. Each constructor inflates a layout and calls initDialog, which wires the
 * wheels through initView and shows the dialog at once. When a wheel stops, the wheels below it
 * are reloaded from ProvinceDataManager and the lower selections are cleared, so table1, table2
 * and table3 track the current choice. Confirm reads those records or, where they are unset, the
 * wheels' current rows.
 */
package com.lanritia.android.hyt.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.shop.adapter.CountryAdapter;
import com.lanritia.android.hyt.db.ProvinceDataManager;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.where.OnWheelScrollListener;
import com.lanritia.android.hyt.util.where.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择对话框
 * 
 * */
public class ProvincesDialogUtils extends Dialog implements View.OnClickListener {
	
	/**
	 * When false, operation_menu_6 is inflated, district names are left out of the written text,
	 * and the district wheel's visibility is never changed.
	 */
	private boolean showDistrict = true;

	/** 已选择省、市区 */
	private TextView etPrinice;

	/** 省、市、区 */
	private WheelView provinceView, cityView, reginView;

	/** 省、市、区 */
	private CountryAdapter priniceAdapter, cityAdapter, reginAdapter;

	/** 已选择省、市、区 */
	private ProvinceTable table1, table2, table3;

	/** 根据省、市查询的数据 */
	private List<ProvinceTable> cityList, reginList;

	private ProvinceDataManager manager;

 

 

	public ProvincesDialogUtils(Context context) {
		super(context);
	}

	/**
	 * 地址:省、市、区
	 * 
	 * */
	public ProvincesDialogUtils(TextView etPrinice, Context activity) {
		super(activity, R.style.MyDialogStyle);
		manager = new ProvinceDataManager(activity);
		this.etPrinice = etPrinice;
		View view = View.inflate(activity, R.layout.operation_menu_5, null);
		initDialog(activity, view);
	}
	
	
	/**
	 * 地址:省、市、区
	 * 
	 * */
	public ProvincesDialogUtils(TextView etPrinice, Context activity,
			ProvinceTable table1, ProvinceTable table2, ProvinceTable table3) {
		// The preset records are stored before initDialog so that initView can select their rows.
		// Rows are matched by getValue, not by name.
		super(activity, R.style.MyDialogStyle);
		manager = new ProvinceDataManager(activity);
		this.etPrinice = etPrinice;
		this.table1 = table1;
		this.table2 = table2;
		this.table3 = table3;
		View view = View.inflate(activity, R.layout.operation_menu_5, null);
		initDialog(activity, view);
	}

	/**
	 * 地址:省、市、区
	 * 
	 * */
	public ProvincesDialogUtils(TextView etPrinice, Context activity,boolean showDistrict) {
		super(activity, R.style.MyDialogStyle);
		manager = new ProvinceDataManager(activity);
		this.etPrinice = etPrinice;
		this.showDistrict = showDistrict;
		
		View view = null;
		// The layout depends on showDistrict. Both layouts are read for the same ids, including
		// the district wheel.
		if(showDistrict){
			view  = View.inflate(activity, R.layout.operation_menu_5, null);
		}else{
			view  = View.inflate(activity, R.layout.operation_menu_6, null);
		}
		 
		initDialog(activity, view);
	}

	// 定义接口
	public interface OnProvinceSelectListener {
		/**
		 * 选中后回调
		 * 
		 * @param province
		 * @param city
		 * @param region
		 */
		void onSelected(ProvinceTable province, ProvinceTable city,
				ProvinceTable region);
	}

	/**
	 * Optional. When it is null, confirm only updates the TextView.
	 */
	private OnProvinceSelectListener provinceSelectListener;

	/**
	 * 选中后回调
	 * 
	 * @param provinceSelectListener
	 */
	public void setProvinceSelectListener(
			OnProvinceSelectListener provinceSelectListener) {
		this.provinceSelectListener = provinceSelectListener;
	}

	public void show() {
		super.show();
	}

	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Needs manager and any preset tables to be set already, because initView queries them.
	 * Showing the dialog is the last step.
	 */
	private void initDialog(Context context, View view) {
		initView(context, view);
		setContentView(view);
		getWindow().setWindowAnimations(R.style.PopupAnimation);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		wl.y = 0;
		// For example, heightPixels 1280 and a view height of 300 give y = 640 - 150 = 490.
		wl.y += heightPixels / 2 - view.getHeight() / 2;
		wl.width = widthPixels;
		window.setAttributes(wl);
		window.setContentView(view);

		show();
	}

	/**
	 * 初始化组件
	 * 
	 * @param activity
	 * @param view
	 */
	private void initView(Context activity, View view) {
		// 按钮
		final View bt_ok = view.findViewById(R.id.bt_confirm);
		bt_ok.setOnClickListener(this);
		final View bt_no = view.findViewById(R.id.bt_cancel);
		bt_no.setOnClickListener(this);

		// 省市区
		provinceView = (WheelView) view.findViewById(R.id.country);
		cityView = (WheelView) view.findViewById(R.id.city);
		reginView = (WheelView) view.findViewById(R.id.regin);

		// 初始化adapter
		final List<ProvinceTable> pList = manager.findProvince();
		// pList is loaded once and captured by the province listener, which indexes it by wheel
		// position.
		priniceAdapter = new CountryAdapter(activity, pList);
		cityAdapter = new CountryAdapter(activity);
		reginAdapter = new CountryAdapter(activity);

		provinceView.setViewAdapter(priniceAdapter);
		cityView.setViewAdapter(cityAdapter);
		reginView.setViewAdapter(reginAdapter);

		// A preset province selects its row and loads its cities. With no preset, row 0 and its
		// cities are used, so pList must hold at least one province here.
		if (table1 != null && !TextUtils.isEmpty(table1.getValue())) {
			cityList = manager.findCities(table1.getValue());

			LogUtil2.logError(" table1.toString()",table1.toString());
			provinceView.setCurrentItem(getIndexByName(table1.getValue(), pList));

		} else {
			cityList = manager.findCities(pList.get(0).getValue());
			if (cityList.size() == 0) {
				cityList = manager.findCities(pList.get(0).getValue());
			}
			provinceView.setCurrentItem(0);

		}

		cityAdapter.setmList(cityList);
		
		// A preset city loads its districts and selects its row in cityList. getIndexByName falls
		// back to row 0 when the city is not found.
		if (table2 != null && !TextUtils.isEmpty(table2.getValue())) {
			reginList = manager.findRegions(table2.getValue());
			cityView.setCurrentItem(getIndexByName(table2.getValue(), cityList));
		} else {

			// Without a preset city, the regions of the first city are loaded, or none when
			// cityList is empty.
			reginList = cityList.isEmpty() ? new ArrayList<ProvinceTable>()
					: manager.findRegions(cityList.get(0).getValue());

			cityAdapter.setmList(cityList);

			if (reginList.size() != 0 && cityList.size() > 0) {
				reginList = manager.findRegions(cityList.get(0).getValue());
			}
			cityView.setCurrentItem(0);
		}

		reginAdapter.setmList(reginList);

		// A preset district selects its row in reginList, otherwise row 0.
		if (table3 != null && !TextUtils.isEmpty(table3.getValue())) {
			reginView.setCurrentItem(getIndexByName(table3.getValue(), reginList));
		} else {

			reginView.setCurrentItem(0);
		}

		// 滚轮滚动是否为无限循环
		provinceView.setCyclic(true);
		// All three wheels wrap around, so scrolling past the last row returns to the first.
		cityView.setCyclic(true);
		reginView.setCyclic(true);

		// 选中监听
		provinceView.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted() {
			}

			// Picking a new province discards the city and district choice, then reloads the
			// cities and the first city's districts. An empty result empties that adapter and
			// hides its wheel rather than leaving old rows showing.
			public void onScrollingFinished() {
				table1 = pList.get(provinceView.getCurrentItem());
				table2 = null;
				table3 = null;

				// 滚动结束后改变
				cityList = manager.findCities(table1.getValue());
				if (cityList.size() > 0) {
					cityAdapter.setmList(cityList);
					cityView.setCurrentItem(0);
					cityView.setVisibility(View.VISIBLE);

					// 查询 区
					reginList = manager.findRegions(cityAdapter.getSelectItem(cityView
							.getCurrentItem()).getValue());
					if (reginList.size() > 0) {
						reginAdapter.setmList(reginList);
						reginView.setCurrentItem(0);
						
						if(showDistrict){
							reginView.setVisibility(View.VISIBLE);
						}
						
					} else {
						reginAdapter.setmListNull();
						
						if(showDistrict){
							reginView.setVisibility(View.INVISIBLE);
						}
						
					}
					
				} else {
					cityAdapter.setmListNull();
					
					reginAdapter.setmListNull();
					// reginList is replaced by an empty list so that confirm's range check on
					// reginList fails and table3 stays null.
					reginList = new ArrayList<ProvinceTable>();
					
					cityView.setVisibility(View.INVISIBLE);
					
					if(showDistrict){	
						reginView.setVisibility(View.INVISIBLE);
					}
					
				}

			}
		});

		cityView.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted() {
			}

			public void onScrollingFinished() {
				// 滚动结束后改变
				table2 = cityAdapter.getSelectItem(cityView.getCurrentItem());
				table3 = null;
				reginList = manager.findRegions(table2.getValue());
				LogUtil2.logDebug("cityView onScrollingFinished","reginList.size():"+reginList.size());
				if (reginList.size() > 0) {
					reginAdapter.setmList(reginList);
					reginView.setCurrentItem(0);
					
					if(showDistrict){
						reginView.setVisibility(View.VISIBLE);
					}
					
				} else {
					reginAdapter.setmListNull();
					
					if(showDistrict){
					reginView.setVisibility(View.INVISIBLE);
					}
					
				}
			}
		});

		reginView.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted() {
			}

			public void onScrollingFinished() {
				// 滚动结束后改变
				table3 = reginAdapter.getSelectItem(reginView.getCurrentItem());
			}
		});
	}

	/**
	 * 地址控件
	 * 
	 * @param editText
	 */
	public void setShowEditText(TextView editText) {
		this.etPrinice = editText;
	}

	@Override
	public void onClick(View view) {

		// There are two paths. With no province recorded (no preset and the province wheel never
		// stopped), all three records come from the adapters' current rows. Otherwise the recorded
		// ones are used, and a missing city or district is taken from cityList or reginList at the
		// wheel position.
		if (view.getId() == R.id.bt_confirm) {
			StringBuilder sb = new StringBuilder();
			if (table1 == null || TextUtils.isEmpty(table1.getValue())) {
				table1 = priniceAdapter.getSelectItem(provinceView.getCurrentItem());
				table2 = cityAdapter.getSelectItem(cityView.getCurrentItem());
				table3 = reginAdapter.getSelectItem(reginView.getCurrentItem());
				if(showDistrict){
					etPrinice.setText(table1.getName() + table2.getName() + table3.getName());
				}else{
					etPrinice.setText(table1.getName() + table2.getName() );
				}
				
				// On this path the dialog is dismissed before the listener runs. On the other path
				// the listener runs first and then the dialog is dismissed.
				dismiss();
				// 选中后回调
				if (provinceSelectListener != null) {
					provinceSelectListener.onSelected(table1, table2, table3);
				}
				return;
			}
			sb.append(table1.getName());
			if (table2 != null && !TextUtils.isEmpty(table2.getValue())) {
				sb.append(table2.getName());
			} else {
				// When the wheel index is outside cityList, table2 stays null and no city name is
				// appended.
				if (cityView.getCurrentItem() < cityList.size()) {
					table2 = cityList.get(cityView.getCurrentItem());
					sb.append(table2.getName());
				}
			}

			if (table3 != null && !TextUtils.isEmpty(table3.getValue())) {
				if(showDistrict){
					 
					sb.append(table3.getName());
				}
			} else {
				// Without showDistrict, the district record is still filled and passed to the
				// listener. Only its name is left out of the text.
				if (reginView.getCurrentItem() < reginList.size()) {
					table3 = reginList.get(reginView.getCurrentItem());
					
					if(showDistrict){
					sb.append(table3.getName()) ;
					}
				}
			}
			LogUtil2.logDebug("onClick","etPrinice==null:"+(etPrinice==null));
			etPrinice.setText(sb.toString());

			// 选中后回调
			if (provinceSelectListener != null) {
				provinceSelectListener.onSelected(table1, table2, table3);
			}
			dismiss();

		}

		if (view.getId() == R.id.bt_cancel) {
			dismiss();
		}

	}

	/**
	 * 获取对象在数组中的索引
	 * 
	 */
	private int getIndexByName(String strName, List<ProvinceTable> list) {
		// Matches on getValue, not getName, and returns the first match. A null list, an empty
		// strName or no match all give 0, so an unknown record selects the first row.
		if (list == null || TextUtils.isEmpty(strName)) {
			return 0;
		}
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			ProvinceTable pt = list.get(i);
			if (strName.equals(pt.getValue())) {
				return i;
			}
		}
		return 0;
	}

	
	/**
	 * Drops the views, adapters, lists, manager and selections. onClick and the scroll listeners
	 * dereference several of these, so this belongs after the dialog is closed for good.
	 */
	public void releaseMemory() {
		etPrinice  =null;
		

		cityView = null;
		cityAdapter= null;
 
		reginView = null;
		reginAdapter= null;
		
		if(cityList !=null)cityList.clear();
		if(reginList !=null)reginList.clear();
		
	
		cityList=null;
		cityList=null;
		 
	 
		manager = null;
		
		table1 = null;
		table2 = null;
		table3 = null;

	
	}

	/**
	 * Returns the province as last recorded. Before any scroll or confirm this is the preset value
	 * or null, and the same holds for the city and district getters.
	 */
	public ProvinceTable getTable1() {
		return table1;
	}

	
	public ProvinceTable getTable2() {
		return table2;
	}


	public ProvinceTable getTable3() {
		return table3;
	}

}
