/*
 * Shows brand names as a selectable list and highlights the row whose brand id matches the id the
 * ShopGuideController holds for this adapter's selection key. setBrands replaces the list and
 * refreshes it. setSelection only swaps the key and controller, which are used at the next bind.
 * Each getView call also records an analytics event carrying the bound brand's name.
 */
package com.lanritia.android.hyt.activities.shopguide.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvovel.libwidgets.pulltorefresh.util.ViewBackgroundUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.shopguide.controller.ShopGuideController;
import com.lanritia.android.hyt.domain.guestororder.bean.MerchandiseBrandBean;
import com.lanritia.android.hyt.util.AnalyticsUtil;

import java.util.HashMap;
import java.util.List;

public class BrandListAdapter extends BaseAdapter {

	/**
	 * Passed to the controller's getBrandId to look up which brand is chosen; the adapter never
	 * stores a chosen id itself.
	 */
	private String selectionKey;

	private Context context;

	private List<MerchandiseBrandBean> brands;

	private ShopGuideController selector;

	/**
	 * Leaves brands null, so getCount reports 0 until setBrands is called.
	 */
	public BrandListAdapter(Context context, String selectionKey, ShopGuideController selector) {
		this.context = context;
		this.selectionKey = selectionKey;
		this.selector = selector;
	}

	public BrandListAdapter(Context context, List<MerchandiseBrandBean> brands, String selectionKey, ShopGuideController selector) {
		this.context = context;
		this.brands = brands;
		this.selectionKey = selectionKey;
		this.selector = selector;
	}

	/**
	 * Does not call notifyDataSetChanged, so rows already on screen keep their old highlight until
	 * the list is redrawn.
	 */
	public void setSelection(String selectionKey, ShopGuideController selector) {
		this.selectionKey = selectionKey;
		this.selector = selector;
	}

	public void setBrands(List<MerchandiseBrandBean> brands) {
		this.brands = brands;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return brands == null ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands == null ? null : brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InlinedApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BrandItemHolder holder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.brand_list_itemview_layout, null);
			holder = new BrandItemHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.main_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.data_textview);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_View_brandlist);
			// The height comes from a dimension resource and the side margins are 50 pixels. Both
			// are set once, when the row is inflated, and recycled rows keep these params.
			LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.common_v2_4_d21));
			paras.setMargins(50, 0, 50, 0);
			holder.layout.setLayoutParams(paras);

			convertView.setTag(holder);

		} else {

			holder = (BrandItemHolder) convertView.getTag();
		}

		MerchandiseBrandBean brand = (MerchandiseBrandBean) getItem(position);
		holder.nameView.setText(brand.getBrandName());
		HashMap<String, String> kv = new HashMap<String, String>();
		kv.put("tsppp", brand.getBrandName());
		AnalyticsUtil.recordEvent("tsppp",kv);
		// Highlighting is decided on every bind because recycled views carry the previous row's
		// state. With a chosen id of "12", only the row whose brand id is "12" gets the background
		// and the visible check image; every other row is reset to no background and a GONE image.
		if (!TextUtils.isEmpty(selector.getBrandId(selectionKey))) {

			boolean image = selector.getBrandId(selectionKey).equals(brand.getBrandId());
			ViewBackgroundUtil.setBackground(holder.layout, image ? context.getResources().getDrawable(R.drawable.bg_guestor_order_choose_bar) : null);
			holder.imageView.setVisibility(image ? View.VISIBLE : View.GONE);
		} else {

			// With no chosen id, every row is cleared.
			ViewBackgroundUtil.setBackground(holder.layout, null);
			holder.imageView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class BrandItemHolder {

		RelativeLayout layout;
		TextView nameView;
		ImageView imageView;
	}

}
