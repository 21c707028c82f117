/*
 * Resizes a view once its image finishes loading. The width fills the parent, and the height is
 * the image height times the ratio of the stored "screen_width" value to the image width, so the
 * view keeps the image's aspect ratio.
 */
package com.lanritia.android.hyt.activities.guestorder.linsteners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.util.BigDecimalMath;
import com.lanritia.android.hyt.util.StorageUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class GuestorderTitailImageLoader extends SimpleImageLoadingListener {
	private Context mContext;
	
	public GuestorderTitailImageLoader(Context mContext) {
		super();
		this.mContext = mContext;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && view != null) {

			double deliver_w = 0;
			double image_w = 0;
			double image_h = 0;
			int layoutHeight = 0;

			// 获取屏幕宽度

			deliver_w = StorageUtils.getInt("screen_width",mContext);

			// 图片的高度
			image_h = loadedImage.getHeight();

			// 图片的宽度
			image_w = loadedImage.getWidth();
			
			// A zero dimension falls back to a fixed default, about 260 high or 640 wide, so the
			// ratio below never divides by zero.
			if(0 == image_h){
				image_h =  1.3f * 200;
			}
			if(0==image_w){
				image_w = 640;
			}

			// 根据比率取得对应的高度

			double proportion_w = BigDecimalMath.divideWithScale(deliver_w, image_w, 2);
			// For example, a 640x480 image on a 720-wide screen gives a ratio near 1.12 and a
			// layout height of about 540 pixels.
			layoutHeight = BigDecimalMath.multiply(image_h, proportion_w).intValue();

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight);
			view.setLayoutParams(params);
		}
	}

}
