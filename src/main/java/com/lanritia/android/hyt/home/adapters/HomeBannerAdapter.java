/*
 * Supplies home-page banner rows and opens the tapped banner's page. getView shows either a
 * bundled drawable (when the entry's default image id is not -1) or a remote image through
 * Universal Image Loader, and it sets each row's view id to its position plus 100. The adapter is
 * also the click listener: it undoes that offset to find the tapped entry and records an analytics
 * event with the banner title. For remote-image banners it then preloads an image and starts the
 * web page activity with the processed content URL. Bundled-drawable banners log the event but
 * open nothing.
 */
package com.lanritia.android.hyt.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.domain.common.MobConfigInfoRes;
import com.lanritia.android.hyt.domain.home.MerchantMessageRecommendBean;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBannerAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Offset that turns a position into a view id: position 2 becomes id 102, and onClick
	 * subtracts 100 to get 2 back.
	 */
	private final int idBase = 100;
	private final Context context;
	private List<MerchantMessageRecommendBean> items;

	private final DisplayImageOptions displayOptions;

	public HomeBannerAdapter(Context context, List<MerchantMessageRecommendBean> homeMsgTipItemsBean) {
		this.context = context;
		this.items = homeMsgTipItemsBean;

		displayOptions = ImageLoaderHelper.customOptions(R.drawable.default_shoujiao, R.drawable.default_iv, R.drawable.default_shoujiao);
	}

	@Override
	public int getCount() {
		return (null == items ? 0 : items.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the banner bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replacing the list redraws the rows at once.
	 */
	public void setItems(List<MerchantMessageRecommendBean> items) {
		this.items = items;

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A negative position yields no view.
		if (position < 0)
			return null;

		BannerHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_viewflow_item_layout, null);

			holder = new BannerHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);

			convertView.setTag(holder);
			// The listener is attached only when a row is inflated, and recycled rows keep it.
			convertView.setOnClickListener(this);
		} else {
			holder = (BannerHolder) convertView.getTag();
		}

		// The id is reset on every bind because a recycled view may still carry another position's
		// id.
		convertView.setId(position + idBase);

		// Banner图片加载处理逻辑
		if (items.get(position).getDefaultImg() != -1)
			holder.imageView.setImageDrawable(context.getResources().getDrawable(items.get(position).getDefaultImg()));
		else if (!TextUtils.isEmpty(items.get(position).getBannerImgUrl()))
			ImageLoader.getInstance().displayImage(items.get(position).getBannerImgUrl(), holder.imageView, displayOptions);

		return convertView;
	}

	class BannerHolder {
		ImageView imageView;
	}

	@Override
	public void onClick(View v) {
		// A view whose id falls outside 100 to 100 plus the list size gives an index that fails
		// the range check below, so the click does nothing.
		int item = v.getId() - idBase;

		if (0 <= item && item < items.size()) {

			// With a non-Activity context, the click records nothing and opens nothing.
			if (context instanceof Activity) {
				MerchantMessageRecommendBean bean = items.get(item);
				HashMap<String, String> arg = new HashMap<>();
				arg.put("syjdnr", bean.getTitle());
				AnalyticsUtil.recordEvent("shouyejiaodian", arg);
				// banner 事件case
				if (bean.getDefaultImg() != -1) {
					// Banners with a bundled drawable stop after the analytics event.
					return;
				} else {
					// The MobConfigInfoRes is built from the bean's content URL, share image URL,
					// title and content only so that its image URL can be handed to preloadImage.
					preloadImage(new MobConfigInfoRes(bean.getContentUrl(), bean.getShareImgUrl(), bean.getTitle(), bean.getContent()).getImgUrl());
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("uId", LoginInfoStore.getInstance(context).getUserId());
					parmas.put("code", LoginInfoStore.getInstance(context).getShopCode());
					parmas.put("type", "weixin");
					// The content URL goes through H5UrlUtil before the web page activity starts.
					H5Activity.startFromContext(context, H5UrlUtil.getH5UrlWithTokenWithoutHosts(bean.getContentUrl()), "", -1);
				}
			}
		}
	}

	/**
	 * Does nothing for an empty or null URL. Every listener callback is empty, so this method
	 * ignores the load result.
	 */
	private void preloadImage(String imageUrl) {
		if(TextHelper.isNotEmpty(imageUrl)){
			ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {

				}

				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

				}

				@Override
				public void onLoadingStarted(String arg0, View arg1) {

				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

				}
			});
		}
	}
}
