/*
 * Shows a full-width list of five order-status filters, each with its order count, and reports
 * which one the user picks. The constructor builds the content view, the adapter and the fixed
 * list of entries in one pass, so counts and selection can be used right after construction. A tap
 * goes through onItemClick to select, which first sets the adapter's selected type and then calls
 * the registered listener. updateCounts rewrites the numbers in the same entry objects and makes
 * the list redraw.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.order.orderlistdetail.adapter.MediumWindowAdapter;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.MediumWindowListener;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.OrderCounts;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.bean.MediumWindowBean;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums.OrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 中间窗口的popWindow
 */
@SuppressLint("InflateParams")
public class MediumWindowPopup extends PopupWindow implements
		AdapterView.OnItemClickListener {
	private Context context;
	private ListView listView;
	/**
	 * Receives each selection. It may stay null, in which case select only updates the adapter.
	 */
	private MediumWindowListener listener;
	
	private MediumWindowAdapter adapter;
	
	/**
	 * Five entries in a fixed order set up in initViews. updateCounts and the getters below index
	 * into this order, so adding or reordering entries means updating those indexes too.
	 */
	private List<MediumWindowBean> beans;

	public void setListener(MediumWindowListener listener) {
		this.listener = listener;
	}

	/**
	 * 更新数字
	 */
	public void updateCounts(OrderCounts counts){
		if(counts == null || beans == null){
			return ;
		}
		// Positions match initViews: 0 is all, 1 gets the delivery count for TOBE_SERVED, 2 the
		// sign count for TO_SING_FOR, 3 the wait-exchange count for EXCHANGE, and 4 the refund
		// count for ON_BACK_OUT.
		beans.get(0).setOrderNum(counts.getAllCount());
		beans.get(1).setOrderNum(counts.getDeliveryCount());
		beans.get(2).setOrderNum(counts.getSignCountCount());
		beans.get(3).setOrderNum(counts.getWaitExchangeCount());
		beans.get(4).setOrderNum(counts.getRefundCount());
		if(adapter != null){
			// The same list object is handed back to the adapter, and notifyDataSetInvalidated
			// makes the list view rebuild its rows so the new numbers show.
			adapter.setItems(beans);
			adapter.notifyDataSetInvalidated();
		}
	}
	
	public MediumWindowBean getDeliveryBean() {
		return beans == null ? null : beans.get(1);
	}

	public MediumWindowBean getSignBean() {
		return beans == null ? null : beans.get(2);
	}

	/**
	 * 获取当前的选中的bean,默认为待发货对象
	 */
	public MediumWindowBean getSelectedBean() {
		// The adapter decides which entry is selected; the delivery entry is only a fallback when
		// no adapter exists.
		return adapter == null ? getDeliveryBean() : adapter.getSelectedItem();
	}

	public OrderType getSelectedType() {
		return adapter == null ? null : adapter.getSelectedType();
	}
	
	/**
	 * 选中唯一
	 */
	public void select(MediumWindowBean bean){
		if(bean == null){
			return ;
		}
		if(adapter != null){
			// Selection is kept by order type, not by list position. select itself does not
			// dismiss the popup.
			adapter.setSelectedType(bean.getItemType());
		}
		if(listener != null){
			listener.onBeanSelected(bean);
		}
	}
	
	public MediumWindowPopup(Context context) {
		super(context);
		this.context = context;
		// initViews runs in the constructor so that the entries and the adapter exist before any
		// caller can update counts or select.
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(
				R.layout.orderlistmediumwindowlayout, null);
		setContentView(contentView);
		// Being focusable lets the popup receive key events such as back, which closes it.
		setFocusable(true);
		setWidth(android.app.ActionBar.LayoutParams.MATCH_PARENT);
		setHeight(android.app.ActionBar.LayoutParams.WRAP_CONTENT);
		// 窗口背景
		Drawable dw = context.getResources().getDrawable(
				R.drawable.mediumwindowbg);
		setBackgroundDrawable(dw);
		listView = (ListView) getContentView().findViewById(R.id.medium_listView);

		adapter = new MediumWindowAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		beans = new ArrayList<MediumWindowBean>();
		beans.add(new MediumWindowBean(OrderType.ALL, 0));
		beans.add(new MediumWindowBean(OrderType.TOBE_SERVED, 0));
		beans.add(new MediumWindowBean(OrderType.TO_SING_FOR, 0));
		beans.add(new MediumWindowBean(OrderType.EXCHANGE, 0));
		beans.add(new MediumWindowBean(OrderType.ON_BACK_OUT, 0));
		if(adapter != null){
			adapter.setItems(beans);
			// The default highlight is the second entry, TOBE_SERVED, which matches the
			// getSelectedBean fallback to getDeliveryBean.
			adapter.setSelectedType(beans.get(1).getItemType());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's adapter was filled with MediumWindowBean entries, so the cast matches; a null
		// item is ignored.
		MediumWindowBean itemAtPosition = (MediumWindowBean) parent.getItemAtPosition(position);
		if(itemAtPosition == null){
			return ;
		}
		select(itemAtPosition);
	}

	public void showAsDropDown(View anchor,View filterImg) {
		super.showAsDropDown(anchor);
		// The optional filterImg view is made visible along with the popup; this class never hides
		// it again.
		if(filterImg != null){
			filterImg.setVisibility(View.VISIBLE);
		}
	}

	public void showAtCenter(View parent,View filterImg){
		// Centred in the window of parent with no offset, unlike showAsDropDown, which places the
		// popup below an anchor view.
		super.showAtLocation(parent, Gravity.CENTER, 0, 0);
		if(filterImg != null){
			filterImg.setVisibility(View.VISIBLE);
		}
		
	}
}
