/*
 * Backs the coupon goods picker's list by turning MerchandiseInfoV42 items into GoodsBean rows,
 * either replacing the rows through setGoodsItems or appending to them through addDataList. Each
 * of these calls ends with notifyDataSetChanged so the list redraws. getView reuses row views
 * through a ViewHoder stored in the view tag and draws the image, name and suggested retail price.
 * On every bind it asks the owning CouponCateoryListFragment whether the bean is already chosen,
 * so checkbox state comes from the fragment rather than being stored here.
 */
package com.lanritia.android.hyt.activities.shopcoupon.choosegoods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseInfoV42;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChooseGoodAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Queried through isHasbean on every bind, so each checkbox follows the fragment's current
	 * selection.
	 */
	private CouponCateoryListFragment fragment;
	/**
	 * Rows shown by the list; a row's position in this list is also returned as its item id.
	 */
	private List<GoodsBean> mGoodsItems;
	private DisplayImageOptions loadPicsOptions;
	
	public ChooseGoodAdapter(Context context,CouponCateoryListFragment fragment) {
		this.mContext = context;
		this.mGoodsItems = new ArrayList<GoodsBean>();
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
		this.fragment = fragment;
	}
	
	/**
	 * Replaces all rows. A null argument leaves the current rows untouched, while an empty list
	 * clears them and still triggers a redraw.
	 */
	public void setGoodsItems(LinkedList<MerchandiseInfoV42> goodsItems){
		if(goodsItems != null){
			if(mGoodsItems == null){
				mGoodsItems = new ArrayList<GoodsBean>();
			}
			if(!mGoodsItems.isEmpty()){
				mGoodsItems.clear();
			}
			for (MerchandiseInfoV42 item : goodsItems) {
				GoodsBean bean = new GoodsBean();
				// The merchandise sku is stored as the bean's SPU, which the activity later joins
				// into its result.
				bean.setSPU(item.getSku());
				bean.setName(item.getName());
				bean.setPrice(item.getPrice());
				bean.setImageUrl(item.getImageUrl());
				mGoodsItems.add(bean);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends rows after the existing ones; null or empty input changes nothing and skips the
	 * redraw.
	 */
	public void addDataList(LinkedList<MerchandiseInfoV42> goodsItems){
		if(goodsItems != null && !goodsItems.isEmpty()){
			for (MerchandiseInfoV42 item : goodsItems) {
				GoodsBean bean = new GoodsBean();
				bean.setSPU(item.getSku());
				bean.setName(item.getName());
				bean.setPrice(item.getPrice());
				bean.setImageUrl(item.getImageUrl());
				mGoodsItems.add(bean);
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return mGoodsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoodsItems == null ? null : mGoodsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder holder = null;
		// Inflates only when no recycled view is passed in; recycled rows reuse the holder kept in
		// their tag and skip the findViewById lookups.
		if(convertView == null){
			holder = new ViewHoder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_good_adapter_item_layout, null);
			View view = convertView.findViewById(R.id.dataView);
			holder.imageView = (ImageView) view.findViewById(R.id.goodsPictureIV);
			holder.goodsNameTV = (TextView) view.findViewById(R.id.goodsNameTV);
			holder.goodsPriceTV = (TextView) view.findViewById(R.id.goodsPriceTV);
			holder.checkbox =(CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		}else{
			holder = (ViewHoder) convertView.getTag();
		}
		GoodsBean bean =  (GoodsBean) getItem(position);
		if(bean == null){
			convertView = null;
		}else{
			ImageLoader.getInstance().displayImage(bean.getImageUrl(), holder.imageView, loadPicsOptions);
			holder.goodsNameTV.setText(bean.getName());
			// The literal 暂无 marks a missing price and is shown without the ¥ sign; any other
			// value gets the sign, so 12.50 shows as 建议零售价:¥12.50.
			if("暂无".equals(bean.getPrice())){
				holder.goodsPriceTV.setText("建议零售价:"+bean.getPrice());
			}else{
				holder.goodsPriceTV.setText("建议零售价:¥"+bean.getPrice());
			}
			// Set on every bind, because a recycled row would otherwise keep the previous item's
			// checked state.
			holder.checkbox.setChecked(fragment.isHasbean(bean));
		}
		return convertView;
	}

	
	class ViewHoder {
		ImageView imageView;
		TextView  goodsNameTV;
		TextView  goodsPriceTV;
		CheckBox  checkbox;
	}
}
