/*
 * Lets the user pick a province, a city in it and a district in that city on three linked wheels
 * filled from ProvinceDao, optionally pre-selecting earlier picks and optionally leaving the
 * district level out. Every constructor creates the DAO, stores its arguments, inflates a layout
 * and calls initWindow, which fills the wheels and shows the dialog at once. Scrolling a higher
 * wheel re-queries the levels below it and resets their picks, while the selectedProvince,
 * selectedCity and selectedRegion fields track the current choices. On confirm the names are
 * joined into the optional TextView and handed to the optional listener, and the getters expose
 * the same picks afterwards.
 */
package com.lanritia.android.hyt.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.adapter.ProvinceAdapter;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.where.OnWheelScrollListener;
import com.lanritia.android.hyt.util.where.WheelView;

import java.util.ArrayList;
import java.util.List;

public class RegionSelectDialog extends Dialog implements View.OnClickListener {
	private WheelView countryWheel;
	private WheelView cityWheel;
	private WheelView regionWheel;
	private ProvinceAdapter countryAdapter;
	private ProvinceAdapter cityAdapter;
	private ProvinceAdapter regionAdapter;
	private List<ProvinceTable> cities;
	private List<ProvinceTable> regions;
	/**
	 * When false, the district wheel is never made visible and district names are left out of the
	 * text, though a district pick is still passed to the listener.
	 */
	private boolean showRegion = true;

	private ProvinceDao dbHelper;
	private ProvinceTable selectedProvince;
	private ProvinceTable selectedCity;
	private ProvinceTable selectedRegion;
	private TextView textView;
	
	public RegionSelectDialog(Context context){
		super(context, R.style.MyDialogStyle);
		dbHelper = new ProvinceDao(context);
		View dialogView = View.inflate(context, R.layout.operation_menu_5, null);
		initWindow(context, dialogView);
	}	
	public RegionSelectDialog(Context context,ProvinceTable selectedProvince, ProvinceTable selectedCity, ProvinceTable selectedRegion){
		super(context, R.style.MyDialogStyle);
		dbHelper = new ProvinceDao(context);
		this.selectedProvince=selectedProvince;
		this.selectedCity=selectedCity;
		this.selectedRegion=selectedRegion;
		View dialogView = View.inflate(context, R.layout.operation_menu_5, null);
		initWindow(context, dialogView);
	}
	
	public RegionSelectDialog(Context context, ProvinceTable selectedProvince, ProvinceTable selectedCity, ProvinceTable selectedRegion,boolean showRegion){
		super(context, R.style.MyDialogStyle);
		dbHelper = new ProvinceDao(context);
		this.selectedProvince=selectedProvince;
		this.selectedCity=selectedCity;
		this.selectedRegion=selectedRegion;
		this.showRegion=showRegion;
		View dialogView = showRegion ? View.inflate(context, R.layout.operation_menu_5, null) : View.inflate(context, R.layout.operation_menu_6, null);
		initWindow(context, dialogView);
	}
	
	public RegionSelectDialog(TextView textView,Context context){
		super(context, R.style.MyDialogStyle);
		dbHelper = new ProvinceDao(context);
		this.textView=textView;
		View dialogView = View.inflate(context, R.layout.operation_menu_5, null);
		initWindow(context, dialogView);
	}
	/**
	 * This variant always uses the layout with the district wheel, because showRegion keeps its
	 * default of true.
	 */
	public RegionSelectDialog(TextView textView,Context context,ProvinceTable selectedProvince, ProvinceTable selectedCity, ProvinceTable selectedRegion){
		super(context, R.style.MyDialogStyle);
		dbHelper = new ProvinceDao(context);
		this.textView=textView;
		this.selectedProvince=selectedProvince;
		this.selectedCity=selectedCity;
		this.selectedRegion=selectedRegion;
		View dialogView = View.inflate(context, R.layout.operation_menu_5, null);
		initWindow(context, dialogView);
	}
	
