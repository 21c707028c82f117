/*
 * Feeds a list whose first row is a fixed choose-goods entry and whose later rows are
 * special-offer entries, using two view types so each row is recycled only into a view built from
 * its own layout. setDatas rebuilds the list with a placeholder bean whose offer flag is false at
 * index 0, then appends the given beans. getView picks a layout by each bean's offer flag. For
 * offer rows it keeps the image view in a ViewHolder and posts an ImageRunnable that loads the
 * offer image through the shared Universal Image Loader, using options built once in the
 * constructor.
 */
package com.lanritia.android.hyt.activities.guestorder.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.guestorder.bean.GuestorOrderItemBean;
import com.lanritia.android.hyt.activities.guestorder.linsteners.GuestorderTitailImageLoader;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuestorOrderHomeAdapter extends BaseAdapter {

	/**
	 * Row beans, in row order. Each row's layout follows its bean's isSpecialOffer flag, so beans
	 * from setDatas with the flag false are drawn as choose-goods rows too.
	 */
	private List<GuestorOrderItemBean> datas;// 现在只有特价活动和选货
	private Context mContext;
	/**
	 * Type values must stay within 0 to getViewTypeCount() - 1; the two constants use 0 and 1.
	 */
	private final int ITEM_TYPE_CHOOSE_SPU = 0;
	private final int ITEM_TYPE_SPECIAL_OFFER = 1;
	private DisplayImageOptions options;

	public GuestorOrderHomeAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// One options object, read by every ImageRunnable when it runs.
		this.options = ImageloaderUtil.createTuangouClassfyOptions();
		datas = new ArrayList<GuestorOrderItemBean>();
	}

	/**
	 * Clears and refills the same list object and does not notify, so the caller must call
	 * notifyDataSetChanged. For example, 3 beans in acts give a count of 4, and a null or empty
	 * acts gives 1.
	 */
	public void setDatas(List<GuestorOrderItemBean> acts) {
		if (datas != null && !datas.isEmpty()) {
			datas.clear();
		}
		GuestorOrderItemBean unSpecial = new GuestorOrderItemBean();
		unSpecial.setSpecialOffer(false);
		datas.add(unSpecial);

		if (acts != null && !acts.isEmpty()) {
			datas.addAll(acts);
		}
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		GuestorOrderItemBean itemBean = (GuestorOrderItemBean) getItem(position);
		return itemBean.isSpecialOffer() ? ITEM_TYPE_SPECIAL_OFFER : ITEM_TYPE_CHOOSE_SPU;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of type constants, because the list keeps a separate pool of
		// recycled views for each type.
		return 2;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		GuestorOrderItemBean specialOfferBean = (GuestorOrderItemBean) getItem(position);
		if (convertView == null) {
			// The flag test and the view type test always agree, since getItemViewType derives the
			// type from the same flag.
			if (specialOfferBean.isSpecialOffer() && ITEM_TYPE_SPECIAL_OFFER == getItemViewType(position)) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.special_offer_item_layout, null);
				holder = new ViewHolder();
				holder.specialOffer = (ImageView) convertView.findViewById(R.id.special_offer_imageView);
				convertView.setTag(holder);
			} else {
				// Choose-goods rows get no holder or tag and no data is bound to them, so the
				// inflated layout is shown as it is.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_spu_item_layout, null);
			}
		} else {
			// A recycled view comes from the pool for this row's type, so for an offer row its tag
			// is a ViewHolder.
			if (specialOfferBean.isSpecialOffer() && ITEM_TYPE_SPECIAL_OFFER == getItemViewType(position)) {
				holder = (ViewHolder) convertView.getTag();
			}
		}
		// 显示特价图片
		if (specialOfferBean.isSpecialOffer() && ITEM_TYPE_SPECIAL_OFFER == getItemViewType(position) && holder != null && holder.specialOffer != null) {
			// Posting moves the image load out of getView and onto the view's message queue, where
			// it runs later on the UI thread.
			holder.specialOffer.post(new ImageRunnable(holder.specialOffer, specialOfferBean.getSpecialOfferImg_URL()));
		}

		return convertView;
	}

	class ViewHolder {
		ImageView specialOffer;// 特价
	}

	/**
	 * Carries the target view and URL to the deferred load; it reads the adapter's mContext and
	 * options only when run.
	 */
	class ImageRunnable implements Runnable {
		ImageView imageView;
		String ImageUrl = "";

		public ImageRunnable(ImageView imageView, String imageUrl) {
			this.imageView = imageView;
			this.ImageUrl = imageUrl;
		}

		@Override
		public void run() {
			// A new GuestorderTitailImageLoader is created for each load and passed as that load's
			// listener.
			GuestorderTitailImageLoader imageLoader = new GuestorderTitailImageLoader(mContext);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageUrl, imageView, options, imageLoader);
		}
	}

}
