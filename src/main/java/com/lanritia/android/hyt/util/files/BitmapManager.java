package com.lanritia.android.hyt.util.files;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a remote image (bank logos) into a view through the app's image loader.
 */
public class BitmapManager {

	public void loadBitmap(String url, ImageView imageView) {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}
}
