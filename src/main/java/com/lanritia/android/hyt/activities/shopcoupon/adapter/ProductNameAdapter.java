/*
 * Lists product names in a plain list, one text row per string, reusing row views through a Holder
 * kept in the view tag.
 */
package com.lanritia.android.hyt.activities.shopcoupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.List;

public class ProductNameAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> mProductName;
	public ProductNameAdapter(Context context, List<String> productNames){
		this.mContext = context;
		if(productNames == null){
			mProductName = new ArrayList<String>();
		}
		mProductName = productNames;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a position.
		return mProductName == null ? 0 : mProductName.size();
	}

	@Override
	public Object getItem(int position) {
		return mProductName == null ? null : mProductName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflates and looks up the text view only for a new row; recycled rows take the Holder
		// from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.product_name_item, parent, false);
			holder = new Holder();
			holder.productNameTv = (TextView)convertView.findViewById(R.id.productNameTv);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// Shows the string as given, with no trimming or formatting.
		holder.productNameTv.setText(mProductName.get(position));
		return convertView;
	}
	static class Holder{
		TextView productNameTv;
	}
}
