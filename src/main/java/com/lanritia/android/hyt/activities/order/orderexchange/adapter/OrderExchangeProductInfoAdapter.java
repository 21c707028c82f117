/*
 * Feeds a list view with exchange products from the list handed in through setDats, inflating one
 * row layout per item and caching its child views in a ViewHold stored as the row's tag. Each row
 * shows the product name, shows the count only when it is positive, and for exchange type 0 adds a
 * divider and a note that no scan is needed.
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

public class OrderExchangeProductInfoAdapter extends BaseAdapter {
	private Activity activity;
	private List<OrderExchangeProductBean> datas;

	public OrderExchangeProductInfoAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the caller's list reference; the view refreshes only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setDats(List<OrderExchangeProductBean> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem is not called before setDats.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		OrderExchangeProductBean bean = (OrderExchangeProductBean) getItem(position);
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// from its tag, so every field below is set in both branches to clear the previous item's
		// state.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.order_exchange_product_list_item, null);
			viewHold.tvProductName = (TextView) convertView
					.findViewById(R.id.textView_pro_name);
			viewHold.tvProductCount = (TextView) convertView
					.findViewById(R.id.textView_pro_count);

			viewHold.line = (View) convertView.findViewById(R.id.mydivider);
			viewHold.tvProductDesc = (TextView) convertView
					.findViewById(R.id.tv_product_desc);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		viewHold.tvProductName.setText(bean.getProductName());
		int tmp = bean.getCount();
		// A count of zero or below uses INVISIBLE, which hides the number but keeps its space in
		// the layout.
		if (tmp > 0) {
			viewHold.tvProductCount.setVisibility(View.VISIBLE);
			viewHold.tvProductCount.setText("" + tmp);
		} else {
			viewHold.tvProductCount.setVisibility(View.INVISIBLE);
		}
		// Other exchange types use GONE, which removes the divider and note from the layout
		// entirely.
		if (bean.getExchangeType() == 0) {
			viewHold.line.setVisibility(View.VISIBLE);
			viewHold.tvProductDesc.setVisibility(View.VISIBLE);
			viewHold.tvProductDesc.setText("无需扫码");
		} else {
			viewHold.line.setVisibility(View.GONE);
			viewHold.tvProductDesc.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHold {
		TextView tvProductName;
		TextView tvProductCount;
		TextView tvProductDesc;
		View line;
	}
}