	public RegionSelectDialog(TextView textView,Context context,boolean showRegion){
		super(context, R.style.MyDialogStyle);
		dbHelper = new ProvinceDao(context);
		this.textView=textView;
		this.showRegion=showRegion;
		View dialogView = showRegion ? View.inflate(context, R.layout.operation_menu_5, null) : View.inflate(context, R.layout.operation_menu_6, null);
		initWindow(context, dialogView);
	}
    public interface OnRegionSelectedListener {
        void onRegionSelected(final ProvinceTable selectedProvince,final ProvinceTable selectedCity,final ProvinceTable selectedRegion);
    }	
    private OnRegionSelectedListener listener;
	/**
	 * The dialog is already showing when the constructor returns, so a listener set right after
	 * construction is in place before any button click is handled.
	 */
	public void setListener(OnRegionSelectedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void show(){
		super.show();
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
	}
	
	private void initWindow(final Context context, View view) {
		initWheels(context, view);
		setContentView(view);
        getWindow().setWindowAnimations(R.style.PopupAnimation); //设置窗口弹出动画  
        final Window window = getWindow();  
        final WindowManager.LayoutParams lp = window.getAttributes();  
        final DisplayMetrics d = context.getResources().getDisplayMetrics();  //获取屏幕分辨率  
        final int w = d.widthPixels; //获取屏幕宽度  
        final int h = d.heightPixels; //获取屏幕高度  
        lp.y =0;  //设置窗口在y轴方向上的坐标  
        lp.y += h / 2 - view.getHeight()/2;  
        lp.width = w; //设置对话框宽度  
        window.setAttributes(lp);  
        
        window.setContentView(view);
        
        show();
	}
	
	private void initWheels(final Context context, View view) {
		view.findViewById(R.id.bt_confirm).setOnClickListener(this);
		view.findViewById(R.id.bt_cancel).setOnClickListener(this);
		countryWheel = (WheelView) view.findViewById(R.id.country);
		cityWheel = (WheelView)view.findViewById(R.id.city);
		regionWheel = (WheelView)view.findViewById(R.id.regin);
		// An empty or missing province list returns at once, leaving the adapters unset and no
		// scroll listeners attached. The later early returns for cities and districts likewise
		// skip setCyclic and all three listeners.
		final List<ProvinceTable> provinces = dbHelper.queryProvinces();
		if (provinces == null || (provinces != null && provinces.size() == 0)) {
			return;
		}
		countryAdapter = new ProvinceAdapter(context, provinces);
		cityAdapter = new ProvinceAdapter(context);
		regionAdapter = new ProvinceAdapter(context);
		countryWheel.setViewAdapter(countryAdapter);
		cityWheel.setViewAdapter(cityAdapter);
		regionWheel.setViewAdapter(regionAdapter);
		
		// A preset pick is kept only when it is non-null and has a non-empty value that appears in
		// the list, matched by getValue. Otherwise the first entry is chosen and stored, so the
		// city query below always has a province value to use.
		if (selectedProvince == null || (selectedProvince != null && TextUtils.isEmpty(selectedProvince.getValue())) || (selectedProvince != null && !containsProvince(provinces, selectedProvince))) {
			selectedProvince = provinces.get(0);
			countryWheel.setCurrentItem(0);
		} else {
			countryWheel.setCurrentItem(indexOfProvince(selectedProvince.getValue(), provinces));
		}
		
		// Each level is queried with the value of the pick above it, so the province pick must be
		// settled before cities load and the city pick before districts.
		cities = dbHelper.queryCities(selectedProvince.getValue());
		if (cities == null || (cities != null && cities.size() == 0)) {
			return;
		}
		
		cityAdapter.setProvinces(cities);
		if (selectedCity == null || (selectedCity != null && TextUtils.isEmpty(selectedCity.getValue())) || (selectedCity != null && !containsProvince(cities, selectedCity))) {
			selectedCity = cities.get(0);
			cityWheel.setCurrentItem(0);
		}else {
			cityWheel.setCurrentItem(indexOfProvince(selectedCity.getValue(), cities));
		}
		regions = dbHelper.queryDistricts(selectedCity.getValue());
		if (regions == null || (regions != null && regions.size() == 0)) {
			return;
		}
		
		regionAdapter.setProvinces(regions);
		if (selectedRegion == null || (selectedRegion != null && TextUtils.isEmpty(selectedRegion.getValue())) || (selectedRegion != null && !containsProvince(regions, selectedRegion))) {
			selectedRegion = regions.get(0);
			regionWheel.setCurrentItem(0);
		}else {
			regionWheel.setCurrentItem(indexOfProvince(selectedRegion.getValue(), regions));
		}
		
		countryWheel.setCyclic(false);
		cityWheel.setCyclic(false);
		regionWheel.setCyclic(false);
		
		// changing the province reloads the city and region wheels
		countryWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingFinished() {
				if(provinces==null) { return; }
				// A finished province scroll clears the city and district picks and reloads both
				// lower wheels, starting from the new province's first city. Those picks stay null
				// until their wheels are scrolled or confirm reads them from the wheel positions.
				if (provinces.size() > 0 && RegionSelectDialog.this.countryWheel.getCurrentItem() <= provinces.size()) {
					selectedProvince = provinces.get(RegionSelectDialog.this.countryWheel.getCurrentItem());
					selectedCity = null;
					selectedRegion = null;
					cities = RegionSelectDialog.this.dbHelper.queryCities(selectedProvince.getValue());
					if (cities.size() > 0) {
						cityAdapter = new ProvinceAdapter(context, cities);
						cityWheel.setViewAdapter(cityAdapter);
						cityWheel.setCurrentItem(0);
						cityWheel.setVisibility(View.VISIBLE);
						
						// The district query uses the city at the city wheel's position, which was
						// just reset to 0.
						regions = dbHelper.queryDistricts(cityAdapter.getProvince(cityWheel.getCurrentItem()).getValue());
						if (regions.size() > 0) {
							regionAdapter = new ProvinceAdapter(context, regions);
							regionWheel.setViewAdapter(regionAdapter);
							regionWheel.setCurrentItem(0);
							if(showRegion){
								regionWheel.setVisibility(View.VISIBLE);
							}
						}else {
							regionAdapter.clearNames();
							if(showRegion){
								regionWheel.setVisibility(View.INVISIBLE);
							}
						}
					}else {
						// With no cities, both lower adapters are emptied and cities and regions
						// are both empty lists, so onClick's bounds checks against their sizes
						// find nothing to pick.
						cityAdapter.clearNames();
						regionAdapter.clearNames();
						regions = new ArrayList<ProvinceTable>();
						cityWheel.setVisibility(View.INVISIBLE);
						if(showRegion){
							regionWheel.setVisibility(View.INVISIBLE);
						}
					}
				}else {
					return;
				}
			}
			@Override
			public void onScrollingStarted() {
			}
		});
		
		
		cityWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingFinished() {
				selectedCity = RegionSelectDialog.this.cityAdapter.getProvince(RegionSelectDialog.this.cityWheel.getCurrentItem());
				// Picking a city discards the district pick and reloads the district wheel at
				// position 0; an empty result hides that wheel only when districts are shown at
				// all.
				selectedRegion = null;
				if (selectedCity != null) {
					regions = RegionSelectDialog.this.dbHelper.queryDistricts(selectedCity.getValue());
				}else {
					regions	= RegionSelectDialog.this.dbHelper.queryDistricts("");
				}
				if (regions != null && regions.size() > 0) {
					regionAdapter = new ProvinceAdapter(context, regions);
					regionWheel.setViewAdapter(regionAdapter);
					regionWheel.setCurrentItem(0);
					if(showRegion){
						regionWheel.setVisibility(View.VISIBLE);
					}
				}else {
					regionAdapter.clearNames();
					if(showRegion){
						regionWheel.setVisibility(View.INVISIBLE);
					}
				}
				
			}
			
