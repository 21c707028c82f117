/*
 * Shows after-sale return orders in a list, one row per order with its refund number, status,
 * order and refund times, amount, poundage, original order number and a nested block of returned
 * products. The owner hands in data with setDataList and may append more with addDataList. Both
 * work on the caller's list object itself, and neither calls notifyDataSetChanged, so the caller
 * triggers the redraw. getView reuses rows through a ViewHolder kept in the view tag and rebuilds
 * the product block on each bind.
 */
package com.lanritia.android.hyt.activities.o2oorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.o2oorder.bean.AfterSaleReturnOrderBean;
import com.lanritia.android.hyt.activities.o2oorder.bean.AfterSaleReturnProductItem;

import java.util.List;

/**
 *@description：售后退货单列表部分，显示展示面
 */
public class AfterSaleReturnOrderAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Points at the caller's list, not a copy; it stays null until setDataList is called, and
	 * getCount and getItem report null as empty.
	 */
	private List<AfterSaleReturnOrderBean> mList;
	
	public AfterSaleReturnOrderAdapter(Context mContext){
		this.mContext = mContext;
	}
	
	public void setDataList(List<AfterSaleReturnOrderBean> list){
		mList = list;
	}
	
	/**
	 * Appends into the list given to setDataList, so that list must already be set, non-null and
	 * modifiable; a null or empty page is ignored.
	 */
	public void addDataList(List<AfterSaleReturnOrderBean> addlist){
		if(null != addlist && !addlist.isEmpty())
			this.mList.addAll(addlist);			
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row has its views looked up once and the holder stored in the tag; a recycled row
		// takes the holder back from the tag instead.
		if(null == convertView){
			viewHolder = new ViewHolder();		
			// Inflated without a parent, so layout_ attributes on the XML root are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.after_sale_order_list_item, null);
			//售后单号
			viewHolder.after_sale_order_num = (TextView) convertView.findViewById(R.id.after_sale_order_num);
			//状态
			viewHolder.state = (TextView) convertView.findViewById(R.id.state);
			//下单时间
			viewHolder.order_time = (TextView) convertView.findViewById(R.id.order_time);
			//退货完成时间
			viewHolder.return_time = (TextView) convertView.findViewById(R.id.return_time);
			//扣款总金额
			viewHolder.send_money = (TextView)convertView.findViewById(R.id.send_money);
			//退注册积分
			viewHolder.regpoint = (TextView)convertView.findViewById(R.id.regpoint);
			//退货商品
			viewHolder.return_product = (LinearLayout)convertView.findViewById(R.id.return_product);
			//原订单号
			viewHolder.original_order_num = (TextView)convertView.findViewById(R.id.original_order_num);		
			
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// With no data, or with a null entry below, the row is returned without binding any field.
		if(mList == null || mList.size() == 0)  return convertView;
		
		AfterSaleReturnOrderBean afterSaleReturnOrderBean = mList.get(position);
		if(null == afterSaleReturnOrderBean ) return convertView;
		
		//售后单号
		viewHolder.after_sale_order_num.setText(afterSaleReturnOrderBean.getRefundId());
		//状态
		viewHolder.state.setText(afterSaleReturnOrderBean.getStatus());
		//下单时间
		viewHolder.order_time.setText(afterSaleReturnOrderBean.getPlaceOrderTime());
		//退货完成时间
		viewHolder.return_time.setText(afterSaleReturnOrderBean.getRefundTime());
		//扣款总金额
		viewHolder.send_money.setText(afterSaleReturnOrderBean.getRefundAmount());
		//退注册积分
		viewHolder.regpoint.setText(afterSaleReturnOrderBean.getPoundage());
		//原订单号
		viewHolder.original_order_num.setText(afterSaleReturnOrderBean.getOriginalOrderId());
		
		List<AfterSaleReturnProductItem> productList = afterSaleReturnOrderBean.getRefundProductList();
		// Product rows take full width and wrap their height; they are inflated without a parent,
		// so these params are the only ones they get.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// The container is cleared first so a recycled row shows only this order's products. Each item adds one
		// name row and one count row.
		viewHolder.return_product.removeAllViews();
		if(productList!=null){
			for (AfterSaleReturnProductItem afterSaleReturnProductItem: productList) {
				RelativeLayout productItemLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.return_product_list_item, null);
				//商品名
				TextView product_name = (TextView)productItemLayout.findViewById(R.id.product_name);
				//商品件数
				TextView product_count = (TextView)productItemLayout.findViewById(R.id.product_count);
				product_name.setText(afterSaleReturnProductItem.getProductName());
				// %d needs an integer count; a count of 3 shows as 3件.
				product_count.setText(String.format("%d件", afterSaleReturnProductItem.getRefundCount()));
				viewHolder.return_product.addView(productItemLayout,params);
			}
		}
		
		return convertView;
		
	}
	
	 class ViewHolder {
		//售后单号
		TextView after_sale_order_num;
		//状态
		TextView state;
		//下单时间
		TextView order_time;
		//退货完成时间
		TextView return_time;
		//扣款总金额
		TextView send_money;
		//退注册积分
		TextView regpoint;
		//退货商品
		LinearLayout return_product;
		//原订单号
		TextView original_order_num;
	 }
	 
}
