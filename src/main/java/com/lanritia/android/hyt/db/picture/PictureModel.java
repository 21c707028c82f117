/*
 * Loads bank card images from local resources: the file name FileUtils takes from a card's image
 * URL selects a file under the banckcard folder, read through ImageUtils.
 */
package com.lanritia.android.hyt.db.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanritia.android.hyt.util.files.FileUtils;
import com.lanritia.android.hyt.util.files.ImageUtils;

public class PictureModel {
	private static PictureModel mInstance;
	private Context mContext;

	private PictureModel(Context context) {
		mContext = context;
	}

	/**
	 * With no stored instance a fresh one is built for the given context; otherwise the stored
	 * instance is pointed at the latest context.
	 */
	public static PictureModel getmInstance(Context context) {
		if (mInstance == null) {
			return new PictureModel(context);
		} else {
			mInstance.mContext = context;
		}
		return mInstance;
	}

	/**
	 * 根据银行卡图片的URL获取本地资源中对应的图片
	 * 
	 * @return
	 */
	public Bitmap getBankPicLocalResBitmap(String bankUrl) {
		Bitmap bitmap = null;
		String url = FileUtils.getFileName(bankUrl);
		// An empty file name returns null without a lookup.
		if (!TextUtils.isEmpty(url)) {
			String fileName = String.format("banckcard/%s", url);
			bitmap = ImageUtils.getLocalResBitmap(mContext, fileName);
		}
		return bitmap;
	}
}
