package com.lanritia.android.hyt.util.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Images bundled in the app's assets.
 */
public class ImageUtils {

	/** The asset image at assetPath (e.g. "banckcard/icbc.png"), or null when it is not bundled. */
	public static Bitmap getLocalResBitmap(Context context, String assetPath) {
		try (InputStream in = context.getAssets().open(assetPath)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}
}
