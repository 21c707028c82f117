package com.lanritia.android.hyt.activities.publishactivities.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pictures of a group-purchase activity for the preview's ViewFlow: local paths of the pictures
 * picked in the album, or the picture URLs of an activity already published.
 */
public class PublishImageAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mPaths;

	public PublishImageAdapter(Context context, List<String> paths) {
		mContext = context;
		mPaths = paths;
	}

	@Override
	public int getCount() {
		return mPaths == null ? 0 : mPaths.size();
	}

	@Override
	public String getItem(int position) {
		return mPaths.get(position);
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
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String path = mPaths.get(position);
		String uri = path != null && !path.contains("://") ? "file://" + path : path;
		ImageLoader.getInstance().displayImage(uri, imageView, ImageloaderUtil.createTuangouClassfyOptions());
		return imageView;
	}
}
