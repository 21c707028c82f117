/*
 * Shows goods as rows with picture, name and suggested retail price. setmGoodsItems replaces the
 * rows and addDataList appends them, each turning MerchandiseInfoV41 records into GoodsBean copies
 * of spu, name, price and image url; setGoodsItems instead holds the caller's list. onItemClick
 * posts a chosen bean to the Handler with code 1, and getView loads each picture through
 * ImageLoader with options built once per adapter.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseInfoV41;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GoodsItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoodsBean> mGoodsItems;
	private Handler mHandler;
	/**
	 * Built once in every constructor and reused for every row's image load.
	 */
	private DisplayImageOptions loadPicsOptions;

	public GoodsItemAdapter(Context context) {
		mContext = context;
		mGoodsItems = new ArrayList<GoodsBean>();
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}

	public GoodsItemAdapter(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		mGoodsItems = new ArrayList<GoodsBean>();
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}

	public GoodsItemAdapter(Context context, List<GoodsBean> goodsItems) {
		mContext = context;
		mGoodsItems = goodsItems;
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}

	/**
	 * Keeps the caller's list itself, so later clear or add calls here change that list too.
	 */
	public void setGoodsItems(List<GoodsBean> goodsItems) {
		mGoodsItems = goodsItems;
		this.notifyDataSetChanged();
	}

	/**
	 * A null or empty batch is skipped with no refresh; otherwise beans are appended after the
	 * existing rows.
	 */
	public void addDataList(LinkedList<MerchandiseInfoV41> mGoodsItemsList) {
		if (mGoodsItemsList != null && !mGoodsItemsList.isEmpty()) {
			for (MerchandiseInfoV41 mInfoV41 : mGoodsItemsList) {
				GoodsBean goodsBean = new GoodsBean();
				goodsBean.setSPU(mInfoV41.getSpu());
				goodsBean.setName(mInfoV41.getName());
				goodsBean.setPrice(mInfoV41.getPrice());
				goodsBean.setImageUrl(mInfoV41.getImageUrl());
				mGoodsItems.add(goodsBean);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * A null list is ignored, but an empty one clears all rows and refreshes.
	 */
	public void setmGoodsItems(LinkedList<MerchandiseInfoV41> mGoodsItemsList) {
		if (mGoodsItemsList != null) {
			mGoodsItems.clear();
			for (MerchandiseInfoV41 mInfoV41 : mGoodsItemsList) {
				GoodsBean goodsBean = new GoodsBean();
				goodsBean.setSPU(mInfoV41.getSpu());
				goodsBean.setName(mInfoV41.getName());
				goodsBean.setPrice(mInfoV41.getPrice());
				goodsBean.setImageUrl(mInfoV41.getImageUrl());
				mGoodsItems.add(goodsBean);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * The argument is one-based: passing 3 sends the bean at index 2. A Handler must already be
	 * set by the constructor or setHandler, and passing 0 makes get throw.
	 */
	public void onItemClick(int totalItemCount) {
		if (mGoodsItems != null) {
			notifyDataSetChanged();
			mHandler.obtainMessage(
					1,
					mGoodsItems.get(totalItemCount - 1)).sendToTarget();
		}
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return mGoodsItems == null ? 0 : mGoodsItems.size();
	}

	@Override
	public GoodsBean getItem(int arg0) {
		return mGoodsItems == null ? null : mGoodsItems.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_goods_list, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.goodsPictureIV);
			holder.goodsNameTV = (TextView) convertView
					.findViewById(R.id.goodsNameTV);
			holder.goodsPriceTV = (TextView) convertView
					.findViewById(R.id.goodsPriceTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Guards against a position past the end, leaving the recycled row's old content.
		if (mGoodsItems != null && mGoodsItems.size() > position) {
			ImageLoader.getInstance().displayImage(
					mGoodsItems.get(position).getImageUrl(), holder.imageView,
					loadPicsOptions);
			holder.goodsNameTV.setText(mGoodsItems.get(position).getName());
			// The literal price "暂无" is shown without a currency sign; any other price gets a ¥
			// prefix, so "12.50" shows as "建议零售价:¥12.50".
			if ("暂无".equals(mGoodsItems.get(
					position).getPrice())) {
				holder.goodsPriceTV.setText("建议零售价:"
						+ mGoodsItems.get(position).getPrice());
			} else {
				holder.goodsPriceTV.setText("建议零售价:¥"
						+ mGoodsItems.get(position).getPrice());
			}

		}
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView goodsNameTV;
		TextView goodsPriceTV;
	}

}
