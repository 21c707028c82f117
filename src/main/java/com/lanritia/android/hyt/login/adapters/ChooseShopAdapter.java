/*
 * Backs a list of shops to choose from, turning each Shop into a row that shows its code and name.
 * The shop list does not exist until the first addShops call creates it, and until then the
 * adapter reports no rows and getItem returns null. Rows are recycled through a ViewHolder kept as
 * the view's tag, and ButterKnife binds the holder's two text views.
 */
package com.lanritia.android.hyt.login.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;

import java.util.ArrayList;
import java.util.List;

public class ChooseShopAdapter extends BaseAdapter {
	private Context context;
	private List<Shop> shops;
	
	/**
	 * Returns false when datas is null or adds nothing. It does not call notifyDataSetChanged, so
	 * the caller has to refresh the list itself.
	 */
	public boolean addShops(List<Shop>datas) {
		if (this.shops == null)
			this.shops = new ArrayList<Shop>();
		
		return datas != null && shops.addAll(datas);
	}
	
	public void clearShops() {
		this.shops.clear();
	}
	
	public ChooseShopAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int arg0) {
		return shops == null ? null : shops.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with no parent, so the root layout params from the layout file are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_shop_item1, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Shop shop = (Shop)getItem(arg0);
		
		if(!TextUtils.isEmpty(shop.getShopName())){
			viewHolder.tv2.setText(shop.getShopName());
		}
		
		
		if(!TextUtils.isEmpty(shop.getShopCode())){
			viewHolder.tv.setText(shop.getShopCode());
		}else{
			// A row with no shop code shows this dash placeholder instead of a blank field.
			viewHolder.tv.setText("───");
		}
		
		return convertView;
	}
	
	public static class ViewHolder {
		@BindView(R.id.item1)
		TextView tv;
		@BindView(R.id.item2)
		TextView tv2;

		public ViewHolder(View itemView) {
			ButterKnife.bind(this,itemView);
		}
		
	}
}
