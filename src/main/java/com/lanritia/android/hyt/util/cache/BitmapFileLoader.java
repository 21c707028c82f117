package com.lanritia.android.hyt.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lanritia.android.hyt.global.HytApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The image file cache of AsyncImageLoader (folder FileCacheUtils.imageCacheDirName, file name
 * URL-encoded) and the bitmap conversions the image screens use.
 */
public class BitmapFileLoader {

	/** Decodes a local file, or downloads an http(s) address; null when neither works. */
	public static Bitmap loadBitmap(String pathOrUrl) {
		if (pathOrUrl == null || pathOrUrl.length() == 0) {
			return null;
		}
		if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
			InputStream in = null;
			try {
				in = new URL(pathOrUrl).openConnection().getInputStream();
				return BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				return null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignore) {
					}
				}
			}
		}
		return new File(pathOrUrl).exists() ? BitmapFactory.decodeFile(pathOrUrl) : null;
	}

	/** Writes the picture (PNG) into the image cache folder under the URL-encoded file name. */
	@SuppressWarnings("deprecation")
	public static void saveBitmap(Context context, String fileName, Bitmap bitmap) throws IOException {
		if (bitmap == null || fileName == null) {
			return;
		}
		File dir = FileCacheUtils.getOrCreateAppDir(FileCacheUtils.imageCacheDirName);
		if (dir == null) {
			throw new IOException("no image cache folder");
		}
		FileOutputStream out = new FileOutputStream(new File(dir, URLEncoder.encode(fileName)));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(HytApplication.getInstance().getResources(), bitmap);
	}

	/** JPEG (quality 80) bytes of the picture; an empty array for null. */
	public static byte[] toByteArray(Bitmap bitmap) {
		if (bitmap == null) {
			return new byte[0];
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	/** A copy of the picture with rounded corners; the source is left as it is. */
	public static Bitmap toRoundedCorner(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
