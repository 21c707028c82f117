package com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pictures of a goods detail, one square ImageView per picture URL.
 */
public class GoodsPicGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mUrls;

	public GoodsPicGridViewAdapter(Context context, List<String> urls) {
		mContext = context;
		mUrls = urls;
	}

	@Override
	public int getCount() {
		return mUrls == null ? 0 : mUrls.size();
	}

	@Override
	public String getItem(int position) {
		return mUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage(mUrls.get(position), imageView,
				ImageloaderUtil.createTuangouClassfyOptions());
		return imageView;
	}
}
