/*
 * Drop-down coupon filter window: it builds a fixed list of six brand rows, each with a coupon
 * count, and shows them in a ListView through CouponMediumWindowAdapter. The constructor must run
 * initView first, because updateDataList, getChooseBean and the other methods read the list and
 * adapter it creates. Server brand counts flow in through updateDataList, which writes them into
 * rows by position and then refreshes the adapter. A row tap goes through onItemClick to
 * setChooseType, which marks the row's type as chosen in the adapter and then passes the row to
 * the registered listener.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalcaptureorder.adapter.CouponMediumWindowAdapter;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.CouponEnumType;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.CouponMediumWindowBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.OnCouponMediumWindowItemClickListener;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponBrandType;

import java.util.ArrayList;
import java.util.List;

public class CouponMediumWindow extends PopupWindow implements AdapterView.OnItemClickListener{

	private CouponMediumWindowAdapter adapter;
	
	private ListView mediumListView;

	private Context mContext; 
	
	private List<CouponMediumWindowBean> dataList;
	
	/**
	 * Receives the tapped row; it may stay null, and then taps only change the adapter's
	 * selection.
	 */
	private OnCouponMediumWindowItemClickListener clickListener;
	
	public void setClickListener(
			OnCouponMediumWindowItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * 记录图标的数字；
	 */
	public void updateDataList(List<CouponBrandType> couponBrandTypes){
		if(couponBrandTypes == null || (dataList == null && dataList.isEmpty())){
			return;
		}
		// Each server entry is matched by constant name, so a brand name that CouponEnumType lacks
		// makes valueOf throw IllegalArgumentException and stops the loop.
		for(CouponBrandType servetType : couponBrandTypes){
			CouponEnumType type = CouponEnumType.valueOf(servetType.getBrand().name());
			switch (type) {
			// These indexes follow the insertion order in initView, where SUJIA is at 3 and BAOAI
			// at 4, so reordering that list requires changing these cases too.
			case ALL:
				dataList.get(0).setCouponNum(servetType.getCouponCount());
				break;
			case COMMON_USE:
				dataList.get(1).setCouponNum(servetType.getCouponCount());
				break;
			case BIOSTIME:
				dataList.get(2).setCouponNum(servetType.getCouponCount());
				break;
			case BAOAI:
				dataList.get(4).setCouponNum(servetType.getCouponCount());
				break;
			case SUJIA:
				dataList.get(3).setCouponNum(servetType.getCouponCount());
				break;
			case EARLY_EDUCATION:
				dataList.get(5).setCouponNum(servetType.getCouponCount());
				break;
			}
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the first row, which initView fills with ALL, or null before the list exists.
	 */
	public CouponMediumWindowBean getFieadTimeToRefreshBean(){
		
		if(dataList == null){
			return null;
		}
		return dataList.get(0);
	}
	
	/**
	 * 得到当前选中的值
	 * @return
	 */
	public CouponMediumWindowBean getChooseBean(){
		return adapter == null ? this.getFieadTimeToRefreshBean() : adapter.getChooseBean();
	}
	
	public CouponEnumType getChooseType(){
		return adapter == null ? null : adapter.getChooseType();
	}
	
	/**
	 * The adapter is updated before the listener runs, so the listener already sees the new choice
	 * through getChooseType; a null bean changes nothing.
	 */
	public void setChooseType(CouponMediumWindowBean bean){
		if(bean != null){
			if(adapter != null){
				adapter.setChooseType(bean.getItemType());
			}
			if(clickListener != null){
				clickListener.onMedumWindowIntemClisck(bean);
			}
		}
	}

	
	public CouponMediumWindow(Context context){
		super(context);
		mContext = context;
		initView();
	}
	
	private void initView(){
		 View rootView = LayoutInflater.from(mContext).inflate(R.layout.orderlistmediumwindowlayout,null);
	     this.setContentView(rootView);
	     this.setFocusable(true);
	     this.setWidth(LayoutParams.MATCH_PARENT);
	     this.setHeight(LayoutParams.WRAP_CONTENT);
	     this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mediumwindowbg));
	     mediumListView = (ListView)this.getContentView().findViewById(R.id.medium_listView);
	     adapter = new CouponMediumWindowAdapter(mContext);
	     mediumListView.setAdapter(adapter);
	     mediumListView.setOnItemClickListener(this);
	     // Every count starts at 0 until updateDataList writes server numbers into these rows.
	     dataList = new ArrayList<CouponMediumWindowBean>();
	     dataList.add(new CouponMediumWindowBean(CouponEnumType.ALL, 0));
 	     dataList.add(new CouponMediumWindowBean(CouponEnumType.COMMON_USE, 0));
	     dataList.add(new CouponMediumWindowBean(CouponEnumType.BIOSTIME, 0));
	     dataList.add(new CouponMediumWindowBean(CouponEnumType.SUJIA, 0));
	     dataList.add(new CouponMediumWindowBean(CouponEnumType.BAOAI, 0));
	     dataList.add(new CouponMediumWindowBean(CouponEnumType.EARLY_EDUCATION, 0));
	     if(adapter != null){
	    	 adapter.setDataList(dataList);
	    	 // ALL is chosen at first, which matches the fallback in getChooseBean.
	    	 adapter.setChooseType(dataList.get(0).getItemType());
	     }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CouponMediumWindowBean bean = (CouponMediumWindowBean)parent.getItemAtPosition(position);
		if(bean != null){
			setChooseType(bean);
		}
	}
	
	
	/**
	 * 弹出显示
	 * @param anchor
	 * @param bg_view
	 */
	public void showAsDropDownWithBG(View anchor,View bg_view){
		super.showAsDropDown(anchor);
		if(bg_view != null){
			bg_view.setVisibility(View.VISIBLE);
		}
	}
}
