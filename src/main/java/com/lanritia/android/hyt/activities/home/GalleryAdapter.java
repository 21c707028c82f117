package com.lanritia.android.hyt.activities.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Report images of the business screens (points chart, customer chart): one full-width image per
 * URL, for a Gallery or a ViewFlow.
 */
public class GalleryAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> list = new ArrayList<String>();

	public GalleryAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<String> urls) {
		list.clear();
		if (urls != null) {
			list.addAll(urls);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setTag(list.get(position));
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(list.get(position), imageView);
		}
		return imageView;
	}
}
