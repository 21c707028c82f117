/*
 * Binds a list of exchange-order products to rows that show the product name, a piece count and a
 * "无需扫码" tag. The caller passes in a list with setProducts, and the ListView reads it back through
 * getCount, getItem and getView. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.lanritia.android.hyt.activities.order.orderexchange.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.order.OrderExchangeProductBean;

import java.util.List;

/**
 * 兑换订单产品列表适配器
 */
public class OrderExchangeProductAdapter extends BaseAdapter {

	private Activity activity = null;
	
	private List<OrderExchangeProductBean> products = null;
	
	public OrderExchangeProductAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public void setProducts(List<OrderExchangeProductBean> products) {
		this.products = products;
	}
	
	@Override
	public int getCount() {
		if (products == null) {
			return 0;
		} else {
			return products.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// The ListView only asks for positions below getCount, which stays 0 until setProducts
		// supplies a list.
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class ViewHolder {
		View container;
		TextView productNameTv;
		TextView countTv;
		TextView descTv;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		OrderExchangeProductBean product = (OrderExchangeProductBean) getItem(position);
		
		ViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the row's root layout params come from the list
			// rather than the layout file.
			view = activity.getLayoutInflater().inflate(R.layout.order_exchange_product_list_item, null);
			holder.productNameTv = (TextView) view.findViewById(R.id.textView_pro_name);
			holder.countTv = (TextView) view.findViewById(R.id.textView_pro_count);
			holder.descTv = (TextView) view.findViewById(R.id.tv_product_desc);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.productNameTv.setText(product.getProductName());
		
		int count = product.getCount();
		// A count of 3 shows "3件"; a zero or negative count hides the view with INVISIBLE, so its
		// space is kept.
		if (count > 0) {
			holder.countTv.setText(count + "件");
		} else {
			holder.countTv.setVisibility(View.INVISIBLE);
		}
		
		// Only exchange type 0 shows the "无需扫码" tag; every other type removes the tag with GONE,
		// so it takes no space.
		if (product.getExchangeType() == 0) {
			holder.descTv.setVisibility(View.VISIBLE);
			holder.descTv.setText("无需扫码");
		} else {
			holder.descTv.setVisibility(View.GONE);
		}
		
		return view;
	}

}
