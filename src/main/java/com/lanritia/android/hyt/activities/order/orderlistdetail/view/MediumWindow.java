/*
 * Drop-down popup listing six order filter rows with their counts and tracking which one is
 * selected. initView builds the rows in a fixed order (ALL, TOBE_SERVED, TO_SING_FOR,
 * TO_BO_POINTS, EXCHANGE, ON_BACK_OUT), and updateDataList and the getters address rows by index,
 * so both must change together. Tapping a row runs onItemClick into setChooseType, which marks the
 * adapter and forwards the bean to the registered listener.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.order.orderlistdetail.adapter.MediumWindowAdapter;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.bean.MediumWindowBean;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums.OrderType;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.NumberDataListener;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.OnMediumWindowItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup content has no parent to attach to, so the layout is inflated with a null root, which
 * this suppression covers.
 */
@SuppressLint("InflateParams") 
public class MediumWindow extends PopupWindow  implements OnItemClickListener{

	private Context mContext;
	
	private ListView mediumListView;
	
	private MediumWindowAdapter adapter;
	
	private OnMediumWindowItemClickListener clickListener;
	
	private List<MediumWindowBean> dataList;
	
	public void setClickListener(OnMediumWindowItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Writes counts by position, so index 1 (TOBE_SERVED) takes getDeliveryCount and index 2
	 * (TO_SING_FOR) takes getSignCountCount; a null argument changes nothing. The same list is
	 * then handed back to the adapter to redraw.
	 */
	public void updateDataList(NumberDataListener data){
		if(data != null && dataList != null){
			dataList.get(0).setOrderNum(data.getAllCount());
			dataList.get(1).setOrderNum(data.getDeliveryCount());
			dataList.get(2).setOrderNum(data.getSignCountCount());
			dataList.get(3).setOrderNum(data.getPointCount());
			dataList.get(4).setOrderNum(data.getWaitExchangeCount());
			dataList.get(5).setOrderNum(data.getRefundCount());
			
			if(adapter != null){
				adapter.setItems(dataList);
				adapter.notifyDataSetInvalidated();
			}
		}
	}
	
	/**
	 * 获取全部的数据 用于刷新订单列表
	 * @return
	 */
	public MediumWindowBean getFieadTimeToRefreshBean(){
		if(dataList == null){
			return null;
		}
		else {
			return dataList.get(0);
		}
	}
	
	/**
	 * Index 2 is the TO_SING_FOR row built in initView, whatever the method name says.
	 */
	public MediumWindowBean getTOBE_SERVEDBean(){
		if(dataList == null){
			return null;
		}
		else {
			return dataList.get(2);
		}
	}
	
	/**
	 * Falls back to the ALL row only when there is no adapter; initView always creates one, so in
	 * practice this returns the adapter's current selection.
	 */
	public MediumWindowBean getChooseBean(){
		if(adapter == null){
			return getFieadTimeToRefreshBean();
		}
		else {
			return adapter.getSelectedItem();
		}
	}
	
	public OrderType getChooseType(){
		if(adapter == null){
			return null;
		}
		else {
			return adapter.getSelectedType();
		}
	}
	
	/**
	 * The type is passed to the adapter before the listener is notified, so the adapter is updated
	 * by the time the listener runs; a null bean is ignored entirely.
	 */
	public void setChooseType(MediumWindowBean bean){
		if(bean != null){
			if(adapter != null){
				 adapter.setSelectedType(bean.getItemType());
			}
			if(clickListener != null ){
				clickListener.onMedumWindowIntemClisck(bean);
			}
		}
	}
	
	public MediumWindow(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.orderlistmediumwindowlayout, null));
		setFocusable(true);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mediumwindowbg));
   		mediumListView=(ListView) getContentView().findViewById(R.id.medium_listView);
   		
   		adapter=new MediumWindowAdapter(mContext);
   		mediumListView.setAdapter(adapter);
   		mediumListView.setOnItemClickListener(this);
   		
   		dataList=new ArrayList<MediumWindowBean>();
   		dataList.add(new MediumWindowBean(OrderType.ALL,0));
   		dataList.add(new MediumWindowBean(OrderType.TOBE_SERVED,0));
   		dataList.add(new MediumWindowBean(OrderType.TO_SING_FOR,0));
   		dataList.add(new MediumWindowBean(OrderType.TO_BO_POINTS,0));
   		dataList.add(new MediumWindowBean(OrderType.EXCHANGE,0));
   		dataList.add(new MediumWindowBean(OrderType.ON_BACK_OUT,0));
   		
   		if(adapter != null){
   			adapter.setItems(dataList);
   			// Starts with the ALL row selected, matching getChooseBean's fallback, and without
   			// notifying the listener.
   			adapter.setSelectedType(dataList.get(0).getItemType());
   		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MediumWindowBean bean = (MediumWindowBean) parent.getItemAtPosition(position);
		if(bean != null){
			setChooseType(bean);
		}
	}
	
	/**
	 * Shows the popup below the anchor and makes the optional backdrop view visible; nothing in
	 * this class hides it again.
	 */
	public void showAsDropDownWithBG(View anchor, View bg_view) {
		super.showAsDropDown(anchor);
		if(bg_view != null) bg_view.setVisibility(View.VISIBLE);
	}
}
