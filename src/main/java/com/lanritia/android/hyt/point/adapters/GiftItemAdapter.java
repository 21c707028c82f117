/*
 * Shows a flat list of gift items, each row holding the gift's name and its exchangeable count
 * followed by 件. setGifts replaces the list and refreshes the view, and while no list is set the
 * adapter reports zero rows. Each row keeps its two text views in a holder stored in the view's
 * tag, so a recycled row skips findViewById.
 */
package com.lanritia.android.hyt.point.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.point.beans.GiftProductItem;

import java.util.List;

/**
 * 赠品列表适配器类
 */
public class GiftItemAdapter  extends BaseAdapter {
	private List<GiftProductItem> gifts;  //赠品明细集合
	private Context context;
	
	@Override
	public int getCount() {
		// Until setGifts is called the list is null and the adapter shows no rows.
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts == null ? null : gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftItemHolder holder = null;
		if (convertView == null) {
			// The lookups run only on a fresh inflate, and later binds reuse the holder taken from
			// the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.code_act_gift_list_item_layout, null);
			holder = new GiftItemHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.giveName_textView1);
			holder.countTv = (TextView) convertView.findViewById(R.id.giveNum_textView2);
			convertView.setTag(holder);
		} else {
			holder = (GiftItemHolder) convertView.getTag();
		}
		
		GiftProductItem giftItem = (GiftProductItem) getItem(position);
		if (giftItem == null) {
			return null;
		}
		
		holder.nameTv.setText(giftItem.getGiftName());
		// For example, a count of 2 is shown as "2件".
		holder.countTv.setText(giftItem.getCanExchangeNum()+"件");
		
		return convertView;
	}
	
	class GiftItemHolder {
		TextView nameTv;
		TextView countTv;
	}

	/**
	 * The gift list starts out null and is filled only through setGifts.
	 */
	public GiftItemAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Stores the given list reference and redraws, so later changes to that list appear only after
	 * another notifyDataSetChanged.
	 */
	public void setGifts(List<GiftProductItem> gifts) {
		this.gifts = gifts;
		notifyDataSetChanged();
	}
	

}
