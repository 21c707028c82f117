/*
 * Static helpers that decode images from files, streams or resources at reduced size and re-encode
 * bitmaps as JPEG under a kilobyte limit. They also reshape bitmaps (rounded corners, circle mask,
 * centered square crop, rotation) and write them to JPEG files. Decoding reads the bounds first
 * with inJustDecodeBounds, picks inSampleSize from them and decodes again; most decode paths then
 * pass the result to compressToSize, which returns a new Bitmap decoded from the final JPEG bytes.
 * The file and resource decoders share the chain calculateInSampleSize, roundToPowerOfTwo,
 * computeSampleSize and retry with a larger inSampleSize after OutOfMemoryError.
 */
package com.dorvovel.libutils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	/**
	 * 图片最高质量
	 */
	public static final int QUALITY_MAX = 100;

	/**
	 * 返回圆角图
	 * 
	 * @param bitmap
	 * @param cornerRadius
	 * @return
	 */
	public static Bitmap roundCorners(Bitmap bitmap, int cornerRadius) {
		if (bitmap == null) {
			return null;
		}

		// Draws an opaque rounded rectangle as a mask on a transparent ARGB_8888 canvas; SRC_IN
		// then keeps source pixels only where the mask has alpha, so the paint color matters only
		// for its alpha.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = cornerRadius;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		// The input is recycled, so callers must use only the returned bitmap; toCircle, by
		// contrast, leaves its input alone.
		if (bitmap != null) {
			bitmap.recycle();
		}

		return output;
	}

	/**
	 * @param cornerRadius
	 *            圆形产生的圆半径
	 */
	public static Bitmap toCircle(Bitmap bitmap, Float cornerRadius) {

		if (bitmap == null) {
			return bitmap;
		}

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setAntiAlias(true);
		canvas.drawColor(Color.TRANSPARENT);
		paint.setColor(color);

		float radius = 0f;
		// With no radius the circle fits the shorter side using integer halves: a 101x80 bitmap
		// gives min(50, 40) = 40, centered at (50, 40).
		if (cornerRadius == null) {
			radius = Math.min(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		} else {
			radius = cornerRadius;
		}

		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * 降低JPEG质量直到不超过maxSizedKb，失败时返回null
	 * 
	 * @param bitmap
	 * @param maxSizedKb
	 * @return
	 */
	public static Bitmap compressToSize(Bitmap bitmap, int maxSizedKb) {
		if (bitmap == null) {
			return null;
		}

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// After the pass at quality 100 the loop tries 90, 80, 70 and so on until the size in
			// whole KB (integer division, so 100.9 KB counts as 100) is at most maxSizedKb. If
			// even quality 0 is too large, the next value is -10, which Bitmap.compress rejects
			// with IllegalArgumentException, and the catch returns null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_MAX, baos);

			int defaultQuality = 90;

			while (baos.toByteArray().length / 1024 > maxSizedKb) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, defaultQuality,
						baos);
				defaultQuality = defaultQuality - 10;
			}

			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inSampleSize = 1;
			newOpts.inJustDecodeBounds = false;
			newOpts.inScaled = false;

			// The result is decoded from the JPEG bytes and is separate from the input, which
			// stays with the caller.
			return BitmapFactory.decodeStream(isBm, null, newOpts);
		} catch (OutOfMemoryError error) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap decodeSampledFile(String path, float reqHeight,
			float reqWidth) {
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		int orgWidth = opts.outWidth;
		int orgHeight = opts.outHeight;
		int sampleSize = 0;
		if (orgWidth > orgHeight && orgWidth > reqWidth) {
			sampleSize = (int) (opts.outWidth / reqWidth);
		} else if (orgWidth < orgHeight && orgHeight > reqHeight) {
			sampleSize = (int) (opts.outHeight / reqHeight);
		}
		// The longer side divided by its limit is raised to at least 4: values up to 1 become 2,
		// and 2 to 4 become 4. Example: 3000x2000 with reqWidth 1000 gives 3, then 4; 8000x2000
		// gives 8, unchanged. A square image matches neither branch and also gets 4.
		sampleSize = sampleSize <= 1 ? 2 : sampleSize;
		sampleSize = (sampleSize >= 2 && sampleSize <= 4) ? 4 : sampleSize;
		// 这里一定要将其设置回false，因为之前我们将其设置成了true
		opts.inSampleSize = sampleSize;
		opts.inJustDecodeBounds = false;

		Bitmap srcBitmap = BitmapFactory.decodeFile(path, opts);

		return compressToSize(srcBitmap, 100);
	}

	/**
	 * 图片缩放
	 * 
	 * @param image
	 * @return
	 */
	public static Bitmap compressAndScale(Bitmap image, float reqHeight,
			float reqWidth) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, QUALITY_MAX, baos);
		if (baos.toByteArray().length / 1024 > 1024) { // 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int be = 1;// be=1表示不缩放
		// Only the longer side is compared: 4000x3000 with reqWidth 800 gives be = 5, while a
		// square image, or one whose longer side is within its limit, keeps be = 1.
		if (w > h && w > reqWidth) {
			be = (int) (newOpts.outWidth / reqWidth);
		} else if (w < h && h > reqHeight) {
			be = (int) (newOpts.outHeight / reqHeight);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		// 压缩好比例大小后再进行质量压缩
		return compressToSize(bitmap, 100);
	}

	public static Bitmap decodeSampledStream(InputStream is, float height,
			float width) {
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The stream is read fully into memory so the bounds pass and the pixel pass decode the
		// same bytes; the stream is left open for the caller.
		final byte[] data = readFully(is);
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inJustDecodeBounds = false;
		int orgWidth = opts.outWidth;
		int orgHeight = opts.outHeight;
		int sampleSize = 0;
		if (orgWidth > orgHeight && orgWidth > width) {
			sampleSize = (int) (opts.outWidth / width);
		} else if (orgWidth < orgHeight && orgHeight > height) {
			sampleSize = (int) (opts.outHeight / height);
		}

		// Same rule as decodeSampledFile without the minimum of 4; no reduction gives 1. Example:
		// 1200x3000 with height 1000 gives 3.
		sampleSize = sampleSize <= 0 ? 1 : sampleSize;

		opts.inSampleSize = sampleSize;
		opts.inJustDecodeBounds = false;

		Bitmap srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

		return compressToSize(srcBitmap, 100);
	}

	private static byte[] readFully(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			int n;
			// Reads in 8 KB chunks until -1; after an IOException the bytes read so far are
			// returned, and if none were read the decodes yield null, which compressToSize passes
			// through.
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
		}
		return out.toByteArray();
	}

	/**
	 * 从资源ID中获取bitmap
	 * 
	 * @param resId
	 * @return
	 */
	public static Bitmap decodeSampledResource(Resources res, int resId,
			int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;

		try {
			// 第一次调用，只设置inJustDecodeBounds为true，得到图片的原始尺寸
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, opts);
			// mCancel, or an outWidth or outHeight of -1 after the bounds pass, means the resource
			// could not be decoded.
			if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
				return null;
			}

			int originalWidth = opts.outWidth;
			int originalHeight = opts.outHeight;

			// With both limits set to the original size the pixel budget is w*h, so
			// computeSampleSize gets sqrt(w*h / (w*h)) = 1 and the image decodes unreduced.
			if (maxWidth == 0 || maxHeight == 0) {
				maxWidth = originalWidth;
				maxHeight = originalHeight;
			}

			opts.inSampleSize = calculateInSampleSize(opts, maxWidth,
					maxHeight);

			opts.inJustDecodeBounds = false;
			opts.inScaled = false;
			return BitmapFactory.decodeResource(res, resId, opts);
		} catch (OutOfMemoryError e) {
			// 捕获到OOM之后，我们将图片的inSampleSize加大之后再次解析
			try {
				// Each retry adds 1 to inSampleSize, for example 2, then 3, then 4; a third
				// OutOfMemoryError gives null.
				opts.inSampleSize++;
				opts.inJustDecodeBounds = false;
				return BitmapFactory.decodeResource(res, resId, opts);
			} catch (OutOfMemoryError e2) {
				try {
					opts.inSampleSize++;
					opts.inJustDecodeBounds = false;
					return BitmapFactory.decodeResource(res, resId, opts);
				} catch (OutOfMemoryError e3) {
					return null;
				}
			}
		}
	}

	public static Bitmap decodeFile(String pathName, boolean compress,
			int maxWidth, int maxHeight) {

		// QUALITY_MAX, 100, goes into the maxSizeKb position, so compressed results are brought
		// down to at most 100 KB.
		return decodeFileWithQuality(pathName, compress, maxWidth, maxHeight,
				QUALITY_MAX);
	}

	/**
	 * 根据path获取本地图片
	 * 
	 * @param pathName
	 * @return
	 */
	public static Bitmap decodeFileWithQuality(String pathName,
			boolean compress, int maxWidth, int maxHeight, int maxSizeKb) {
		// With compress false the file is decoded at full size without compressToSize; only an
		// OutOfMemoryError falls through to the sampled path.
		if (!compress) {
			try {
				return BitmapFactory.decodeFile(pathName);
			} catch (OutOfMemoryError e) {
			}
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;

		try {
			// 第一次调用，只设置inJustDecodeBounds为true，得到图片的原始尺寸
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, opts);
			if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
				return null;
			}

			opts.inSampleSize = calculateInSampleSize(opts, maxWidth,
					maxHeight);

			opts.inJustDecodeBounds = false;
			opts.inScaled = false;
			Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
			return compressToSize(bitmap, maxSizeKb);

		} catch (OutOfMemoryError e) {
			// 捕获到OOM之后，我们将图片的inSampleSize加大之后再次解析
			try {
				opts.inSampleSize++;
				opts.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
				return compressToSize(bitmap, maxSizeKb);
			} catch (OutOfMemoryError e2) {
				try {
					opts.inSampleSize++;
					opts.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
					return compressToSize(bitmap, maxSizeKb);
				} catch (OutOfMemoryError e3) {
					return null;
				}
			}
		}
	}

	private static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// Callers pass maxWidth and maxHeight as minSideLength and maxNumOfPixels. With both
		// non-negative their product is a pixel budget: a 4000x3000 image with 1000 and 800 gives
		// 800000, sqrt(12000000 / 800000) = 3.87, rounded up to 4 and kept as 4 by
		// roundToPowerOfTwo.
		double w = options.outWidth;
		double h = options.outHeight;
		// No usable limits: do not subsample.
		if (minSideLength <= 0 && maxNumOfPixels < 0) {
			return 1;
		}
		// If only one of the arguments is usable, scale by that one.
		if (minSideLength < 0) {
			return (int) Math.floor(h / maxNumOfPixels);
		}
		if (maxNumOfPixels < 0) {
			return (int) Math.floor(w / minSideLength);
		}

		// Otherwise treat the product of both as a pixel budget.
		int res = roundToPowerOfTwo(options, -1, minSideLength
				* maxNumOfPixels);
		return res;
	}

	private static int roundToPowerOfTwo(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);
		// Up to 8 the size rounds up to a power of two (3 becomes 4, 5 becomes 8); above 8 it
		// rounds up to a multiple of 8 (9 and 13 both become 16).
		if (initialSize > 8) {
			return ((initialSize + 7) / 8) * 8;
		}
		int roundedSize = 1;
		while (roundedSize < initialSize) {
			roundedSize <<= 1;
		}
		return roundedSize;
	}

	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// lowerBound is the smallest factor bringing w*h within maxNumOfPixels; upperBound is 128
		// when minSideLength is -1. The calculateInSampleSize path passes -1, so it always gets
		// lowerBound back.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * 以指定的JPEG质量(0~100)保存bitmap到本地文件，必要时创建父目录
	 * 
	 * @param bitmap
	 * @param quality
	 *            JPEG质量，超出范围时截取到0~100
	 */
	public static String saveBitmap(String fileName, Bitmap bitmap, int quality)
			throws IOException {
		// A null name, or a missing parent directory that cannot be created, returns an empty
		// string; otherwise the written file's path is returned.
		if (fileName == null) {
			return "";
		}

		File picFile = new File(fileName);
		File parentFile = picFile.getParentFile();
		if (!parentFile.exists()) {
			if (!parentFile.mkdirs()) {
				return "";
			}
		}

		int jpegQuality = quality;
		// Clamps into 0..QUALITY_MAX: -5 becomes 0 and 120 becomes 100.
		jpegQuality = jpegQuality < 0 ? 0 : jpegQuality;
		jpegQuality = jpegQuality > QUALITY_MAX ? QUALITY_MAX : jpegQuality;

		FileOutputStream os = new FileOutputStream(picFile);
		bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, os);
		os.flush();
		os.close();

		return picFile.getPath();
	}

	// Older names of the methods above, kept for the callers that use them.

	/** Same as saveBitmap: quality is the JPEG quality (0~100). */
	public static String compressPicture(String fileName, Bitmap bitmap, int quality)
			throws IOException {
		return saveBitmap(fileName, bitmap, quality);
	}

	/** Same as compressAndScale. */
	public static Bitmap compressBmpBySize(Bitmap image, float reqHeight, float reqWidth) {
		return compressAndScale(image, reqHeight, reqWidth);
	}

	/** Same as roundCorners. */
	public static Bitmap toRoundCorner(Bitmap bitmap, int cornerRadius) {
		return roundCorners(bitmap, cornerRadius);
	}

	/** Same as decodeSampledResource; 0 for either limit keeps the original size. */
	public static Bitmap decodeResource(Resources res, int resId, int maxWidth, int maxHeight) {
		return decodeSampledResource(res, resId, maxWidth, maxHeight);
	}

	public static Bitmap rotateBitmap(int orientation, Bitmap bitmap,
			boolean destroyOldBitmap) {
		// Orientation 3 maps to 180 degrees, 6 to 90 and 8 to 270; any other value leaves the
		// angle at 0.
		int rotationAngle = 0;
		if (orientation == 3) {
			rotationAngle = 180;
		} else if (orientation == 8) {
			rotationAngle = 270;
		} else if (orientation == 6) {
			rotationAngle = 90;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotationAngle);

		Bitmap rotatedBitmap = null;
		try {
			rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			// createBitmap can return the source itself, so the equals check keeps the method from
			// recycling the bitmap it returns; on OutOfMemoryError the input comes back unrotated.
			if (null != rotatedBitmap && destroyOldBitmap
					&& !bitmap.isRecycled() && !bitmap.equals(rotatedBitmap)) {
				bitmap.recycle();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			rotatedBitmap = bitmap;
		}

		return rotatedBitmap;
	}

	public static Bitmap cropSquare(Bitmap bitmap, int expectSize) {
		if (bitmap == null) {
			return null;
		}
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// Cuts the largest centered square and scales it to expectSize, or keeps its size when
		// expectSize is 0. Example: 400x300 gives size 300, startX 50, startY 0; expectSize 150
		// scales by 0.5 to 150x150. The input is not recycled.
		int size = bitmapWidth > bitmapHeight ? bitmapHeight : bitmapWidth;
		int startX = bitmapWidth > bitmapHeight ? (bitmapWidth - bitmapHeight)
				/ 2 : 0;
		int startY = bitmapWidth > bitmapHeight ? 0 : (bitmapHeight
				- bitmapWidth) / 2;
		float scaleX = (float) expectSize / size;
		float scaleY = scaleX;
		if (expectSize == 0) {
			scaleX = 1;
			scaleY = 1;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		bitmap = Bitmap.createBitmap(bitmap, startX, startY, size, size,
				matrix, true);
		return bitmap;
	}

}
