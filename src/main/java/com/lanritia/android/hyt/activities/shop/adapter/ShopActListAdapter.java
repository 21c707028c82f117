/*
 * Renders a list of ShopItemBean rows, each with optional top, bottom and margin dividers plus a
 * label and a tips text, all set from flags and strings on the bean. setCodeList copies the new
 * entries into the adapter's own list, and getView reuses cells through ViewHolder and applies
 * every bean field on each bind.
 */
package com.lanritia.android.hyt.activities.shop.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.viewBean.ShopItemBean;

import java.util.ArrayList;
import java.util.List;

public class ShopActListAdapter extends BaseAdapter {
	private BaseActivity mContext;
	private List<ShopItemBean> codeList;

	public ShopActListAdapter(BaseActivity context) {
		this.mContext = context;
		codeList = new ArrayList<ShopItemBean>();
	}
	

	/**
	 * Clears and refills the adapter's own list instead of keeping the caller's, so later
	 * structural changes to that list don't reach the adapter; it does not notify observers, so
	 * the caller triggers the redraw.
	 */
	public void setCodeList(List<ShopItemBean> codeList) {
		if(this.codeList!=null){
			this.codeList.clear();
			this.codeList.addAll(codeList);			
		}
	}

	 

	@Override
	public int getCount() {
		return codeList == null ? 0 : codeList.size();
	}

	@Override
	public Object getItem(int position) {
		return codeList == null ? null : codeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shop_actvity_item_layout, null);
			holder = new ViewHolder();
			holder.topLineView = convertView.findViewById(R.id.top_lineView);
			holder.bottomLineView = convertView.findViewById(R.id.bottom_lineView);
			holder.marginView = convertView.findViewById(R.id.marginView);
			holder.lableTextView = (TextView)convertView.findViewById(R.id.lable_TextView);
			holder.tipsTextView = (TextView)convertView.findViewById(R.id.tips_textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopItemBean shopItemBean = (ShopItemBean)getItem(position);
		if(shopItemBean==null)
			return null;
		// Every visibility is set on each bind because a recycled cell keeps the previous row's
		// state.
		holder.bottomLineView.setVisibility(shopItemBean.isShowBottomLine()?View.VISIBLE:View.GONE);
		holder.topLineView.setVisibility(shopItemBean.isShowTopLine()?View.VISIBLE:View.GONE);
		holder.marginView.setVisibility(shopItemBean.isShowMarginLine()?View.VISIBLE:View.GONE);
		// A null or empty label uses INVISIBLE rather than GONE, so the view keeps its space in
		// the layout; the old text remains but is not shown.
		if(!TextUtils.isEmpty(shopItemBean.getLableText())){
			holder.lableTextView.setText(shopItemBean.getLableText());
			holder.lableTextView.setVisibility(View.VISIBLE);
		}else{
			holder.lableTextView.setVisibility(View.INVISIBLE);
		}
		
		// Same rule as the label: empty tips keep their space but are hidden.
		if(!TextUtils.isEmpty(shopItemBean.getTipsText())){
			holder.tipsTextView.setText(shopItemBean.getTipsText());
			holder.tipsTextView.setVisibility(View.VISIBLE);
		}else{
			holder.tipsTextView.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as the row's tag so findViewById runs only when the
	 * row is inflated.
	 */
	class ViewHolder {
		
		 View topLineView;
		 View bottomLineView;
		 View marginView;
		 TextView lableTextView;
		 TextView tipsTextView;
		
	}
	
}