			@Override
			public void onScrollingStarted() {
				
			}
		});
		
		regionWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingFinished() {
				selectedRegion = RegionSelectDialog.this.regionAdapter.getProvince(RegionSelectDialog.this.regionWheel.getCurrentItem());
			}
			
			@Override
			public void onScrollingStarted() {
				
			}
		});
	}
	
	private boolean containsProvince(List<ProvinceTable> provinces, ProvinceTable province) {
		// Compares by getValue only, so two entries with the same value but different names count
		// as a match.
		for (ProvinceTable p: provinces) {
			if (p.getValue().equals(province.getValue())) {
				return true;
			}
		}
		return false;
	}
	
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_confirm) {
			StringBuilder sb = new StringBuilder();
			// Normal path, taken when a province pick with a value exists. A missing city or
			// district pick, as after a province scroll, is taken from cities or regions at the
			// wheel's position when that position is inside the list. Names are joined without
			// separators, so "A", "B" and "C" give "ABC".
			if (this.selectedProvince != null && !TextUtils.isEmpty(this.selectedProvince.getValue())) {
				sb.append(this.selectedProvince.getName());
				if (this.selectedCity != null && !TextUtils.isEmpty(this.selectedCity.getValue())) {
					sb.append(this.selectedCity.getName());
				}else {
					if (this.cityWheel.getCurrentItem() < cities.size()) {
						this.selectedCity = this.cities.get(this.cityWheel.getCurrentItem());
						sb.append(this.selectedCity.getName());
					}
				}
				if (this.selectedRegion != null && !TextUtils.isEmpty(this.selectedRegion.getValue())) {
					if(showRegion){
						sb.append(this.selectedRegion.getName());
					}
				}else {
					if (this.regionWheel.getCurrentItem() < regions.size()) {
						this.selectedRegion = this.regions.get(this.regionWheel.getCurrentItem());
						if(showRegion){
							sb.append(this.selectedRegion.getName());
						}
					}
				}
				LogUtil2.logDebug("onClick", "etPrinice==null:"+(textView==null));
				if(textView!=null){
					textView.setText(sb.toString());
				}
				if(listener!=null){
					listener.onRegionSelected(selectedProvince, selectedCity, selectedRegion);
				}
				dismiss();
			}else {
				// Fallback used when there is no province pick with a value: all three picks are
				// read straight from the adapters at the wheels' positions.
				this.selectedProvince = this.countryAdapter.getProvince(this.countryWheel.getCurrentItem());
				this.selectedCity = this.cityAdapter.getProvince(this.cityWheel.getCurrentItem());
				this.selectedRegion = this.regionAdapter.getProvince(this.regionWheel.getCurrentItem());
				if(showRegion){
					if(textView!=null){
						textView.setText(this.selectedProvince.getName() + this.selectedCity.getName() + this.selectedRegion.getName());
					}
				}else{
					if(textView!=null){
						textView.setText(this.selectedProvince.getName() + this.selectedCity.getName());
					}
				}
				dismiss();
				if(listener!=null){
					listener.onRegionSelected(selectedProvince, selectedCity, selectedRegion);
				}
			}
		}
		if (v.getId() == R.id.bt_cancel) {
			dismiss();
		}
	}
	
	private int indexOfProvince(String provinceValue, List<ProvinceTable> provinces) {
		// Returns 0 for a null list, an empty value or no match, so an unknown value lands on the
		// first entry.
		if (provinces == null || TextUtils.isEmpty(provinceValue)) {
			return 0;
		}
		int count = provinces.size();
		for (int i = 0; i < count; i++) {
			String value = provinces.get(i).getValue();
			if (provinceValue.equals(value)) {
				return i;
			}
		}
		return 0;
	}
	
	public void release() {
		// Drops references and empties the cities and regions lists. The scroll listeners and
		// onClick read these fields, so call this only once the dialog is finished with.
		textView = null;
		cityWheel = null;
		cityAdapter = null;
		regionWheel = null;
		regionAdapter = null;
		if (cities != null) {
			cities.clear();
		}
		if (regions != null) {
			regions.clear();
		}
		cities = null;
		cities = null;
		dbHelper = null;
		selectedProvince = null;
		selectedCity = null;
		selectedRegion = null;
	}
	
	/**
	 * The three getters return the picks as last set by a preset, a scroll or confirm; after a
	 * province scroll the city and district picks are null until refilled.
	 */
	public ProvinceTable getSelectedProvince() {
		return selectedProvince;
	}

	public ProvinceTable getSelectedCity() {
		return selectedCity;
	}
	
	public ProvinceTable getSelectedRegion() {
		return selectedRegion;
	}
}
