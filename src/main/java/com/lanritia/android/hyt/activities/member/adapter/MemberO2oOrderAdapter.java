/*
 * Shows a member's orders, one row per order with creation time, order code, status, total, item
 * count and a goods section. Incoming MOrder objects are wrapped in MyOrderListItem objects built
 * with the application context, and each row reads both the wrapper and its order. addList
 * appends, setList replaces and clearList empties, and none of them calls notifyDataSetChanged, so
 * callers refresh the view themselves. The total is labelled as points for order type "2" and as a
 * price otherwise.
 */
package com.lanritia.android.hyt.activities.member.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.shop.myorder.MyOrderListItem;
import com.lanritia.android.hyt.bean.order.MOrder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MemberO2oOrderAdapter extends BaseAdapter {

	/**
	 * Created here and only ever cleared or appended to, so it is never null and getCount and
	 * getItem need no null checks.
	 */
	private List<MyOrderListItem> dataList = new ArrayList<MyOrderListItem>();

	private Context m_Context;

	public MemberO2oOrderAdapter(Context context) {
		// Keeps the application context rather than the given one, so the adapter holds no
		// reference to the calling activity.
		this.m_Context = context.getApplicationContext();
	}
	
	/**
	 * A null list leaves the data unchanged. The wrappers are built in a temporary list and then
	 * appended with a single addAll.
	 */
	public void addList(List<MOrder> list){
		if(list != null){
			List<MyOrderListItem> theList = new ArrayList<MyOrderListItem>();
			for (MOrder order : list) {
				MyOrderListItem item = new MyOrderListItem(m_Context, order);
				theList.add(item);
			}
			dataList.addAll(theList);
			theList.clear();
		}
	}

	/**
	 * All wrappers are built before dataList is cleared, so if building one throws, the current
	 * rows stay as they were. A null list leaves the data unchanged, while an empty list clears
	 * it.
	 */
	public void setList(List<MOrder> list) {
		if(list != null){
			List<MyOrderListItem> theList = new ArrayList<MyOrderListItem>();
			for (MOrder order : list) {
				MyOrderListItem item = new MyOrderListItem(m_Context, order);
				theList.add(item);
			}
			dataList.clear();
			dataList.addAll(theList);
			theList.clear();
		}
	}

	public void clearList() {
		dataList.clear();
	}

	/**
	 * Returns the live list, so changes made through it affect the adapter directly.
	 */
	public List<MyOrderListItem> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(m_Context).inflate(R.layout.myorder_all_list_item, null);
			holder = new ViewHolder();
			holder.tvTime = (TextView) convertView.findViewById(R.id.xiadan);
			holder.tvPid = (TextView) convertView.findViewById(R.id.tv_pid);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
			holder.goodsLayout = (LinearLayout) convertView.findViewById(R.id.goodsLayout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyOrderListItem item = dataList.get(position);
		
		MOrder order = item.getMOrder();
		holder.tvTime.setText(order.getOrderCreatedTime());
		String s = null;
		// Type "2" labels the total as points. Every other type, including null, labels it as a
		// price in yuan.
		if( "2".equals(order.getType()) ){
			s = "<font color=#333333>订单总积分：</font><font color=#FF6600>" 
					+ order.getPrice() + "</font> <font color=#333333>分</font>";
		}else{
			s = "<font color=#333333>订单总价：</font><font color=#FF6600>" 
					+ order.getPrice() + "</font> <font color=#333333>元</font>";
		}
		holder.tvPid.setText(m_Context.getString(R.string.order_code) + order.getOrderCode());
		holder.tvType.setText(order.getStatusName());
		holder.tvPrice.setText(Html.fromHtml(s));
		holder.tvNum.setText(m_Context.getString(R.string.sum) + order.getNum() + m_Context.getString(R.string.RPBS_TOP_MSG_F));
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A recycled row still holds the previous order's goods view, so that view is removed
		// before the current one is added.
		holder.goodsLayout.removeAllViews();
		holder.goodsLayout.addView(item.getGoodsLayout(order.getType()), params);
		return convertView;
	}

	private class ViewHolder {
		public TextView tvTime;
		public TextView tvPid;
		public TextView tvType;
		public TextView tvPrice;
		public TextView tvNum;
		public LinearLayout goodsLayout;
	}
}
