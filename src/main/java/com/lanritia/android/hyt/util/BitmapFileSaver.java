package com.lanritia.android.hyt.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvovel.libutils.BitmapUtils;
import com.dorvovel.libutils.ChoosePictureUtil;
import com.lanritia.android.hyt.global.HytApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Pictures to files and back: saving a captured bill or signature, the camera and album intents
 * of the H5 picker, and shrinking a picked picture before it goes to the page.
 */
public class BitmapFileSaver {

	/** Saves the picture as JPEG (quality 100) at path; false when it could not be written. */
	public static boolean saveBitmap(Context context, String path, Bitmap bitmap) {
		if (bitmap == null || path == null) {
			return false;
		}
		try {
			return new File(BitmapUtils.saveBitmap(path, bitmap, 100)).exists();
		} catch (IOException e) {
			LogUtil2.logError("BitmapFileSaver", LogUtil2.describeThrowable(e));
			return false;
		}
	}

	/** Saves the picture as JPEG with the given quality; throws when it cannot be written. */
	public static void saveCompressed(String path, Bitmap bitmap, int quality) throws IOException {
		if (bitmap == null || "".equals(BitmapUtils.saveBitmap(path, bitmap, quality))) {
			throw new IOException("cannot save " + path);
		}
	}

	/**
	 * A camera intent that writes the photo to StorageUtil.createCameraImagePath(), through
	 * ChoosePictureUtil.cameraOutputUri.
	 */
	public static Intent createCameraIntent() {
		File photo = new File(StorageUtil.createCameraImagePath());
		File dir = photo.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		if (photo.exists()) {
			photo.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, ChoosePictureUtil.cameraOutputUri(HytApplication.getInstance(), photo));
		return intent;
	}

	public static Intent createPickImageIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/** The power-of-two sample size that brings fileLength down to about maxBytes. */
	public static int calculateSampleSize(int fileLength, int maxBytes) {
		int sample = 1;
		if (maxBytes <= 0) {
			return sample;
		}
		// A sample size of n shrinks the pixel count (and about the size) by n * n.
		while ((long) fileLength / ((long) sample * sample) > maxBytes && sample < 64) {
			sample *= 2;
		}
		return sample;
	}

	/** Shrinks the picture step by step until its JPEG (quality 100) is at most maxBytes or it is tiny. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxBytes) {
		if (bitmap == null) {
			return null;
		}
		Bitmap current = bitmap;
		while (jpegSize(current) > maxBytes && current.getWidth() > 16 && current.getHeight() > 16) {
			Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() * 3 / 4,
					current.getHeight() * 3 / 4, true);
			if (current != bitmap) {
				current.recycle();
			}
			current = smaller;
		}
		return current;
	}

	/** Turns the picture upright by its EXIF orientation (3, 6, 8). */
	public static Bitmap rotateBitmap(int orientation, Bitmap bitmap, boolean recycleOld) {
		return BitmapUtils.rotateBitmap(orientation, bitmap, recycleOld);
	}

	private static int jpegSize(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.size();
	}
}
